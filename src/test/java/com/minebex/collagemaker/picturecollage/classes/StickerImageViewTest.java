/*
 * Checks that a text StickerImageView, built from the application context with "Hi" and 0, finds
 * its control and delete buttons.
 */
package com.minebex.collagemaker.picturecollage.classes;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerImageViewTest {

    @Test
    public void stickerLoadsItsControlAndDeleteButtonsByTheRawIdsTheCodeNames() {
        StickerImageView sticker = new StickerImageView(RuntimeEnvironment.getApplication(), "Hi", 0);
        assertNotNull(sticker.bcontrol);
        assertNotNull(sticker.bdelete);
    }
}
