package com.core.adslib.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Ad Manager banner for one screen. Each load creates a new PublisherAdView and replaces the
 * previous one in the field.
 */
public class OnePublisherBannerAdUtils implements LifecycleObserver {
    private String TAG = "OnePublisherBanner ";
    private Activity activity;
    private boolean initialLayoutComplete = false;
    private PublisherAdView publisherAdView;
    private ViewGroup frameLayoutAds;

    public OnePublisherBannerAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        this.TAG = TAG + activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    public PublisherAdView getPublisherAdView() {
        return publisherAdView;
    }

    public void initBannerExit(ViewGroup frameLayout, String adsId) {
        // The container is stored before the checks, so onAdResume can still hide it after a
        // purchase even if no banner was loaded.
        frameLayoutAds = frameLayout;
        if (activity == null || frameLayout == null) {
            return;
        }
        // Users who made an in-app purchase get no banner request at all.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        MobileAds.initialize(activity);
        loadBanner(activity, frameLayout, adsId, AdSize.MEDIUM_RECTANGLE);

    }

    public void initBannerRect(ViewGroup adContainerView, String idAds) {
        this.frameLayoutAds = adContainerView;
        if (activity == null || adContainerView == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        MobileAds.initialize(activity);
        loadBanner(activity, adContainerView, idAds, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * Despite the name, this uses the fixed BANNER size.
     */
    public void initBannerAdaptive(ViewGroup adContainerView, String idAds) {
        frameLayoutAds = adContainerView;
        if (activity == null || adContainerView == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        // Setting a click listener makes the container clickable, so taps on it do not reach views
        // behind it.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        MobileAds.initialize(activity);
        loadBanner(activity, adContainerView, idAds, AdSize.BANNER);

    }

    private void loadBanner(Activity context, final ViewGroup adContainerView, final String idAds, AdSize adSize) {
        if (context == null || adContainerView == null || idAds == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(context)) {
            return;
        }
        AdsTestUtils.logs("loadBanner");
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The view is added to the container only in onAdLoaded, replacing its contents. Until a
        // fill arrives, and after a failure, the container keeps whatever it held.
        publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdUnitId(idAds);

        publisherAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainerView.removeAllViews();
                adContainerView.addView(publisherAdView);
                AdsTestUtils.logs(TAG, "onAdLoaded " + idAds);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs(TAG, "onAdClicked");
                AdsTestUtils.updateClickAds(context);
            }
        });
        publisherAdView.setBackgroundResource(R.drawable.bg_banner_ads);
        publisherAdView.setAdSizes(adSize);
        // When offline, the view is created and configured but never loaded, so it is never shown.
        if (!NetworkUtil.isNetworkConnect(context)) {
            return;
        }
        if (!publisherAdView.isLoading()) {
            publisherAdView.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(context));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
        AdsTestUtils.logs(TAG, "onAdCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        AdsTestUtils.logs(TAG, "onAdResume");
        // A purchase made while this screen was in the background hides the ad area when the
        // screen returns.
        if (frameLayoutAds != null && AdsTestUtils.isInAppPurchase(activity)) {
            frameLayoutAds.setVisibility(View.GONE);
        }
        if (publisherAdView != null) {
            publisherAdView.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs(TAG, "onAdPause");
        if (publisherAdView != null) {
            publisherAdView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        // Only the latest PublisherAdView is destroyed. Views replaced by earlier loads are not.
        if (publisherAdView != null) {
            publisherAdView.destroy();
        }
    }
}
