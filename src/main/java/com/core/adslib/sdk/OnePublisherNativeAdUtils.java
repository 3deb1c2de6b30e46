/*
 * Loads native ads through AdLoader and either renders one straight into a container
 * (NATIVE_NORMAL) or parks it in the static ConstantAds slots (the two cache types). A later
 * getNativeView call can then inflate a layout for a parked ad. populateUnifiedNativeAdView binds
 * a loaded ad's assets to the fixed view ids of any supplied layout. This instance owns the last
 * ad it loaded: a new load destroys the previous one, and ON_DESTROY destroys the current one and
 * clears any shared slot that still points to it.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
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

public class OnePublisherNativeAdUtils implements LifecycleObserver {

    /**
     * Last ad delivered to this instance; for cache types the same object is also referenced from
     * a ConstantAds slot.
     */
    private UnifiedNativeAd nativeAd;
    private Activity activity;
    /**
     * Set only by initNativeGoogleAds, so the resume-time hiding applies only to the direct-render
     * path.
     */
    private FrameLayout frameLayoutAds;
    private String TAG = "OnePublisherNative ";

    public OnePublisherNativeAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG = TAG + activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    /**
     * This constructor registers no lifecycle observer and leaves activity null, so the lifecycle
     * methods never run and the ad it loads is never destroyed here.
     */
    public OnePublisherNativeAdUtils() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        // Hides an already shown ad container if in-app purchase is reported by the time the
        // activity resumes.
        if (frameLayoutAds != null && AdsTestUtils.isInAppPurchase(activity)) {
            frameLayoutAds.setVisibility(View.GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        if (nativeAd != null) {
            // Each slot is cleared only if it still holds this instance's ad, so a slot filled by
            // another instance keeps its ad.
            if (ConstantAds.unifiedNativeAd == nativeAd) {
                ConstantAds.unifiedNativeAd = null;
            }
            if (ConstantAds.unifiedNativeAd2 == nativeAd) {
                ConstantAds.unifiedNativeAd2 = null;
            }
            nativeAd.destroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {

    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Always reads cache slot 1, whatever type the ad was loaded for, and returns null while that
     * slot is empty. Each call inflates a new view.
     */
    public View getNativeView(Context context, int layoutId){
        if(ConstantAds.unifiedNativeAd != null){
            UnifiedNativeAdView unifiedNativeAdView =
                    (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutId, null);
            populateUnifiedNativeAdView(ConstantAds.unifiedNativeAd, unifiedNativeAdView);
            return unifiedNativeAdView;
        }
        return null;
    }

    /**
     * The layout's root must be a UnifiedNativeAdView, and it must contain ad_media, ad_headline,
     * ad_body, ad_call_to_action and ad_app_icon. Headline, body and call-to-action must be
     * TextViews and the icon an ImageView, or the casts below fail.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The media view is given the ad's media content directly, alongside the automatic
        // population on setNativeAd.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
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

        // A missing icon uses GONE so its space collapses, while a missing body or call to action
        // uses INVISIBLE and keeps the layout's spacing.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Returns without loading when both flags are false; both public callers pass true for each.
     * Only include_forUnifiedAd decides whether a native-ad handler is registered. res_native and
     * frameContainAds are used only for NATIVE_NORMAL.
     */
    private void refreshAd(Activity activity, String id, FrameLayout frameContainAds, final boolean include_forUnifiedAd, boolean isAds4, int res_native, NativeType nativeType) {
        if (!include_forUnifiedAd && !isAds4) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, id);
        if (include_forUnifiedAd) {
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // You must call destroy on old ads when you are done with them,
                            // otherwise you will have a memory leak.
                            if (nativeAd != null) {
                                // The old ad is destroyed before being replaced, even if a
                                // ConstantAds slot still refers to it.
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            // For the cache types, the shared ConstantAds slot points to this
                            // instance's ad instead of to a copy.
                            if (NativeType.NATIVE_CACHE_1.equals(nativeType)){
                                ConstantAds.unifiedNativeAd = nativeAd;
                            } else if (NativeType.NATIVE_CACHE_2.equals(nativeType)) {
                                ConstantAds.unifiedNativeAd2 = nativeAd;
                            }
                            // Only the normal type inflates and attaches a view; cache types just
                            // store the ad for a later getNativeView call.
                            if (NativeType.NATIVE_NORMAL.equals(nativeType)) {
                                UnifiedNativeAdView adView =
                                        (UnifiedNativeAdView) activity.getLayoutInflater()
                                                .inflate(res_native, null);
                                populateUnifiedNativeAdView(nativeAd, adView);
                                // The cache path passes a null container, so this guard also keeps
                                // a normal load without a container from failing.
                                if(frameContainAds!=null){
                                    frameContainAds.removeAllViews();
                                    frameContainAds.addView(adView);
                                }
                            }
                        }
                    });
        }

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The offline check comes after the builder is configured, so no request is sent and
        // nothing retries once the network returns.
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + errorCode.getMessage());
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs(TAG, "onAdClicked");
                // Clicks are recorded against the activity passed to this call, not the one given
                // to the constructor.
                AdsTestUtils.updateClickAds(activity);
            }
        }).build();

        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Keeps the container so onAdResume can hide it later.
     */
    public void initNativeGoogleAds(Activity activity, String id_ads, FrameLayout frameContainAds, int res_native, NativeType nativeType) {
        frameLayoutAds =frameContainAds;
        refreshAd(activity,id_ads,frameContainAds,true,true,res_native,nativeType);
    }

    /**
     * Passes layout 0 and no container; neither is used because cache types never inflate here.
     */
    public void initNativeGoogleAdsCache(Activity activity, String id_ads, NativeType nativeType) {
        refreshAd(activity,id_ads,null,true,true,0,nativeType);
    }

    /**
     * Returns null for NATIVE_NORMAL, for any other type, or when the matching slot is empty.
     * Otherwise it inflates res_native and binds the cached ad to it.
     */
    public View getNativeView(Context context, NativeType nativeType,int res_native) {
        UnifiedNativeAd nativeAd = null;
        if (NativeType.NATIVE_CACHE_1.equals(nativeType) && ConstantAds.unifiedNativeAd!=null){
            nativeAd = ConstantAds.unifiedNativeAd;
        }
        else if (NativeType.NATIVE_CACHE_2.equals(nativeType)){
            nativeAd = ConstantAds.unifiedNativeAd2!=null?ConstantAds.unifiedNativeAd2:null;
        }
        if (nativeAd!=null){
            UnifiedNativeAdView unifiedNativeAdView =
                    (UnifiedNativeAdView) LayoutInflater.from(context).inflate(res_native, null);
            populateUnifiedNativeAdView(nativeAd, unifiedNativeAdView);
            return unifiedNativeAdView;
        }
        return null;
    }
}
