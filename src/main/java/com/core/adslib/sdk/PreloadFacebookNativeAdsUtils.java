/*
 * Preloads Facebook native ads into two shared slots, ConstantAds.nativeAd and nativeAd2, selected
 * by NativeType, and renders a slot into a caller's layout. preloadNative(Activity, NativeType)
 * picks the ID list for the type, marks the type unfinished and starts a waterfall at index 0. The
 * four-argument overload advances on any error and marks the type finished at list end or on load.
 * showNativeAd waits for that flag, then inflates the cached ad through getNativeFacebookView and
 * inflateNativeFacebookAd and swaps it into the container, or starts a new preload when the slot
 * is empty.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PreloadFacebookNativeAdsUtils {

    private static PreloadFacebookNativeAdsUtils instance;

    /**
     * Load-finished flags keyed by NativeType.ordinal(); a missing key reads false. Created lazily
     * by the two-argument preloadNative, which must run before the four-argument overload touches
     * it.
     */
    private SparseBooleanArray isFinishLoadAds;

    public static PreloadFacebookNativeAdsUtils getInstance() {
        if (instance == null) {
            instance = new PreloadFacebookNativeAdsUtils();
        }
        return instance;
    }

    /**
     * Wraps the inflated layoutId in a NativeAdLayout, fills only the ad views the layout actually
     * contains, and registers the ad for clicks. Because it first unregisters the ad, inflating
     * the same cached ad again moves its tracking to the newest view.
     */
    private View inflateNativeFacebookAd(NativeAd nativeAd, Context context, int layoutId) {

        final NativeAdLayout nativeAdLayout = new NativeAdLayout(context);

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        ViewGroup adView = (ViewGroup) inflater.inflate(layoutId, nativeAdLayout, false);
        // Inflating with the parent but attachToRoot false resolves the root's layout params
        // against NativeAdLayout; this addView then does the actual attach.
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        if (adChoicesContainer != null) {
            // The options view is tied to the NativeAdLayout wrapper, not to the inner inflated
            // view.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        if (nativeAdTitle != null)
            nativeAdTitle.setText(nativeAd.getAdvertiserName());

        if (nativeAdBody != null)
            nativeAdBody.setText(nativeAd.getAdBodyText());

        if (nativeAdSocialContext != null)
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        if (nativeAdCallToAction != null) {
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }

        if (sponsoredLabel != null)
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable views.
        if (nativeAdTitle != null)
            clickableViews.add(nativeAdTitle);
        if (nativeAdCallToAction != null)
            clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        if ((adView != null) && (nativeAdIcon != null)) {
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        } else if (adView != null) {
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    clickableViews);
        }

        return nativeAdLayout;
    }

    /**
     * Clears every child of myView's old parent, not just myView, then empties the container
     * before adding. Any exception is logged and swallowed.
     */
    public void addMyViewToContainer(ViewGroup container, View myView) {
        try {
            if ((container == null) || (myView == null))
                return;

            if (myView.getParent() != null)
                ((ViewGroup) myView.getParent()).removeAllViews();

            container.removeAllViews();

            container.addView(myView);
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Returns null for an empty slot or any type other than the two caches. Otherwise each call
     * builds a fresh view around the same cached ad.
     */
    public View getNativeFacebookView(Context context, NativeType type, int layoutId) {
        if (type == NativeType.NATIVE_CACHE_1) {
            if (ConstantAds.nativeAd != null) {

                NativeAd ad = ConstantAds.nativeAd;
                return inflateNativeFacebookAd(ad, context, layoutId);
            }
        }

        if (type == NativeType.NATIVE_CACHE_2) {
            if (ConstantAds.nativeAd2 != null) {
                NativeAd ad = ConstantAds.nativeAd2;
                return inflateNativeFacebookAd(ad, context, layoutId);
            }
        }

        return null;

    }

    public void preloadNative(Activity context, NativeType type) {
        // CACHE_1 loads the bottom-home ID list; every other type uses the other list.
        if (context == null || AdsTestUtils.isInAppPurchase(context)) return;
        String[] admobPlacementId;
        if (type == NativeType.NATIVE_CACHE_1) {
            admobPlacementId = AdsTestUtils.getNativeFbBottomHomeAds(context);
        } else {
            admobPlacementId = AdsTestUtils.getNativeFbOtherAds(context);
        }
        if (isFinishLoadAds == null)
            isFinishLoadAds = new SparseBooleanArray();
        // Cleared before loading, so showNativeAd skips this type while the waterfall runs.
        isFinishLoadAds.put(type.ordinal() , false);
        preloadNative(context, 0, admobPlacementId, type);
    }

    public void showNativeAd(Activity context, NativeType type, FrameLayout layout, int layoutId) {

        if (context == null || layout == null) return;

        if (AdsTestUtils.isInAppPurchase(context)) return;

        if (isFinishLoadAds == null)
            return;

        // False both while loading and when no preload has yet run for this type.
        if (!isFinishLoadAds.get(type.ordinal())) {
            return;
        }

        View view = getNativeFacebookView(context, type, layoutId);

        // An empty slot triggers a preload; nothing is shown on this call.
        if (view != null)
            addMyViewToContainer(layout, view);
        else
            preloadNative(context, type);

    }

    public void preloadNative(Activity activity, int index, String[] nativeId, NativeType nativeType) {
        // A null activity or an exhausted list ends the waterfall: with 2 IDs, indices 0 and 1 are
        // tried and index 2 stops.
        if ((activity == null) || (index >= nativeId.length)) {
            isFinishLoadAds.put(nativeType.ordinal(), true);
            return;
        }

        NativeAd nativeAd = new NativeAd(activity, nativeId[index]);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Every error kind moves on to the next ID; the failed NativeAd is simply dropped.
                preloadNative(activity, index + 1, nativeId, nativeType);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the two cache types store the ad and set the flag; a load for any other
                // type leaves both untouched.
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    if (ConstantAds.nativeAd != null) {
                        // The previously cached ad is destroyed before the new one replaces it.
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
                AdsTestUtils.logs("PreFBNative", "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

}
