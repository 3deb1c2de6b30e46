/*
 * Loads and shows one Facebook interstitial for an activity, and records in AppOpenManager whether
 * a pop-up is on screen and when one was last shown or closed. loadFacebookOnly starts a load over
 * the ids unless a valid ad is already loaded. showFacebookAd shows the ad only after the
 * configured delay since the last show, and the listener it receives gets the open, close and
 * preload callbacks. Any earlier ad is destroyed before a new one loads, and the current one is
 * destroyed on lifecycle destroy.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * One Facebook interstitial for one screen, tried over the placement ids in order while they
 * answer no fill. A show without a loaded ad, or within the pop-up delay, only reports close.
 */
public class OneFacebookInterstitialUtils implements LifecycleObserver {
    private String TAG = "OneFBInter ";
    private Activity activity;
    private InterstitialAd interstitialAd;
    /**
     * Set only by a show that goes ahead; a refused show answers its own listener directly and
     * leaves this field unchanged.
     */
    private OnAdsPopupListenner onAdsListenner;

    public OneFacebookInterstitialUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG = TAG + activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    private boolean isReady() {
        // isAdLoaded alone is not enough: an invalidated ad counts as not ready, and
        // loadFacebookOnly then loads a fresh one.
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    public void loadFacebookOnly(Context context, String[] adIds) {
        // Skipping the load while an ad is ready keeps a loaded, unshown ad from being destroyed
        // and replaced.
        if (!isReady()) {
            load(context, adIds, 0);
        }
    }

    private void load(Context context, String[] adIds, int index) {
        if (adIds == null || index >= adIds.length || AdsTestUtils.isInAppPurchase(context)
                || !NetworkUtil.isNetworkConnect(context)) {
            return;
        }
        // The previous ad, including one that has just answered no fill, is destroyed before its
        // replacement is created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        InterstitialAd ad = new InterstitialAd(context, adIds[index]);
        interstitialAd = ad;
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The flag and timestamp are set on display and again on dismissal, so the delay
                // in showFacebookAd counts from whichever happened last.
                AppOpenManager.setIsIntertialAdsShowing(true);
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) {
                    onAdsListenner.onAdOpened();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AppOpenManager.setIsIntertialAdsShowing(false);
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) {
                    // Close comes before preload, so the caller's pending action goes on first and
                    // a new load is requested after it.
                    onAdsListenner.onAdsClose();
                    onAdsListenner.onPreloadIfNeed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdsTestUtils.logs(TAG, "onError " + adError.getErrorMessage());
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    // Only no fill tries the next id, e.g. index 0 then 1; any other error leaves
                    // no ad loaded until loadFacebookOnly is called again.
                    load(context, adIds, index + 1);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdsTestUtils.logs(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.updateClickAds(context);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public void showFacebookAd(OnAdsPopupListenner listenner) {
        // Compares milliseconds: with a delay setting of 30, a show is allowed only once more than
        // 30000 ms have passed since the last recorded show or close.
        boolean delayPassed = System.currentTimeMillis() - AppOpenManager.getLastTimeShowAds()
                > AdsTestUtils.getAdstime_delay(activity) * 1000L;
        if (delayPassed && isReady() && !AdsTestUtils.isInAppPurchase(activity)) {
            onAdsListenner = listenner;
            interstitialAd.show();
        } else {
            // A refused show calls onAdsClose at once, with no onAdOpened or onPreloadIfNeed.
            listenner.onAdsClose();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
