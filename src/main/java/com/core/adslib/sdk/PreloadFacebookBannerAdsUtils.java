/*
 * Preloads one Facebook Audience Network banner into the shared ConstantAds.adViewFb slot and
 * later attaches that same view to a caller's container. preLoadBanner(Context) clears the
 * finished flag and starts a waterfall over the placement IDs at index 0. The private overload
 * moves to the next ID only on NO_FILL. The flag is set once the waterfall ends. The show methods
 * do nothing until then, start a fresh preload when the stored view is missing or invalidated, and
 * otherwise move the view into the new container on the UI thread.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class PreloadFacebookBannerAdsUtils implements LifecycleObserver {

    /**
     * Single shared instance, created by getInstances on first call without any synchronization.
     */
    private static PreloadFacebookBannerAdsUtils instances;
    /**
     * False while a waterfall is running; true once it ends by a load, a non-NO_FILL error, an
     * exhausted ID list or the purchase check inside the overload.
     */
    private boolean isFinishLoadAds = false;

    public static PreloadFacebookBannerAdsUtils getInstances() {
        if (instances == null) {
            instances = new PreloadFacebookBannerAdsUtils();
        }
        return instances;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs("ON_PAUSE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        AdsTestUtils.logs("ON_RESUME");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        AdsTestUtils.logs("ON_DESTROY");
    }

    public void preLoadBanner(Context context) {
        // Cleared before the null and purchase checks, so a null context or a purchase leaves it
        // false and both show methods keep returning early.
        isFinishLoadAds = false;
        if (context == null)
            return;

        if (AdsTestUtils.isInAppPurchase(context))
            return;

        preLoadBanner(context, 0);
    }

    public void showBanner(Activity activity, Lifecycle lifecycle, ViewGroup viewGroup) {
        if ((viewGroup == null) || (activity == null)) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity))
            return;

        // Also skips the reload below while a load is still in flight.
        if (!isFinishLoadAds)
            return;
        // Nothing is shown on this call; the caller must call again after the new waterfall
        // finishes.
        if ((ConstantAds.adViewFb == null) || (ConstantAds.adViewFb.isAdInvalidated())) {
            preLoadBanner(activity);
            return;
        }
        // lifecycle is not null-checked here, so it must be non-null; the registered callbacks
        // only call AdsTestUtils.logs.
        lifecycle.addObserver(this);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A View may have only one parent, and addView throws if it already has one.
                // Detaching first lets the cached banner move between screens.
                if (ConstantAds.adViewFb.getParent() != null)
                    ((ViewGroup) ConstantAds.adViewFb.getParent()).removeView(ConstantAds.adViewFb);

                viewGroup.addView(ConstantAds.adViewFb);

            }
        });


    }

    /**
     * Same checks and attach as showBanner, but no lifecycle observer is registered.
     */
    public void showBanner2(Activity activity, ViewGroup viewGroup) {
        if ((viewGroup == null) || (activity == null)) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity))
            return;

        if (!isFinishLoadAds)
            return;
        if ((ConstantAds.adViewFb == null) || (ConstantAds.adViewFb.isAdInvalidated())) {
            preLoadBanner(activity);
            return;
        }


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ConstantAds.adViewFb.getParent() != null)
                    ((ViewGroup) ConstantAds.adViewFb.getParent()).removeView(ConstantAds.adViewFb);

                viewGroup.addView(ConstantAds.adViewFb);

            }
        });


    }

    private void preLoadBanner(Context context, int index) {

        // Ends the waterfall past the last ID: with 3 IDs, indices 0, 1 and 2 are tried and index
        // 3 stops. The purchase check is repeated on every step.
        if (index >= AdsTestUtils.getBannerFbOtherAds(context).length || AdsTestUtils.isInAppPurchase(context)) {
            isFinishLoadAds = true;
            return;
        }

        // The view is built from AppContext's context; the context argument only supplies the ID
        // list.
        final AdView adView = new AdView(AppContext.get().getContext(),
                AdsTestUtils.getBannerFbOtherAds(context)[index],
                AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any other error ends the waterfall with the previous adViewFb left as it was.
                if (adError == AdError.NO_FILL) {
                    preLoadBanner(AppContext.get().getContext(), index + 1);
                } else {
                    isFinishLoadAds = true;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFinishLoadAds = true;
                // Replaces the slot that showBanner and showBanner2 read.
                ConstantAds.adViewFb = adView;
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.logs("PreFBBanner", "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

    }

}
