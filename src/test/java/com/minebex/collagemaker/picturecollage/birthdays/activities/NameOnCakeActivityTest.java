/*
 * Runs the birthday hub's name-on-cake tile end to end with EditorRun helpers. The hub starts
 * NameOnCakeActivity, a locally made cake image is selected, and a sticker and text are placed.
 * The test then checks the saved picture, sharing and the effect result. A second test shows that
 * offline the tile only warns.
 */
package com.minebex.collagemaker.picturecollage.birthdays.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mycustom.EditorRun;
import com.minebex.collagemaker.picturecollage.mycustom.MyBirthdayMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NameOnCakeActivityTest extends EditorRun {

    @Test
    public void hubTileOpensTheCakeThatTakesStickerAndTextThenSavesSharesAndReturnsTheEffect() throws Exception {
        MyBirthdayMainActivity hub = Robolectric.buildActivity(MyBirthdayMainActivity.class).setup().get();
        // The tile starts NameOnCakeActivity with an explicit intent, and that same intent is then
        // used to build the cake screen.
        hub.findViewById(R.id.llNameOnCake).performClick();
        Intent start = shadowOf(hub).getNextStartedActivity();
        assertEquals(NameOnCakeActivity.class.getName(), start.getComponent().getClassName());
        NameOnCakeActivity cake = Robolectric.buildActivity(NameOnCakeActivity.class, start).setup().get();
        // The default cake comes from a host: refused here, its loading dialog closes.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The cake list is hidden data; a cake picked as the list would pick it:
        ImageView shown = cake.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // onItemSelected takes a file path, and the test waits until the image view has a drawable
        // before going on.
        cake.onItemSelected(png("cake.png", Color.RED).getPath());
        idleUntil(() -> shown.getDrawable() != null);
        cake.findViewById(R.id.imageViewSave).performClick();
        // The sticker step reuses onItemSelected as its picker callback, fed a green PNG.
        placeSticker(cake, cake::onItemSelected, png("sticker.png", Color.GREEN));
        placeText(cake, "Happy Birthday");

        assertHoldsPhoto(save(cake));
        assertShares(cake);
        effect(cake, 2809);
    }

    @Test
    public void offlineTheHubTileOnlyWarns() {
        MyBirthdayMainActivity hub = Robolectric.buildActivity(MyBirthdayMainActivity.class).setup().get();
        // With the active network cleared before the tap, the tile starts nothing and shows a
        // dialog whose message mentions Internet.
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        hub.findViewById(R.id.llNameOnCake).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Internet"));
    }
}
