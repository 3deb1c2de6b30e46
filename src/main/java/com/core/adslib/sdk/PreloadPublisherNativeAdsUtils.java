/*
 * Loads AdMob unified native ads into two static cache slots held in ConstantAds, and later
 * inflates a cached ad into a layout the caller supplies. showNativeCache is the entry point. When
 * the slot for the requested NativeType holds an ad, getNativeView inflates the layout,
 * populateUnifiedNativeAdView binds the ad's assets to it, and addMyViewToContainer places it in
 * the FrameLayout. When the slot is empty, it calls preloadNative, whose load callback fills the
 * slot so a later call can show the ad. A cached ad stays in its slot after being shown; it is
 * destroyed and replaced only when a new load for that slot succeeds.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Objects;

public class PreloadPublisherNativeAdsUtils {
    private static final String TAG = "PreloadPublisherNativeAdsUtils";
    private static PreloadPublisherNativeAdsUtils instance;

    public PreloadPublisherNativeAdsUtils() {
    }

    /**
     * Creates one shared instance lazily on the first call and returns it afterwards. The public
     * constructor still allows other instances, but they share no state here, because all caching
     * lives in ConstantAds.
     */
    public static PreloadPublisherNativeAdsUtils instance() {
        if (instance == null) {
            instance = new PreloadPublisherNativeAdsUtils();
        }
        return instance;
    }

    /**
     * The layout passed in must contain views with these ids whose types match the casts below: a
     * MediaView, TextViews for the headline, body and call to action, and an ImageView for the
     * icon. Otherwise a ClassCastException or NullPointerException follows.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body or call to action is made INVISIBLE, so it keeps its space. A missing
        // icon below is set GONE, so its space collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // The callback only calls the base onVideoEnd, so it adds no behaviour when the ad has
        // video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Does nothing when either argument is null. If the view is still attached elsewhere, every
     * child of that old parent is removed, not only this view, because Android refuses to add a
     * view that already has a parent. The container is then emptied so that it holds just this
     * view.
     */
    public void addMyViewToContainer(ViewGroup viewContainer, View myView) {
        if (viewContainer == null || myView == null) {
            return;
        }
        try {
            if (myView.getParent() != null) {
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeAllViews();
            }
            viewContainer.removeAllViews();
            viewContainer.addView(myView);
        } catch (Exception e) {
            // Any failure during the move is caught and logged under the tag "Exception".
            Log.e("Exception", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Returns null for an empty slot, or for any NativeType other than the two cache types;
     * showNativeCache treats null as the signal to preload.
     */
    public View getNativeView(Context context, NativeType nativeType, int layout){
        UnifiedNativeAd nativeAd = null;
        if(nativeType == NativeType.NATIVE_CACHE_1){
             nativeAd = ConstantAds.unifiedNativeAd;
        } else if(nativeType == NativeType.NATIVE_CACHE_2){
            nativeAd = ConstantAds.unifiedNativeAd2;
        }
        if(nativeAd != null) {
            // Inflating with a null root gives a detached view, which addMyViewToContainer can
            // then attach.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layout, null);
            populateUnifiedNativeAdView(nativeAd, adView);
            return adView;
        }
        return null;
    }

    /**
     * Only the first ad unit id in the returned array is used. NATIVE_CACHE_1 reads the
     * bottom-home ids, and every other type reads the other ids.
     */
    public void preloadNative(Activity activity, final NativeType nativeType){
        String[] ids = nativeType == NativeType.NATIVE_CACHE_1 ? AdsTestUtils.getNativeBottomHomeAds(activity)
                : AdsTestUtils.getNativeOtherAds(activity);
        AdLoader.Builder builder = new AdLoader.Builder(activity, ids[0]);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // On success, the previous ad in the slot is destroyed before it is replaced, so
                // each slot holds at most one live ad. An ad loaded for a type other than the two
                // cache types is not stored.
                if(nativeType == NativeType.NATIVE_CACHE_1){
                    if (ConstantAds.unifiedNativeAd != null) {
                        ConstantAds.unifiedNativeAd.destroy();
                    }
                    ConstantAds.unifiedNativeAd = unifiedNativeAd;
                } else if(nativeType == NativeType.NATIVE_CACHE_2){
                    if (ConstantAds.unifiedNativeAd2 != null) {
                        ConstantAds.unifiedNativeAd2.destroy();
                    }
                    ConstantAds.unifiedNativeAd2 = unifiedNativeAd;
                }
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Each click is logged and counted through AdsTestUtils.updateClickAds, using the
                // context from AppContext.
                AdsTestUtils.logs("PreFBBanner", "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Failures are only logged. The slot keeps whatever ad it held, so the next
                // showNativeCache call that finds it empty tries to load again.
                AdsTestUtils.logs(TAG, "onAdFailedToLoad "+loadAdError.getMessage()  );
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsTestUtils.logs(TAG, "onAdLoaded ");
            }
        })
                .build();
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Skips everything for a null activity or container, and when isInAppPurchase is true.
     * Example: a first call with an empty NATIVE_CACHE_2 slot leaves the container unchanged and
     * starts a load. Once that load fills the slot, the next call inflates the ad and puts it in
     * the container.
     */
    public void showNativeCache(Activity activity, NativeType nativeType, FrameLayout flNative, int layout) {
        if (activity == null || flNative == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        View viewNative = getNativeView(activity, nativeType, layout);
        if (viewNative != null) {
            addMyViewToContainer(flNative, viewNative);
        } else {
            preloadNative(activity, nativeType);
        }
    }
}
