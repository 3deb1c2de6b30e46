/*
 * Loads Facebook banners for one activity and either places the banner that fills in a container
 * or keeps it in ConstantAds for later. loadBanner walks the placement ids by index, moving on
 * only after a no-fill error, and each attempt replaces the adView field. The class observes the
 * lifecycle it is given, so the last banner it made is destroyed at ON_DESTROY unless it is the
 * cached one.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Facebook banners for one screen. The placement ids are tried in order while they answer no
 * fill; until one fills, the container keeps what it holds.
 */
public class OneFacebookBannerUtils implements LifecycleObserver {
    private String TAG = "OneFBBanner ";
    private Activity activity;
    private AdView adView;

    public OneFacebookBannerUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        // The tag ends with the activity's class name, so logs from different screens can be told
        // apart.
        TAG = TAG + activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    public void initBannerFacebook(ViewGroup container, String[] adIds, AdSize adSize) {
        loadBanner(container, adIds, 0, adSize);
    }

    /**
     * The banner that fills is kept in ConstantAds.BANNER_FACEBOOK_CACHE for a later screen.
     */
    public void preloadBannerFacebook(String[] adIds, AdSize adSize) {
        loadBanner(null, adIds, 0, adSize);
    }

    private void loadBanner(ViewGroup container, String[] adIds, int index, AdSize adSize) {
        // The walk stops when the ids run out, when AdsTestUtils.isInAppPurchase is true or when
        // there is no network; stopping leaves the container as it was.
        if (adIds == null || index >= adIds.length || AdsTestUtils.isInAppPurchase(activity)
                || !NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        AdView banner = new AdView(activity, adIds[index], adSize);
        // Kept so onAdDestroy can free it; only the latest attempt is held, and earlier attempts
        // that answered no fill are destroyed before the next one starts.
        adView = banner;
        banner.loadAd(banner.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdsTestUtils.logs(TAG, "onError " + adError.getErrorMessage());
                // Only no fill moves on: with ids {A, B, C}, a no fill on A loads B at index 1,
                // while any other error on A ends the walk with nothing shown.
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    banner.destroy();
                    loadBanner(container, adIds, index + 1, adSize);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A null container means a preload, which is why preloadBannerFacebook passes
                // null.
                if (container == null) {
                    ConstantAds.BANNER_FACEBOOK_CACHE = banner;
                } else {
                    AdManager.addMyViewToContainer(container, banner);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.updateClickAds(activity);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        // A cached banner outlives this screen.
        if (adView != null && adView != ConstantAds.BANNER_FACEBOOK_CACHE) {
            adView.destroy();
        }
    }
}
