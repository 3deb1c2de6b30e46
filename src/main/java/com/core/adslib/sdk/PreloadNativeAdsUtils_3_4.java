/*
 * Preloads native ads into static fields of ConstantAds for two cache slots: NATIVE_CACHE_1, which
 * uses the bottom-home ids, and NATIVE_CACHE_2, which uses the other ids. It later inflates a view
 * from whichever cached ad exists. The flag fixed at first creation picks the order: flag 3 on the
 * main thread loads the first AdMob id and falls back to the FAN id list, while flag 4 walks the
 * FAN ids one by one and falls back to AdMob. A SparseBooleanArray keyed by the slot's ordinal
 * records whether that slot's load chain has ended. showNativeAdsPreload shows the AdMob ad before
 * the FAN one and starts a preload when the slot has neither.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PreloadNativeAdsUtils_3_4 {
    private static final String TAG = "PreloadNativeAdsUtils_3_4";
    private static PreloadNativeAdsUtils_3_4 instance;
    private final int flag;
    /**
     * Per-slot load state keyed by NativeType.ordinal(): false while a chain runs and true once it
     * ends. It is created lazily in preloadAds and the three-argument preloadNativeFB, so the
     * callbacks that write to it rely on one of those having run first.
     */
    private SparseBooleanArray isFinishLoadAds;

    private PreloadNativeAdsUtils_3_4(int flag) {
        this.flag = flag;
    }

    /**
     * Lazy singleton: the flag passed on the first call is kept, and later flags are ignored.
     */
    public static PreloadNativeAdsUtils_3_4 getInstance(int flag) {
        if (instance == null) {
            instance = new PreloadNativeAdsUtils_3_4(flag);
        }
        return instance;
    }

    /**
     * Builds a FAN native view. The ad is first unregistered from any earlier view so the same
     * cached ad can be bound again to this newly inflated layout, which is placed inside a
     * NativeAdLayout that is returned.
     */
    private View inflateNativeFacebookAd(final NativeAd nativeAd, Context context, int layoutId) {
        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup adView = (ViewGroup) inflater.inflate(layoutId, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices container is optional; when the layout has one, its old children are
        // replaced by a new AdOptionsView.
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Each text view is filled only if the layout defines it, so a layout may leave any of
        // them out.
        if (nativeAdTitle != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        }
        if (nativeAdBody != null) {
            nativeAdBody.setText(nativeAd.getAdBodyText() + "");
        }
        if (nativeAdSocialContext != null) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }
        if (nativeAdCallToAction != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }
        if (sponsoredLabel != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        }

        // Only the title and call-to-action views are made clickable, while the whole layout is
        // passed as the ad view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        if (adView != null && nativeAdIcon != null) {
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
        return nativeAdLayout;
    }

    /**
     * Binds an AdMob unified native ad to its view. The layout must contain ad_media, ad_headline,
     * ad_body, ad_call_to_action and ad_app_icon views, because each one is used without a null
     * check.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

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

        if (nativeAd.getIcon() == null) {
            // The icon uses GONE so its space collapses, while a missing body or call to action
            // only hides its view with INVISIBLE.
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

        // The callback only forwards onVideoEnd to the base class and has no effect on caching or
        // reloading.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    // Publishers should allow native ads to complete video playback before
                    // refreshing or replacing them with another ad in the same UI location.
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Moves the ad view into the container. A view that already has a parent is detached by
     * clearing that parent, because Android will not add a view that still has one, and the
     * container's old content is replaced.
     */
    public void addMyViewToContainer(ViewGroup adContainer, View adView) {
        if (adContainer == null || adView == null) return;
        try {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            adContainer.removeAllViews();
            adContainer.addView(adView);
        } catch (Exception e) {
            Log.e("Exception", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Returns null when the slot holds no FAN ad. This class does not clear the slot after
     * showing, so repeated calls inflate new views from the same ad.
     */
    public View getNativeFacebookView(Context context, NativeType nativeType, int layoutId) {
        View adView = null;
        if (nativeType == NativeType.NATIVE_CACHE_1 && ConstantAds.nativeAd != null) {
            adView = inflateNativeFacebookAd(ConstantAds.nativeAd, context, layoutId);
        }
        if (nativeType == NativeType.NATIVE_CACHE_2 && ConstantAds.nativeAd2 != null) {
            adView = inflateNativeFacebookAd(ConstantAds.nativeAd2, context, layoutId);
        }
        return adView;
    }

    /**
     * Picks the AdMob ad cached for the slot and inflates the given layout, whose root must be a
     * UnifiedNativeAdView. Returns null when that slot is empty so the caller can try FAN.
     */
    public View getNativeViewGG(Context context, NativeType nativeType, int layoutId) {
        UnifiedNativeAd unifiedNativeAd = null;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            unifiedNativeAd = ConstantAds.unifiedNativeAd;
        }
        if (nativeType == NativeType.NATIVE_CACHE_2) {
            unifiedNativeAd = ConstantAds.unifiedNativeAd2;
        }
        if (unifiedNativeAd != null) {
            // Inflated with no parent; addMyViewToContainer attaches it later.
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context)
                    .inflate(layoutId, null);
            populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
            return unifiedNativeAdView;
        }
        return null;
    }

    /**
     * Loads one AdMob native ad for the slot with the given id; the result arrives only through
     * the listeners below.
     */
    public void initNativeAdsMob(final Activity activity, final NativeType nativeType, String id) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ads) {
                // A new ad replaces the slot's previous one, which is destroyed first so only one
                // AdMob ad per slot stays alive. If nativeType is neither slot, the ad is not
                // stored and the slot is not marked done.
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    if (ConstantAds.unifiedNativeAd != null) {
                        ConstantAds.unifiedNativeAd.destroy();
                    }
                    ConstantAds.unifiedNativeAd = ads;
                    isFinishLoadAds.put(nativeType.ordinal(), true);
                } else if (nativeType == NativeType.NATIVE_CACHE_2) {
                    if (ConstantAds.unifiedNativeAd2 != null) {
                        ConstantAds.unifiedNativeAd2.destroy();
                    }
                    ConstantAds.unifiedNativeAd2 = ads;
                    isFinishLoadAds.put(nativeType.ordinal(), true);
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
                AdsTestUtils.logs(TAG, "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
                // Under flag 3 AdMob was the first choice, so a failure moves on to the FAN ids of
                // the same slot; under flag 4 AdMob was the last fallback, so the slot is marked
                // done with no ad.
                if (flag == 3) {
                    String[] adIds = null;
                    if (nativeType == NativeType.NATIVE_CACHE_1) {
                        adIds = AdsTestUtils.getNativeFbBottomHomeAds(activity);
                    } else {
                        adIds = AdsTestUtils.getNativeFbOtherAds(activity);
                    }
                    preloadNativeFB(activity, adIds, nativeType);
                } else {
                    isFinishLoadAds.put(nativeType.ordinal(), true);
                }
            }
        }).build();
        // A plain PublisherAdRequest with no added settings is sent.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Starts the load chain for one slot and marks it unfinished. Example: flag 4 with
     * NATIVE_CACHE_2 walks getNativeFbOtherAds from index 0, while flag 3 on the main thread with
     * NATIVE_CACHE_1 loads getNativeBottomHomeAds()[0] from AdMob. Flag 3 off the main thread
     * starts nothing and leaves the slot marked false.
     */
    public void preloadAds(Activity activity, NativeType nativeType) {
        if (isFinishLoadAds == null) {
            isFinishLoadAds = new SparseBooleanArray();
        }
        isFinishLoadAds.put(nativeType.ordinal(), false);
        if (flag == 3 && AdsTestUtils.runningOnMainThread()) {
            String id = null;
            if (nativeType == NativeType.NATIVE_CACHE_1) {
                id = AdsTestUtils.getNativeBottomHomeAds(activity)[0];
            } else {
                id = AdsTestUtils.getNativeOtherAds(activity)[0];
            }
            initNativeAdsMob(activity, nativeType, id);
        } else {
            if (flag == 4) {
                String[] nativeFbOtherAds;
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    nativeFbOtherAds = AdsTestUtils.getNativeFbBottomHomeAds(activity);
                } else {
                    nativeFbOtherAds = AdsTestUtils.getNativeFbOtherAds(activity);
                }
                preloadNativeFB(activity, nativeFbOtherAds, nativeType);
            }
        }
    }

    /**
     * Entry point of the FAN chain: skips a null activity or a user who has bought the in-app
     * purchase, makes sure the state array exists, marks the slot unfinished and starts at the
     * first id.
     */
    public void preloadNativeFB(final Activity context, String[] adIds, NativeType nativeType) {
        if (context == null || AdsTestUtils.isInAppPurchase(context)) {
            return;
        }
        if (isFinishLoadAds == null) {
            isFinishLoadAds = new SparseBooleanArray();
        }
        isFinishLoadAds.put(nativeType.ordinal(), false);
        preloadNativeFB(context, 0, adIds, nativeType);
    }

    /**
     * Shows the cached AdMob view for the slot if there is one, otherwise the FAN view. With
     * neither, nothing is shown now and a preload is started so a later call can find an ad.
     */
    public void showNativeAdsPreload(Activity activity, NativeType nativeType, FrameLayout frAdsContent, int layoutIdGG, int layoutIdFan) {
        if (activity == null || frAdsContent == null || AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        View adViewGG = getNativeViewGG(activity, nativeType, layoutIdGG);
        if (adViewGG == null) {
            adViewGG = getNativeFacebookView(activity, nativeType, layoutIdFan);
        }
        if (adViewGG != null) {
            addMyViewToContainer(frAdsContent, adViewGG);
        } else {
            preloadAds(activity, nativeType);
        }
    }

    /**
     * Tries adIds[count] and, on any FAN error, calls itself with count + 1. Example: with two
     * ids, errors at 0 and 1 reach count 2, which ends the FAN part of the chain.
     */
    public void preloadNativeFB(final Activity activity, final int count, final String[] adIds, final NativeType nativeType) {
        // A null activity also ends the chain here. With flag 4 on the main thread, the slot's
        // first AdMob id is tried next; under flag 3, FAN was already the fallback after AdMob, so
        // the slot is simply marked done.
        if (activity == null || count >= adIds.length) {
            // no FAN id left: fall back to AdMob when allowed
            if (flag == 4 && AdsTestUtils.runningOnMainThread()) {
                String id = null;
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    id = AdsTestUtils.getNativeBottomHomeAds(activity)[0];
                } else {
                    id = AdsTestUtils.getNativeOtherAds(activity)[0];
                }
                initNativeAdsMob(activity, nativeType, id);
            } else {
                isFinishLoadAds.put(nativeType.ordinal(), true);
            }
            return;
        }
        NativeAd nativeAd = new NativeAd(activity, adIds[count]);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any error type moves on to the next id, unlike the interstitial loader, which
                // advances only on no-fill outside test mode.
                preloadNativeFB(activity, count + 1, adIds, nativeType);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The previous FAN ad in the slot is destroyed before the new one takes its place,
                // and the slot is marked done.
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    if (ConstantAds.nativeAd != null) {
                        ConstantAds.nativeAd.destroy();
                    }
                    isFinishLoadAds.put(nativeType.ordinal(), true);
                    ConstantAds.nativeAd = nativeAd;
                } else if (nativeType == NativeType.NATIVE_CACHE_2) {
                    if (ConstantAds.nativeAd2 != null) {
                        ConstantAds.nativeAd2.destroy();
                    }
                    isFinishLoadAds.put(nativeType.ordinal(), true);
                    ConstantAds.nativeAd2 = nativeAd;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.logs(TAG, "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, so every callback above belongs to
        // this one attempt.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().
                withAdListener(listener).
                build());
    }
}
