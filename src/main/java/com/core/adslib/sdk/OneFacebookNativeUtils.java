/*
 * Loads native and native banner ads from Facebook's Audience Network for an activity, trying a
 * list of placement ids in order and moving to the next id only on a no-fill error. The init
 * methods start a load at the first id. On success they either inflate the ad into the caller's
 * layout and place it in a container, or, for the first cache slot, store it in ConstantAds so
 * getNativeFacebookView can build a view later. The fields nativeAd and nativeBannerAd hold the
 * latest request, and the load callbacks compare against them to drop results from superseded
 * requests. As a lifecycle observer, the object destroys the ads it created when its owner is
 * destroyed.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.List;

public class OneFacebookNativeUtils implements LifecycleObserver {
    /**
     * Starts as a fixed prefix; the activity constructor appends the activity's simple class name
     * so log lines show which screen they come from.
     */
    private String TAG = "OneFBNative ";
    /**
     * Most recent NativeAd request; it is replaced on every load attempt, including each fallback
     * id, and onAdLoaded checks it to reject older requests.
     */
    private NativeAd nativeAd;
    /**
     * Every NativeAd created by loadNativeNormalFacebookAd, including failed and superseded
     * attempts, is kept here so onAdDestroy can destroy them all.
     */
    private final List<NativeAd> loadedNativeAds = new ArrayList<>();
    /**
     * Most recent banner request; banner ads are not collected in a list, so each new attempt
     * replaces the only reference.
     */
    private NativeBannerAd nativeBannerAd;
    private Activity activity;

    /**
     * Registering with the lifecycle makes the annotated methods below run, in particular
     * onAdDestroy, which frees the loaded ads.
     */
    public OneFacebookNativeUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        this.TAG = TAG + activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    /**
     * Leaves activity null and registers with no lifecycle, so the init methods fail at once
     * through the null-context check and no lifecycle triggers onAdDestroy.
     */
    public OneFacebookNativeUtils() {
    }


    /**
     * Only onAdLoaded acts here. NATIVE_NORMAL shows the ad in ll_ad, NATIVE_CACHE_1 stores it in
     * ConstantAds.nativeAd, and any other type leaves the loaded ad unused; failures are ignored.
     */
    public void initNativeFacebook(ViewGroup ll_ad, int getLayoutNativeResourceId, String[] native_ad_ids, NativeType nativeType) {
        loadNativeNormalFacebookAd(activity, getLayoutNativeResourceId, native_ad_ids, 0, new NativeFacebookAdListener() {
            @Override
            public void onAdLoadedNativeBanner(NativeBannerAd nativeBunerAd) {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                if (NativeType.NATIVE_NORMAL.equals(nativeType)) {
                    View adview = inflateNativeFacebookAd(nativeAd, activity, getLayoutNativeResourceId);
                    addMyNativeView(activity, ll_ad, adview);
                }
                if (NativeType.NATIVE_CACHE_1.equals(nativeType)) {
                    // Nothing is shown here; a later getNativeFacebookView call builds the view
                    // from this cached ad.
                    ConstantAds.nativeAd = nativeAd;
                }
            }
        });
    }


    /**
     * Banner counterpart of initNativeFacebook: on success the banner is inflated and placed into
     * ll_ad, and a failure is ignored.
     */
    public void initNativeBannerFacebook(ViewGroup ll_ad, int getLayoutNativeResourceId, String[] native_ad_ids) {
        loadNativeBannerFacebookAd(activity, getLayoutNativeResourceId, native_ad_ids, 0, new NativeFacebookAdListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
            }

            @Override
            public void onAdLoadedNativeBanner(NativeBannerAd nativeBunerAd) {
                View adview = inflateNativeBannerFacebookAd(nativeBunerAd, activity, getLayoutNativeResourceId);
                addMyNativeView(activity, ll_ad, adview);
            }


            @Override
            public void onAdFailedToLoad() {

            }
        });
    }

    /**
     * Builds a view from the first cache slot and returns null when nothing is cached; the caller
     * must add the view to a container itself, for example with addMyNativeView.
     */
    public View getNativeFacebookView(Context context, int getLayoutNativeResourceId) {
        View adview = null;
        if (ConstantAds.nativeAd != null) {
            adview = inflateNativeFacebookAd(ConstantAds.nativeAd, context, getLayoutNativeResourceId);
        }
        return adview;
    }

    /**
     * Chooses the slot by type: NATIVE_CACHE_1 reads ConstantAds.nativeAd and NATIVE_CACHE_2 reads
     * ConstantAds.nativeAd2. Any other type, or an empty slot, yields null.
     */
    public View getNativeFacebookView(Context context, NativeType nativeType, int getLayoutNativeResourceId) {
        View adview = null;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            if (ConstantAds.nativeAd != null) {
                adview = inflateNativeFacebookAd(ConstantAds.nativeAd, context, getLayoutNativeResourceId);
            }
        }

        if (nativeType == NativeType.NATIVE_CACHE_2) {
            if (ConstantAds.nativeAd2 != null) {
                adview = inflateNativeFacebookAd(ConstantAds.nativeAd2, context, getLayoutNativeResourceId);
            }
        }
        return adview;
    }

    /**
     * Wraps the inflated layout in a fresh NativeAdLayout, fills whichever standard ad views the
     * layout contains and registers the banner for interaction; every view id is optional.
     */
    private View inflateNativeBannerFacebookAd(NativeBannerAd nativeBannerAdads,
                                               Context context, int layoutid) {
        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        // Drops any earlier registration so the same ad can be bound to this new view; an ad
        // inflated twice stays tied only to the newest view.
        nativeBannerAdads.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        ViewGroup adView = (ViewGroup) inflater.inflate(layoutid,
                nativeAdLayout, false);
        // The layout was inflated with the NativeAdLayout as parent but not attached, so its root
        // gets layout params for that parent before being added here.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is placed only when the layout has this container; clearing the
        // container first leaves the options view as its only child.
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAdads, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView
                .findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView
                .findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView
                .findViewById(R.id.native_ad_call_to_action);


        if (nativeAdTitle != null){
            nativeAdTitle.setText(nativeBannerAdads.getAdvertiserName());
        }
        if (nativeAdBody != null)
            nativeAdBody.setText(nativeBannerAdads.getAdBodyText());

        if (nativeAdSocialContext != null) {
            nativeAdSocialContext.setText(nativeBannerAdads.getAdSocialContext());
        }
        if (nativeAdCallToAction != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAdads.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeBannerAdads.getAdCallToAction());
        }

        if (sponsoredLabel != null) {
            sponsoredLabel.setText(nativeBannerAdads.getSponsoredTranslation());
        }

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are clickable, and each is added only if
        // the layout has it.
        if (nativeAdTitle != null)
            clickableViews.add(nativeAdTitle);
        if (nativeAdCallToAction != null)
            clickableViews.add(nativeAdCallToAction);
        // Registration needs the icon view; if the layout has no native_ad_icon, the ad is shown
        // but never registered.
        if (adView != null && nativeAdIcon != null)
            nativeBannerAdads.registerViewForInteraction(
                    adView, nativeAdIcon, clickableViews);

        // Returns the wrapper rather than the inflated layout, because the AdOptionsView was
        // created against this NativeAdLayout.
        return nativeAdLayout;
    }

    /**
     * Same steps as the banner version, except that registration also passes the MediaView so the
     * ad's media can be rendered there.
     */
    private View inflateNativeFacebookAd(NativeAd nativeAdads,
                                         Context context, int layoutid) {
        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        nativeAdads.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        ViewGroup adView = (ViewGroup) inflater.inflate(layoutid,
                nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView
                .findViewById(R.id.ad_choices_container);
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAdads, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView
                .findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView
                .findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        if (nativeAdTitle != null){
            nativeAdTitle.setText(nativeAdads.getAdvertiserName());
        }

        // Appending an empty string turns a null body into the literal text "null" rather than
        // leaving the field empty.
        if (nativeAdBody != null)
            nativeAdBody.setText(nativeAdads.getAdBodyText()+"");

        if (nativeAdSocialContext != null) {
            nativeAdSocialContext.setText(nativeAdads.getAdSocialContext());
        }

        if (nativeAdCallToAction != null) {
            nativeAdCallToAction
                    .setVisibility(nativeAdads.hasCallToAction() ? View.VISIBLE
                            : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAdads.getAdCallToAction());
        }

        if (sponsoredLabel != null) {
            sponsoredLabel.setText(nativeAdads.getSponsoredTranslation());
        }

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registration happens only when the icon view exists; the MediaView is passed as found
        // and may be null.
        if (adView != null && nativeAdIcon != null)
            nativeAdads.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIcon, clickableViews);

        return nativeAdLayout;
    }



    /**
     * Tries native_ad_ids[countReLoad] and recurses with the next index on a no-fill error. With
     * three ids, a run of no-fills loads indexes 0, 1 and 2, then fails on the range check. Any
     * other error ends the chain, so the caller sees onAdLoaded or onAdFailedToLoad.
     */
    private void loadNativeNormalFacebookAd(final Context context, final int getLayoutNativeResourceId, final String[] native_ad_ids,
                                            final int countReLoad, final NativeFacebookAdListener nativeFacebookAdListener) {
        // Any of these conditions ends the chain at once. They include the range check that stops
        // fallback after the last id and a network check that is repeated before every attempt.
        if (context == null || native_ad_ids == null || native_ad_ids.length == 0 || countReLoad >= native_ad_ids.length || !NetworkUtil.isNetworkConnect(context)) {
            nativeFacebookAdListener.onAdFailedToLoad();
            return;
        }
        String ad_id = native_ad_ids[countReLoad];
        // Each attempt gets a new NativeAd and overwrites the field, which is what lets the
        // identity check in onAdLoaded reject callbacks from earlier attempts or earlier calls.
        nativeAd = new NativeAd(context, ad_id);
        loadedNativeAds.add(nativeAd);
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of loading.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdsTestUtils.logs(TAG, "onError :: "+ad_id+" "+adError.getErrorCode() + "msg :: " + adError.getErrorMessage());
                // On no fill, try the next ad id
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    // The same listener and layout id are carried forward; only the index grows.
                    loadNativeNormalFacebookAd(context, getLayoutNativeResourceId, native_ad_ids, countReLoad + 1, nativeFacebookAdListener);
                } else {
                    if (nativeFacebookAdListener != null) {
                        nativeFacebookAdListener.onAdFailedToLoad();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.logs(TAG, "onAdClicked");
                // Clicks are reported through AdsTestUtils.updateClickAds with the context of the
                // load.
                AdsTestUtils.updateClickAds(context);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (OneFacebookNativeUtils.this.nativeAd == null || OneFacebookNativeUtils.this.nativeAd != ad) {
                    // Race condition, load() called again before last ad was displayed
                    nativeFacebookAdListener.onAdFailedToLoad();
                    return;
                }

                // An ad can arrive loaded yet already invalidated; such an ad is reported as a
                // failure rather than handed on.
                if (OneFacebookNativeUtils.this.nativeAd.isAdInvalidated()) {
                    nativeFacebookAdListener.onAdFailedToLoad();
                    return;
                }

                // nativeAd here is the field, which the check above showed to be this very ad.
                nativeFacebookAdListener.onAdLoaded(nativeAd);
            }
        }).build());
    }



    /**
     * Replaces ll_ad's contents with the ad view. Android refuses to add a view that already has a
     * parent, so the view is first detached by clearing all of its old parent's children. A null
     * container or view does nothing, and exceptions are logged, not thrown.
     */
    public void addMyNativeView(Context context, ViewGroup ll_ad, View nativeAdView) {
        if (ll_ad != null && nativeAdView != null) {
            try {
                if (nativeAdView.getParent() != null) {
                    ((ViewGroup) nativeAdView.getParent()).removeAllViews();
                }
                ll_ad.removeAllViews();
                ll_ad.addView(nativeAdView);
            } catch (Exception e) {
                Log.e("excription", e.getMessage());
            }

        }
    }


    /**
     * Banner twin of loadNativeNormalFacebookAd with the same index fallback, except that banner
     * ads are not added to loadedNativeAds.
     */
    private void loadNativeBannerFacebookAd(final Context context, final int getLayoutNativeResourceId, final String[] native_ad_ids,
                                            final int countReLoad, final NativeFacebookAdListener nativeFacebookAdListener) {
        if (context == null || native_ad_ids == null || native_ad_ids.length == 0 || countReLoad >= native_ad_ids.length || !NetworkUtil.isNetworkConnect(context)) {
            nativeFacebookAdListener.onAdFailedToLoad();
            return;
        }
        String ad_id = native_ad_ids[countReLoad];
        nativeBannerAd = new NativeBannerAd(context, ad_id);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On no fill, try the next ad id
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                    loadNativeBannerFacebookAd(context, getLayoutNativeResourceId, native_ad_ids, countReLoad + 1, nativeFacebookAdListener);
                } else {
                    // Any error code other than no-fill ends the chain immediately.
                    nativeFacebookAdListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.logs(TAG, "onAdClicked");
                AdsTestUtils.updateClickAds(context);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (OneFacebookNativeUtils.this.nativeBannerAd == null || OneFacebookNativeUtils.this.nativeBannerAd != ad) {
                    // Race condition, load() called again before last ad was displayed
                    nativeFacebookAdListener.onAdFailedToLoad();
                    return;
                }

                if (OneFacebookNativeUtils.this.nativeBannerAd.isAdInvalidated()) {
                    nativeFacebookAdListener.onAdFailedToLoad();
                    return;
                }

                // The view built here is not kept; the listener's own inflation then unregisters
                // the ad and registers its own view.
                inflateNativeBannerFacebookAd(nativeBannerAd, context, getLayoutNativeResourceId);
                nativeFacebookAdListener.onAdLoadedNativeBanner(nativeBannerAd);
            }
        }).build());
    }

    /**
     * The normal loader calls onAdLoaded and onAdFailedToLoad, while the banner loader calls
     * onAdLoadedNativeBanner and onAdFailedToLoad, so each implementation leaves the other success
     * method empty.
     */
    public interface NativeFacebookAdListener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdLoadedNativeBanner(NativeBannerAd nativeBunerAd);

        void onAdFailedToLoad();
    }

    /**
     * Create, resume and pause events only log; no ad is paused or reloaded on them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
        AdsTestUtils.logs(TAG, "onAdCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        AdsTestUtils.logs(TAG, "onAdResume");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs(TAG, "onAdPause");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        // Every native ad loaded here is destroyed, but only the last banner ad. An ad cached by a
        // NATIVE_CACHE_1 load here is destroyed too, so the cache is cleared first.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // Only this object's list is checked, so a cached ad loaded by another instance is left in
        // place.
        if (loadedNativeAds.contains(ConstantAds.nativeAd)) {
            ConstantAds.nativeAd = null;
        }

        // The current ad is destroyed here and skipped in the loop, since it is also in
        // loadedNativeAds; this avoids destroying it twice.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        for (NativeAd ad : loadedNativeAds) {
            if (ad != nativeAd) {
                ad.destroy();
            }
        }
        // Emptied so the destroyed ads are no longer referenced from this object.
        loadedNativeAds.clear();
    }
}
