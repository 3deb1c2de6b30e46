/*
 * Drives the splash progress with a fetcher that fails at once and checks that the listener sees
 * start 100, update 100 and finish, in that order. getAllCaseShowOpenBeta is true right after
 * setup, while the open-ad answer has not yet run, and false once idling delivers it.
 */
package com.core.adslib.sdk.openbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseOpenApplication.class)
public class AppOpenManagerTest {

    @Test
    public void splashProgressEndsOnceTheFailedFetchAndTheUnfilledOpenAdAreAnswered() {
        List<String> progress = new ArrayList<>();
        AppOpenManager manager = BaseOpenApplication.getAppOpenManager();
        // Clears any splash state left from earlier before the listener is set.
        manager.clearDataBeforeInitSplash();
        manager.setProgressBarView(new MySplashProgressListenner() {
            @Override
            public void onStartProgess(int maxProgress) {
                progress.add("start " + maxProgress);
            }

            @Override
            public void onUpdateProgress(int value) {
                progress.add("update " + value);
            }

            @Override
            public void onFinishProgress() {
                progress.add("finish");
            }
        }, (context, listenner) -> listenner.onFetchFail());

        assertTrue(AppOpenManager.getAllCaseShowOpenBeta());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("start 100", "update 100", "finish"), progress);
        assertFalse(AppOpenManager.getAllCaseShowOpenBeta());
    }
}
