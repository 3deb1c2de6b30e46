/*
 * Decides, for each ad slot on a screen, whether to show anything and which provider helper does
 * the work. Most entry points return first when there is no activity or AdsTestUtils reports an
 * in-app purchase. They then read one slot of the integer array from AdsTestUtils.getFlagAds: 1
 * routes to the OnePublisher, PreloadPublisher or PreloadAdmob helpers, 2 to the Facebook helpers
 * (usually after isCheckFacebookAppInstalled), and 3 or 4 to the _3_4 singletons. Cross-promotion
 * views inside the One*Container types are set up before the click-count gate, so they are filled
 * even when that gate stops the real ad. Interstitial state lives in popupType and the two
 * interstitial helpers, which initPopupInApp sets, so it must run before reloadAds or the popup
 * show methods.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.facebook.ads.AdSize;

public class AdManager {

    /**
     * Host activity; the null checks at the top of most methods turn a missing activity into a
     * silent no-op, or into an onAdsClose callback for the popup methods.
     */
    private AppCompatActivity mActivity;
    /**
     * Lifecycle handed unchanged to every helper this class constructs and to the preload show
     * calls that take one.
     */
    private Lifecycle mLifecycle;
    /**
     * Given to setTrackingListenner on cross-promotion containers in the init methods; the preload
     * and cache show methods do not attach it.
     */
    private CrossTrackingListenner mListenner;
    /**
     * Interstitial provider code copied from flag slot 8 by initPopupInApp. It stays 0 until then,
     * which sends the popup show methods to their default branch, where they only call onAdsClose.
     */
    private int popupType;
    /**
     * Created only by initRewardAds; while it is null, showRewardAds reports a load failure
     * instead of showing.
     */
    private OneRewardAdsUtils oneRewardAdsUtils;
    /**
     * Created by initPopupInApp for popup types 1, 3 and 4; the CacheFAN show path uses it for
     * types 1 and 3 and passes it into the Facebook singleton for type 4.
     */
    private OnePublisherIntertitialAdUtils onePublisherIntertitialAdUtils;
    /**
     * Created by initPopupInApp for popup type 2 before the installed-app and purchase checks, so
     * a non-null value does not by itself mean a Facebook ad was requested.
     */
    private OneFacebookInterstitialUtils oneFacebookInterstitialUtils;
    private static int countShowPopupDetail = 0;

    /**
     * Stores the screen's collaborators and calls AdsTestUtils.checkTimeResetIfNeed once per
     * construction, before any ad method can run.
     */
    public AdManager(AppCompatActivity activity, Lifecycle lifecycle, CrossTrackingListenner listener) {
        mActivity = activity;
        mLifecycle = lifecycle;
        AdsTestUtils.checkTimeResetIfNeed(mActivity);
        mListenner = listener;
    }

    /**
     * Purchasers return before the helper is built, leaving oneRewardAdsUtils null; showRewardAds
     * copes because it tests the purchase flag before it tests for null.
     */
    public void initRewardAds() {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }

        oneRewardAdsUtils = new OneRewardAdsUtils(mActivity, mLifecycle);
        oneRewardAdsUtils.init();
    }

    public void initPopupInApp() {
        if (mActivity == null) return;
        // Slot 8 selects the interstitial provider. It is cached in popupType, so reloadAds and
        // the show methods use the value read here rather than reading the flags again.
        popupType = AdsTestUtils.getFlagAds(mActivity)[8];
        // Types 3 and 4 share the publisher helper with type 1; how they differ is decided only in
        // showPopupInAppWithCacheFAN.
        if (popupType == 1 || popupType == 3 || popupType == 4) {
            onePublisherIntertitialAdUtils = new OnePublisherIntertitialAdUtils(mActivity, mLifecycle);
            // Only the first id of the popup id list is used.
            onePublisherIntertitialAdUtils.init(AdsTestUtils.getPopInAppAds(mActivity)[0]);
            // The helper is initialised for purchasers too; only the ad request is skipped, so
            // show calls still find a non-null helper.
            if (!AdsTestUtils.isInAppPurchase(mActivity)) {
                onePublisherIntertitialAdUtils.reloadAds();
            }
        } else if (popupType == 2) {
            oneFacebookInterstitialUtils = new OneFacebookInterstitialUtils(mActivity, mLifecycle);
            // An early return here leaves the helper created but with no load requested.
            if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                return;
            }
            if (AdsTestUtils.isInAppPurchase(mActivity)) {
                return;
            }
            oneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getPopInAppFbAds(mActivity));
        }
    }

    /**
     * Does nothing until initPopupInApp has set popupType and built the matching helper, because
     * the type tests and null checks below then fall through.
     */
    public void reloadAds() {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (popupType == 1 || popupType == 3 || popupType == 4) {
            if (onePublisherIntertitialAdUtils == null) return;
            onePublisherIntertitialAdUtils.reloadAds();
        }if (popupType == 2) {
            if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                return;
            }
            if (oneFacebookInterstitialUtils == null) return;
            oneFacebookInterstitialUtils.loadFacebookOnly(mActivity, AdsTestUtils.getPopInAppFbAds(mActivity));
        }
    }

    /**
     * Purchasers get onUnlockFeatures with no ad at all; a missing helper or activity gives
     * onRewardedVideoAdLoadedFail; otherwise the helper loads and shows with the same listener.
     */
    public void showRewardAds(RewardedVideoListener listener) {
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            listener.onUnlockFeatures();
            return;
        }
        // oneRewardAdsUtils is null when initRewardAds was not called or returned early for a
        // purchaser.
        if (oneRewardAdsUtils == null || mActivity == null) {
            listener.onRewardedVideoAdLoadedFail();
            return;
        }

        oneRewardAdsUtils.loadAndShowNow(listener);
    }

    /**
     * Flag slot 0 selects the home banner provider; any value other than 1 or 2 leaves only the
     * cross banner.
     */
    public void initBannerHome(OneBannerContainer crossView, ViewGroup container) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagBanner = AdsTestUtils.getFlagAds(mActivity)[0];
        // The cross banner is configured before the click-count gate below, so it is set up even
        // when real ads are withheld.
        if (crossView != null) {
            crossView.setTrackingListenner(mListenner);
            crossView.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            crossView.getCrossBannerView().showTagAd(false);
        }
        // Returning here skips only the real ad; the cross banner configured above stays in place.
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        switch (flagBanner) {
            case 1:
                // A new helper is created on each call and not retained; only the first home
                // banner id is used.
                new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerAdaptive(container, AdsTestUtils.getBannerHomeAds(mActivity)[0]);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                // Facebook banners in this class all use the 50-height size constant from the
                // Facebook ads library.
                AdSize adSize = AdSize.BANNER_HEIGHT_50;

                new OneFacebookBannerUtils(mActivity, mLifecycle).initBannerFacebook(container,
                        AdsTestUtils.getBannerFbHomeAds(mActivity), adSize);
                break;
            default:

        }
    }

    /**
     * Same shape as initBannerHome but reads flag slot 1 and the "other" id lists, still with the
     * home cross banner, and it has no click-count check before the real banner.
     */
    public void initBannerOther(OneBannerContainer crossView, ViewGroup container) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagBanner = AdsTestUtils.getFlagAds(mActivity)[1];
        if (crossView != null) {
            crossView.setTrackingListenner(mListenner);
            crossView.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            crossView.getCrossBannerView().showTagAd(false);
        }
        switch (flagBanner) {
            case 1:
                new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerAdaptive(container, AdsTestUtils.getBannerOtherAds(mActivity)[0]);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                AdSize adSize = AdSize.BANNER_HEIGHT_50;

                new OneFacebookBannerUtils(mActivity, mLifecycle).initBannerFacebook(container,
                        AdsTestUtils.getBannerFbOtherAds(mActivity), adSize);
                break;
            default:
        }
    }

    /**
     * Every skip path calls onAdsClose, so the caller's close handler runs whether or not an ad
     * appears. Types 3 and 4 reach the default branch here; they are shown only through
     * showPopupInAppWithCacheFAN.
     */
    public void showPopupInApp(boolean isTimeCall, boolean isShowAds, OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        // Both flags must be true; showPopInAppDiscard passes its count result as isTimeCall and
        // its delay result as isShowAds.
        if (!isShowAds || !isTimeCall) {
            listenner.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        switch (popupType) {
            case 1:
                if (onePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                }
                // The listener is handed to the helper, which is then responsible for the close
                // callback.
                onePublisherIntertitialAdUtils.showInterstitialAds(listenner);
                break;
            case 2:
                if (oneFacebookInterstitialUtils == null) {
                    listenner.onAdsClose();
                    return;
                }
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                }
                oneFacebookInterstitialUtils.showFacebookAd(listenner);
                break;
            default:
                listenner.onAdsClose();
        }
    }

    public void showPopInAppDiscard(OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        // A zero interval disables this popup and also keeps the modulo below from dividing by
        // zero.
        if (AdsTestUtils.getCount_discard(mActivity) == 0) {
            listenner.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        // With an interval of 3, a counter of 4 gives 4 % 3 = 1, so no ad and the counter becomes
        // 5; at 5 it becomes 6; at 6, 6 % 3 = 0 and the ad path is tried.
        boolean isShowAdWithCount = (ConstantAds.countDiscard) % AdsTestUtils.getCount_discard(mActivity) == 0;
        // Minimum gap since the last ad time kept by AppOpenManager; the delay setting is in
        // seconds, so a setting of 30 needs at least 30000 ms to have elapsed.
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager
                .getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;

        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);

        // ConstantAds.countDiscard is static and shared, and this method advances it only on
        // skipped calls; when the count matches it is left unchanged here.
        if (!isShowAdWithCount) {
            ConstantAds.countDiscard += 1;
            listenner.onAdsClose();
            return;
        }

        // isShowAdWithCount is necessarily true at this point, so only the delay result decides
        // whether showPopupInApp gets past its argument check.
        showPopupInApp(isShowAdWithCount, isShowAdWithDelay, listenner);
    }

    /**
     * Preloads a Facebook "other" banner with the same ids and size that initBannerOther uses for
     * flag 2, without any activity, purchase, flag or installed-app check.
     */
    public void initFacebookBannerOther() {
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        new OneFacebookBannerUtils(mActivity, mLifecycle).preloadBannerFacebook(
                AdsTestUtils.getBannerFbOtherAds(mActivity), adSize);
    }

    /**
     * Acts only when flag slot 1 selects Facebook. It asks the same PreloadFacebookBannerAdsUtils
     * singleton that preLoadBannerAds preloads into to place its banner in container, with no
     * activity-null or purchase check.
     */
    public void onResume(ViewGroup container) {
        int typeBanner = AdsTestUtils.getFlagAds(mActivity)[1];
        if (typeBanner != 2) {
            return;
        }
        if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        PreloadFacebookBannerAdsUtils.getInstances().showBanner2(mActivity, container);
    }

    public void preLoadBannerAds() {
        if (mActivity == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        // Slot 1 is the same slot read by showBannerPreload and onResume, so preload and show pick
        // the same provider.
        int flagAd = AdsTestUtils.getFlagAds(mActivity)[1];
        // Only the Facebook banner is preloaded here
        if (flagAd != 2) {
            return;
        }
        if (flagAd == 2) {
            // runOnUiThread runs the preload at once when already on the UI thread and queues it
            // otherwise, so this method may be called from any thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadFacebookBannerAdsUtils.getInstances().preLoadBanner(mActivity);
                }
            });
            return;
        } else if (flagAd == 1) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadAdmobPublisherBannerAdUtils.getInstance().init(mActivity);
                }
            });
            return;
        } else if (flagAd == 3 || flagAd == 4) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadBannerAdsUtils_3_4.getInstances(flagAd).initPreloadAds();
                }
            });
        }

    }

    /**
     * Only publisher banners (flag 1 in slot 1) are created here; for other flags this sets up the
     * cross banner alone, and the Facebook banner is placed by showBannerPreload or
     * showFacebookBannerOther.
     */
    public void initBannerOtherWithCacheFAN(OneBannerContainer crossView, ViewGroup container) {
        if (mActivity == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagBanner = AdsTestUtils.getFlagAds(mActivity)[1];
        if (crossView != null) {
            crossView.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            crossView.getCrossBannerView().showTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        if (flagBanner == 1) {
            new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerAdaptive(container, AdsTestUtils.getBannerOtherAds(mActivity)[0]);
        }
    }

    /**
     * Slot 2 drives the exit banner. The publisher path calls initBannerExit rather than the
     * adaptive banner used by the home and other slots, and there is no click-count check.
     */
    public void initBannerExit(OneBannerContainer crossView, ViewGroup container) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagBanner = AdsTestUtils.getFlagAds(mActivity)[2];
        if (crossView != null) {
            crossView.setTrackingListenner(mListenner);
            crossView.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            crossView.getCrossBannerView().showTagAd(false);
        }
        switch (flagBanner) {
            case 1:
                new OnePublisherBannerAdUtils(mActivity, mLifecycle).initBannerExit(container, AdsTestUtils.getBannerExitAds(mActivity)[0]);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                AdSize adSize = AdSize.BANNER_HEIGHT_50;

                new OneFacebookBannerUtils(mActivity, mLifecycle).initBannerFacebook(container,
                        AdsTestUtils.getBannerFbExitAds(mActivity), adSize);
                break;
            default:

        }
    }

    public void preloadIntertitialAds(){
        if (mActivity == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        // Slot 8, the same slot initPopupInApp reads. A value of 1 returns immediately; 2, 3 and 4
        // all start the Facebook interstitial singleton on the UI thread.
        int flagIntertital = AdsTestUtils.getFlagAds(mActivity)[8];

        if (flagIntertital == 1) {
            return;
        } else if (flagIntertital == 2 || flagIntertital == 3 || flagIntertital == 4) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadFacebookIntertitialsAdsUtils.getInstances().init();
                }
            });
        } else if (flagIntertital == 1) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadAdmobIntertitialAdsUtils.getInstance().init();
                }
            });
        }
    }

    /**
     * Slot 3 chooses the provider. Both container subclasses get the tracking listener and the
     * home cross native before the click-count gate; a plain FrameLayout skips straight to the
     * gate.
     */
    public void initNativeTopHome(FrameLayout container, int admobTemplateId, int facebookTemplateId) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagNative = AdsTestUtils.getFlagAds(mActivity)[3];
        if (container instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) container;
            convertContainer.setTrackingListenner(mListenner);
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeView().setTagAd(false);
        } else if (container instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer convertContainer = (OneNativeSmallContainer) container;
            convertContainer.setTrackingListenner(mListenner);
            convertContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        switch (flagNative) {
            case 1:
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                // Only the first id is used, and admobTemplateId is passed through to the helper
                // unchanged; a fresh helper is created on each call.
                onePublisherNativeAdUtils.initNativeGoogleAds(mActivity, AdsTestUtils.getNativeTopHomeAds(mActivity)[0],
                        container, admobTemplateId, NativeType.NATIVE_NORMAL);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                // facebookTemplateId is used only on this branch; the Facebook path needs the
                // installed-app check above to pass.
                new OneFacebookNativeUtils(mActivity, mLifecycle).initNativeFacebook(container, facebookTemplateId,
                        AdsTestUtils.getNativeFbTopHomeAds(mActivity), NativeType.NATIVE_NORMAL);
                break;
            default:
        }
    }

    /**
     * Same as initNativeTopHome but reads slot 4, which is also the slot the NATIVE_CACHE_1 cache
     * methods read, and the bottom-home id lists.
     */
    public void initNativeBottomHome(FrameLayout container, int admobTemplateId, int facebookTemplateId) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagNative = AdsTestUtils.getFlagAds(mActivity)[4];
        if (container instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) container;
            convertContainer.setTrackingListenner(mListenner);
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeView().setTagAd(false);
        } else if (container instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer convertContainer = (OneNativeSmallContainer) container;
            convertContainer.setTrackingListenner(mListenner);
            convertContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        switch (flagNative) {
            case 1:
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAds(mActivity, AdsTestUtils.getNativeBottomHomeAds(mActivity)[0],
                        container, admobTemplateId, NativeType.NATIVE_NORMAL);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                new OneFacebookNativeUtils(mActivity, mLifecycle).initNativeFacebook(container, facebookTemplateId,
                        AdsTestUtils.getNativeFbBottomHomeAds(mActivity), NativeType.NATIVE_NORMAL);
                break;
            default:
        }
    }

    /**
     * Slot 6 drives the exit native. Only OneNativeContainer gets cross setup, and it uses the
     * "other" cross native; a small container gets none.
     */
    public void initNativeExitHome(FrameLayout container, int admobTemplateId, int facebookTemplateId) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagNative = AdsTestUtils.getFlagAds(mActivity)[6];
        if (container instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) container;
            convertContainer.setTrackingListenner(mListenner);
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeOther());
            convertContainer.getCrossNativeView().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }

        switch (flagNative) {
            case 1:
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAds(mActivity, AdsTestUtils.getNativeExitAds(mActivity)[0],
                        container, admobTemplateId, NativeType.NATIVE_NORMAL);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                new OneFacebookNativeUtils(mActivity, mLifecycle).initNativeFacebook(container, facebookTemplateId,
                        AdsTestUtils.getNativeFbExitAds(mActivity), NativeType.NATIVE_NORMAL);
                break;
            default:

        }
    }

    /**
     * NATIVE_CACHE_1 reads slot 4 and the bottom-home ids; every other type reads slot 6 and the
     * "other" ids. These are the same slots showNativeAdCache and showNativePreload read, so a
     * load here and a later show pick the same provider.
     */
    public void initNativeCache(NativeType nativeType) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagCache;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            flagCache = AdsTestUtils.getFlagAds(mActivity)[4];
        } else {
            flagCache = AdsTestUtils.getFlagAds(mActivity)[6];
        }

        // There is no click-count gate and no default case, so a slot value outside 1 to 4 loads
        // nothing.
        switch (flagCache) {
            case 1:
                String[] listId;
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    listId = AdsTestUtils.getNativeBottomHomeAds(mActivity);
                } else {
                    listId = AdsTestUtils.getNativeOtherAds(mActivity);
                }
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                // Only the first id is used; the helper is not kept, so the load result is
                // reachable only through whatever cache it fills for nativeType.
                onePublisherNativeAdUtils.initNativeGoogleAdsCache(mActivity, listId[0], nativeType);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                String[] listIdFB;
                if (nativeType == NativeType.NATIVE_CACHE_1) {
                    listIdFB = AdsTestUtils.getNativeFbBottomHomeAds(mActivity);
                } else {
                    listIdFB = AdsTestUtils.getNativeFbOtherAds(mActivity);
                }
                // A null container and template 0 mean this call places nothing on screen;
                // nativeType is what separates it from the on-screen Facebook calls.
                new OneFacebookNativeUtils(mActivity, mLifecycle).initNativeFacebook(null, 0,
                        listIdFB, nativeType);
                break;
            case 3:
            case 4:
                // Types 3 and 4 get separate singletons from getInstance(flagCache), and this
                // branch has no installed-app check.
                PreloadNativeAdsUtils_3_4.getInstance(flagCache).preloadAds(mActivity, nativeType);
                break;
        }
    }

    /**
     * Unlike initNativeCache with NATIVE_CACHE_1, this reads slot 5 and the "other" id lists but
     * still labels the load NATIVE_CACHE_1; showNativeAdCache1 and showNativeCache2 read the same
     * slot 5.
     */
    public void initNativeCache1() {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagCache = AdsTestUtils.getFlagAds(mActivity)[5];
        switch (flagCache) {
            case 1:
                OnePublisherNativeAdUtils onePublisherNativeAdUtils = new OnePublisherNativeAdUtils(mActivity, mLifecycle);
                onePublisherNativeAdUtils.initNativeGoogleAdsCache(mActivity, AdsTestUtils.getNativeOtherAds(mActivity)[0],
                        NativeType.NATIVE_CACHE_1);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    return;
                }
                new OneFacebookNativeUtils(mActivity, mLifecycle).initNativeFacebook(null, 0,
                        AdsTestUtils.getNativeFbOtherAds(mActivity), NativeType.NATIVE_CACHE_1);
                break;
            default:
        }
    }

    /**
     * Same slot mapping as initNativeCache, 4 for NATIVE_CACHE_1 and 6 otherwise, but the work
     * goes to the Preload singletons on the UI thread. The activity argument, not mActivity, is
     * handed to them and captured by the Runnables.
     */
    public void preLoadNativeAds(Activity activity, NativeType nativeType) {
        if (mActivity == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagCache;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            flagCache = AdsTestUtils.getFlagAds(mActivity)[4];
        } else {
            flagCache = AdsTestUtils.getFlagAds(mActivity)[6];
        }

        if (flagCache == 2) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadFacebookNativeAdsUtils.getInstance().preloadNative(activity, nativeType);
                }
            });
        } else if (flagCache == 1) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadPublisherNativeAdsUtils.instance().preloadNative(activity, nativeType);
                }
            });
        } else if (flagCache == 3 || flagCache == 4) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadNativeAdsUtils_3_4.getInstance(flagCache).preloadAds(activity, nativeType);
                }
            });
        }
    }

    /**
     * Counterpart to preLoadNativeAds: the slot choice is identical, so a preload and a show with
     * the same nativeType reach the same singleton. The show runs on the caller's thread, and no
     * tracking listener is attached to the container.
     */
    public void showNativePreload(Activity activity, FrameLayout container, NativeType nativeType, int admobTemplateId, int facebookTemplateId) {
        if (mActivity == null) return;
        if (AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (container instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) container;
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeView().setTagAd(false);
        } else if (container instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer convertContainer = (OneNativeSmallContainer) container;
            convertContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        int flagCache;
        if (nativeType == NativeType.NATIVE_CACHE_1) {
            flagCache = AdsTestUtils.getFlagAds(mActivity)[4];
        } else {
            flagCache = AdsTestUtils.getFlagAds(mActivity)[6];
        }
        if (flagCache == 2) {
            PreloadFacebookNativeAdsUtils.getInstance().showNativeAd(activity, nativeType, container, facebookTemplateId);
        } else if (flagCache == 1) {
            PreloadPublisherNativeAdsUtils.instance().showNativeCache(activity, nativeType, container, admobTemplateId);
        } else if (flagCache == 3 || flagCache == 4) {
            PreloadNativeAdsUtils_3_4.getInstance(flagCache).showNativeAdsPreload(activity, nativeType, container, admobTemplateId, facebookTemplateId);
        }
    }

    /**
     * Static, so it works without an AdManager instance; it has no activity-null or purchase check
     * of its own, only the click-count gate after the cross-native setup.
     */
    public static void showNativeAdCache(Context context, NativeType mNativeType, FrameLayout container, int admobTemplate, int facebookTemplate) {
        int flagAds;
        if (mNativeType == NativeType.NATIVE_CACHE_1) {
            flagAds = AdsTestUtils.getFlagAds(context)[4];
        } else {
            flagAds = AdsTestUtils.getFlagAds(context)[6];
        }

        if (container instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) container;
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeView().setTagAd(false);
        } else if (container instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer convertContainer = (OneNativeSmallContainer) container;
            convertContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(context)) {
            return;
        }
        switch (flagAds) {
            case 1:
                addMyViewToContainer(container, new OnePublisherNativeAdUtils()
                        .getNativeView(context, mNativeType, admobTemplate));
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(context)) {
                    return;
                }
                addMyViewToContainer(container, new OneFacebookNativeUtils()
                        .getNativeFacebookView(context, mNativeType, facebookTemplate));
                break;
            case 3:
            case 4:
                // The cast requires context to be an Activity whenever the slot value is 3 or 4;
                // any other Context throws ClassCastException here.
                PreloadNativeAdsUtils_3_4.getInstance(flagAds).showNativeAdsPreload((Activity) context, mNativeType, container, admobTemplate, facebookTemplate);
                break;
            default:
                break;
        }
    }

    /**
     * Reads slot 5 and uses the template-only view getters, which take no native type, so it shows
     * whatever those helpers return for the slot 5 cache.
     */
    public static void showNativeAdCache1(Context context, FrameLayout view, int admobTemplateId, int facebookTemplateId) {
        int flagAds = AdsTestUtils.getFlagAds(context)[5];
        if (view instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) view;
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeView().setTagAd(false);
        } else if (view instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer convertContainer = (OneNativeSmallContainer) view;
            convertContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(context)) {
            return;
        }
        switch (flagAds) {
            case 1:
                addMyViewToContainer(view, new OnePublisherNativeAdUtils().getNativeView(context, admobTemplateId));
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(context)) {
                    return;
                }
                addMyViewToContainer(view, new OneFacebookNativeUtils().getNativeFacebookView(context, facebookTemplateId));
                break;
            default:
                break;
        }
    }

    /**
     * Reads slot 5 like showNativeAdCache1; here flag 1 adds only the publisher view and flag 2
     * only the Facebook view.
     */
    public static void showNativeCache2(Context context, FrameLayout view, int admobTemplateId, int facebookTemplateId) {
        int flagAds = AdsTestUtils.getFlagAds(context)[5];
        if (view instanceof OneNativeContainer) {
            OneNativeContainer convertContainer = (OneNativeContainer) view;
            convertContainer.getCrossNativeView().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeView().setTagAd(false);
        } else if (view instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer convertContainer = (OneNativeSmallContainer) view;
            convertContainer.getCrossNativeViewSmall().initCrossNative(CrossAdManagerUtils.get().getCrossNativeHome());
            convertContainer.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(context)) {
            return;
        }
        switch (flagAds) {
            case 1:
                addMyViewToContainer(view, new OnePublisherNativeAdUtils().getNativeView(context, admobTemplateId));
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(context)) {
                    return;
                }
                addMyViewToContainer(view, new OneFacebookNativeUtils().getNativeFacebookView(context, facebookTemplateId));
                break;
            default:
                break;
        }
    }

    /**
     * Moves a possibly cached view into container. A view can have only one parent, and addView
     * throws IllegalStateException otherwise, so the old parent is cleared first; that also drops
     * the old parent's other children. container is then emptied so it ends up holding just this
     * view.
     */
    public static void addMyViewToContainer(ViewGroup container, View view) {
        if (container == null || view == null) {
            return;
        }
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            container.removeAllViews();
            container.addView(view);
        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage());
        }
    }

    /**
     * Same gating as showPopupInApp but handles all four types. Type 2 shows from the Facebook
     * preload singleton rather than oneFacebookInterstitialUtils, type 3 asks the publisher helper
     * to show with the activity, and type 4 goes to the Facebook singleton with the publisher
     * helper passed in.
     */
    public void showPopupInAppWithCacheFAN(boolean isTimeCall, boolean isShowAds, OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        if (!isShowAds || !isTimeCall) {
            listenner.onAdsClose();
            return;
        }

        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            listenner.onAdsClose();
            return;
        }
        switch (popupType) {
            case 1:
                if (onePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                }
                onePublisherIntertitialAdUtils.showInterstitialAds(listenner);
                break;
            case 2:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                }
                PreloadFacebookIntertitialsAdsUtils.getInstances().showInterstitialAds(mActivity, listenner);
                break;
            case 3:
                if (onePublisherIntertitialAdUtils == null) {
                    listenner.onAdsClose();
                    return;
                }
                onePublisherIntertitialAdUtils.showAdmobBeforeFAN(listenner, mActivity);
                break;
            case 4:
                if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
                    listenner.onAdsClose();
                    return;
                }
                // initPopupInApp creates the publisher helper for type 4; this branch passes it as
                // is, with no null check, together with the listener.
                PreloadFacebookIntertitialsAdsUtils.getInstances().showFANAdsBeforeAdmob(mActivity, listenner, onePublisherIntertitialAdUtils);
                break;
            default:
                listenner.onAdsClose();
        }
    }

    /**
     * Separate from showPopupInAppWithCacheFAN (lowercase "app" in the name). It applies the
     * counter and delay rules of showPopInAppDiscard to ConstantAds.countPreviewPhoto and the
     * preview-back interval; with an interval of 2, a counter of 1 is skipped and becomes 2, and
     * at 2 the ad path is tried.
     */
    public void showPopupInappWithCacheFAN(OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        // A zero interval disables this popup and also guards the modulo below against division by
        // zero.
        if (AdsTestUtils.getCount_preview_back(mActivity) == 0) {
            listenner.onAdsClose();
            return;
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            listenner.onAdsClose();
            return;
        }

        boolean isShowAdWithCount = (ConstantAds.countPreviewPhoto) % AdsTestUtils.getCount_preview_back(mActivity) == 0;
        boolean isShowAdWithDelay = (System.currentTimeMillis() - AppOpenManager
                .getLastTimeShowAds()) >= AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;

        AdsTestUtils.logs("AdManager", "isShowAdWithCount " + isShowAdWithCount + ", isShowAdWithDelay " + isShowAdWithDelay);

        if (!isShowAdWithCount) {
            ConstantAds.countPreviewPhoto += 1;
            listenner.onAdsClose();
            return;
        }

        // The count result is true here, so only the delay result can stop the CacheFAN show path.
        showPopupInAppWithCacheFAN(isShowAdWithCount, isShowAdWithDelay, listenner);
    }

    /**
     * Shows whatever the slot 1 preload singleton holds; the flag is read through the AppContext
     * context rather than mActivity. preLoadBannerAds preloads only for flag 2, so for other
     * values this relies on preloads started elsewhere.
     */
    public void showBannerPreload(OneBannerContainer crossView, ViewGroup mContainer) {
        if (mActivity == null || mContainer == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        if (crossView != null) {
            crossView.getCrossBannerView().initCrossBanner(CrossAdManagerUtils.get().getCrossBannerHome());
            crossView.getCrossBannerView().showTagAd(false);
        }
        if (!AdsTestUtils.isCheckCountClickAvaiable(mActivity)) {
            return;
        }
        // Values other than 1 to 4 leave only the cross banner.
        int flagAd = AdsTestUtils.getFlagAds(AppContext.get().getContext())[1];
        if (flagAd == 2) {
            PreloadFacebookBannerAdsUtils.getInstances().showBanner(mActivity, mLifecycle, mContainer);
        } else if (flagAd == 1) {
            PreloadAdmobPublisherBannerAdUtils.getInstance().showPublisherBanner(mActivity, mLifecycle, mContainer);
        } else if (flagAd == 3 || flagAd == 4) {
            PreloadBannerAdsUtils_3_4.getInstances(flagAd).showBannerAdsPreload(mActivity, mLifecycle, mContainer);
        }
    }

    /**
     * Places the shared static ConstantAds.BANNER_FACEBOOK_CACHE view. addMyViewToContainer
     * detaches it from its previous parent first, so the same cached view can move between
     * screens.
     */
    public void showFacebookBannerOther(ViewGroup container) {
        int flag = AdsTestUtils.getFlagAds(mActivity)[1];
        if (flag != 2) {
            return;
        }
        if (!AdsTestUtils.isCheckFacebookAppInstalled(mActivity)) {
            return;
        }
        if (ConstantAds.BANNER_FACEBOOK_CACHE == null) {
            return;
        }
        addMyViewToContainer(container, ConstantAds.BANNER_FACEBOOK_CACHE);
    }

    /**
     * On the purchase or null-activity exit no listener method is called, unlike the popup
     * methods, which call onAdsClose. Types 1 and 2 show on the caller's thread; 3 and 4 are
     * posted to the UI thread with mLifecycle.
     */
    public void showIntertitialAdsPreload(OnAdsPopupListenner listenner) {
        if (mActivity == null || AdsTestUtils.isInAppPurchase(mActivity)) {
            return;
        }
        int flagPopup = AdsTestUtils.getFlagAds(AppContext.get().getContext())[8];

        if (flagPopup == 1) {
            PreloadAdmobIntertitialAdsUtils.getInstance().showInterstitialAds(mActivity, listenner);
            return;
        } else if (flagPopup == 2) {
            PreloadFacebookIntertitialsAdsUtils.getInstances().showInterstitialAds(mActivity, listenner);
        } else if (flagPopup == 3 || flagPopup == 4) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreloadIntertitialAdsUtils_3_4.getInstances(flagPopup).showInterstitialAds(listenner, mLifecycle);
                }
            });
        }
    }
}
