/*
 * Runs AdManager under Robolectric, where ad requests are not filled, and checks what the screen
 * shows and which callbacks run. requestAdsOnAScreen builds a screen with one banner and one
 * native container, requests both plus a popup, and idles the main looper so the load results
 * arrive. noFillAnswers counts the captured log lines that report a failed load.
 */
package com.core.adslib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseOpenApplication.class)
public class AdManagerTest {
    private boolean closed;
    private OneBannerContainer banner;
    private OneNativeContainer nativeAd;

    /** Test-only: records a purchase as the store would. */
    private static void setPurchased(Context context) {
        // apply updates the in-memory preferences at once, so an AdManager built right after
        // already sees the purchase.
        context.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE).edit().putBoolean("in_app_purchase", true).apply();
    }

    private void requestAdsOnAScreen(boolean purchased) {
        BaseAppAdsActivity activity = Robolectric.setupActivity(BaseAppAdsActivity.class);
        if (purchased) {
            setPurchased(activity);
        }
        LinearLayout screen = new LinearLayout(activity);
        banner = new OneBannerContainer(activity, null);
        nativeAd = new OneNativeContainer(activity, null);
        screen.addView(banner);
        screen.addView(nativeAd);
        activity.setContentView(screen);

        AdManager adManager = new AdManager(activity, activity.getLifecycle(), null);
        adManager.initBannerHome(banner, banner.getFrameContainer());
        adManager.initNativeTopHome(nativeAd, 0, 0);
        adManager.initPopupInApp();
        adManager.showPopupInappWithCacheFAN(new OnAdsPopupListenner() {
            @Override
            public void onPreloadIfNeed() {
            }

            @Override
            public void onAdsClose() {
                // Set when the popup reports that it closed, even though no ad was shown.
                closed = true;
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Runs the work the ad calls posted to the main thread, so their failure callbacks fire
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long noFillAnswers() {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("onAdFailedToLoad")).count();
    }

    @Test
    public void withNoFillTheAdSpacesStayEmptyAndThePopupClosesSoTheActionGoesOn() {
        requestAdsOnAScreen(false);

        // Three failed-load lines are expected. The banner frame stays empty with its cross banner
        // hidden, and the native container keeps just one child with its cross view hidden.
        assertEquals(3, noFillAnswers());
        assertEquals(0, banner.getFrameContainer().getChildCount());
        assertEquals(View.GONE, banner.getCrossBannerView().getVisibility());
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(View.GONE, nativeAd.getCrossNativeView().getVisibility());
        assertTrue(closed);
    }

    @Test
    public void theUserIsUnpaidAndOnceAPurchaseIsRecordedNoAdIsRequested() {
        // A fresh install starts unpaid, so the zero count below comes from the recorded purchase.
        assertFalse(AdsTestUtils.isInAppPurchase(Robolectric.setupActivity(BaseAppAdsActivity.class)));

        requestAdsOnAScreen(true);

        assertEquals(0, noFillAnswers());
        assertTrue(closed);
    }

    @Test
    public void aDoubleTapOnARewardedAdReportsTheNoFillOnceAndLeavesNoWaitRunning() {
        BaseAppAdsActivity activity = Robolectric.setupActivity(BaseAppAdsActivity.class);
        AdManager adManager = new AdManager(activity, activity.getLifecycle(), null);
        adManager.initRewardAds();
        // Lets the load started by initRewardAds finish before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        int[] failures = {0};
        RewardedVideoListener listener = new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadedFail() {
                failures[0]++;
            }

            @Override
            public void onUnlockFeatures() {
            }

            @Override
            public void onRetryVideoReward() {
            }
        };
        // Two calls in a row stand for a double tap.
        adManager.showRewardAds(listener);
        adManager.showRewardAds(listener);
        // Forty seconds lets any wait the calls scheduled run out. Afterwards the listener must
        // have failed exactly once, and no task may remain scheduled on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

        assertEquals(1, failures[0]);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
