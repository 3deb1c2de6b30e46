/*
 * Preloads one interstitial ad into shared static slots in ConstantAds and shows it later. The
 * network order comes from the flag given when the instance is first created: with flag 3 (on the
 * main thread) AdMob is tried first and FAN is the fallback, and with flag 4 the FAN ids are tried
 * in order and AdMob is the fallback. The load callbacks set isFinishLoadAds once a chain ends,
 * whether or not an ad arrived. showInterstitialAds checks time, count, load state and the
 * lifecycle, then shows the AdMob ad before the FAN ad. Each close callback hands control back to
 * the caller's listener and then starts the next preload.
 */
package com.core.adslib.sdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PreloadIntertitialAdsUtils_3_4 implements LifecycleObserver {
    private static PreloadIntertitialAdsUtils_3_4 instances;
    /**
     * Time in milliseconds of the last allowed show, written both by the gate check and after each
     * show, and shared through static state by every caller.
     */
    private static long lastTimeShowAds;
    /**
     * Counter used by the gate: a show is allowed only while this value is a multiple of the count
     * value from AdsTestUtils.
     */
    public static int countShowInapp;
    private final int flag;
    private InterstitialAd intertialFANInApp;
    /**
     * False while a load chain is running and true once it ends with an ad, a failure or no
     * network; showInterstitialAds refuses to show while it is false.
     */
    private boolean isFinishLoadAds = false;
    /**
     * Listener of the current show; the close callbacks call it once and then clear it, so it
     * cannot fire for a later ad.
     */
    private OnAdsPopupListenner onAdsClose;
    /**
     * Follows the observed lifecycle: false between ON_PAUSE and ON_RESUME, so no ad is shown
     * while the screen is paused.
     */
    private boolean isShowAds = true;

    private PreloadIntertitialAdsUtils_3_4(int flag) {
        this.flag = flag;
    }

    private boolean canShowAdmobIntertitialAd() {
        return ConstantAds.interstitialAdmobAd != null && ConstantAds.interstitialAdmobAd.isLoaded();
    }

    /**
     * A FAN ad must be loaded and not yet invalidated to be shown.
     */
    private boolean canShowFANIntertitialAd() {
        return ConstantAds.intertialFANInApp != null && ConstantAds.intertialFANInApp.isAdLoaded()
                && !ConstantAds.intertialFANInApp.isAdInvalidated();
    }

    /**
     * Lazy singleton: the flag only matters on the first call, and flags passed later are ignored.
     */
    public static PreloadIntertitialAdsUtils_3_4 getInstances(int flag) {
        if (instances == null) {
            instances = new PreloadIntertitialAdsUtils_3_4(flag);
        }
        return instances;
    }

    /**
     * Kiểm tra thời gian có được show ads hay không
     */
    private boolean isAllowShowAdsInapp() {
        // Example: with a delay value of 30, more than 30000 ms must have passed; a last show 40 s
        // ago gives 40000 > 30000, so the time check passes.
        boolean isTime = System.currentTimeMillis() - lastTimeShowAds > AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        // Example: with a count value of 3 and countShowInapp 0, 0 % 3 == 0 passes, and after the
        // increment below the counter is 1.
        boolean isShow = countShowInapp % AdsTestUtils.getCount_preview_back(AppContext.get().getContext()) == 0;
        // Both checks must pass; only then are the show time recorded and the counter advanced, so
        // a refused check leaves both untouched.
        if (isShow && isTime) {
            lastTimeShowAds = System.currentTimeMillis();
            countShowInapp++;
            return true;
        } else return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        isShowAds = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        isShowAds = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy(LifecycleOwner owner) {
        // Removes itself when the owner is destroyed, since showInterstitialAds adds this observer
        // to the caller's lifecycle on every show.
        owner.getLifecycle().removeObserver(this);
    }

    private void startLoadFANAds(final int count) {
        // Returns without starting a load for users who have bought the in-app purchase.
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())) {
            return;
        }
        // Example: with two FAN ids, a no-fill on index 0 retries index 1, and a no-fill there
        // reaches count 2, which ends the FAN chain here.
        if (count >= AdsTestUtils.getPopInAppFbAds(AppContext.get().getContext()).length) {
            // all FAN ids tried: fall back to AdMob when allowed
            if (flag == 4 && AdsTestUtils.runningOnMainThread()) {
                initAdmob();
            } else {
                isFinishLoadAds = true;
            }
            return;
        }
        // Each attempt creates a new FAN ad object; it is copied into the shared slot only when it
        // loads.
        intertialFANInApp = new InterstitialAd(AppContext.get().getContext(),
                AdsTestUtils.getPopInAppFbAds(AppContext.get().getContext())[count]);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the user closes the FAN ad, the caller resumes. The used ad is then
                // destroyed and its shared slot cleared so showInterstitialAds cannot reuse it,
                // and a new preload starts.
                if (onAdsClose != null) {
                    onAdsClose.onAdsClose();
                }
                onAdsClose = null;
                ConstantAds.intertialFANInApp.destroy();
                ConstantAds.intertialFANInApp = null;
                initPreloadAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // In test mode any error moves on to the next id; otherwise only a no-fill error
                // does, and any other error ends the chain with no ad.
                if (AdsTestUtils.isIsAdsTest()) {
                    startLoadFANAds(count + 1);
                } else {
                    if (adError == AdError.NO_FILL) {
                        startLoadFANAds(count + 1);
                    } else {
                        isFinishLoadAds = true;
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFinishLoadAds = true;
                // Publishing the ad to ConstantAds is what makes it visible to
                // canShowFANIntertitialAd and showInterstitialAds.
                ConstantAds.intertialFANInApp = intertialFANInApp;
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsTestUtils.logs("PreInterAd", "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        if (!intertialFANInApp.isAdLoaded()) {
            // load the ad
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = intertialFANInApp.buildLoadAdConfig().
                    withAdListener(interstitialAdListener).
                    build();
            intertialFANInApp.loadAd(loadAdConfig);
        }
    }

    public void initAdmob() {
        // With no network, this marks loading finished with no ad and returns.
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) {
            isFinishLoadAds = true;
            return;
        }
        // The chain is marked as loading before the request, so a show attempt in between closes
        // at once instead of showing.
        isFinishLoadAds = false;
        final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(AppContext.get().getContext());
        // Only the first AdMob id is used; this path does not retry over further ids.
        interstitialAd.setAdUnitId(AdsTestUtils.getPopInAppAds(AppContext.get().getContext())[0]);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs("PreInterAd", "onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Same close path as the FAN listener: clear the shared AdMob slot, resume the
                // caller once, then preload the next ad.
                if (ConstantAds.interstitialAdmobAd != null) {
                    ConstantAds.interstitialAdmobAd = null;
                }
                if (onAdsClose != null) {
                    onAdsClose.onAdsClose();
                }
                onAdsClose = null;
                initPreloadAds();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Under flag 3 AdMob was the first choice, so a failure moves on to the FAN chain;
                // under flag 4 AdMob was already the fallback, so the chain ends here.
                if (flag == 3) {
                    initFAN();
                } else {
                    isFinishLoadAds = true;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isFinishLoadAds = true;
                ConstantAds.interstitialAdmobAd = interstitialAd;
            }
        });

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    public void initFAN() {
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())) {
            isFinishLoadAds = true;
            return;
        }
        isFinishLoadAds = false;
        startLoadFANAds(0);
    }

    public void initPreloadAds() {
        // With flag 3 off the main thread, or any flag other than 3 or 4, nothing is loaded and
        // isFinishLoadAds keeps its value.
        if (flag == 3 && AdsTestUtils.runningOnMainThread()) {
            initAdmob();
        } else {
            if (flag == 4) {
                initFAN();
            }
        }
    }

    public void showInterstitialAds(OnAdsPopupListenner onAdsClose, Lifecycle lifecycle) {
        // The gate runs first, so it records the time and count even when a later check fails. On
        // any refusal the listener is called at once, so the caller continues without an ad.
        if (!isAllowShowAdsInapp() || !isFinishLoadAds || !isShowAds) {
            onAdsClose.onAdsClose();
            return;
        }
        // When neither slot has a usable ad, a new preload is started and the caller continues
        // right away, so this show is skipped.
        if (ConstantAds.interstitialAdmobAd == null &&
                (ConstantAds.intertialFANInApp == null || ConstantAds.intertialFANInApp.isAdInvalidated())) {
            initPreloadAds();
            onAdsClose.onAdsClose();
            return;
        }

        // Observing the lifecycle lets a pause during the show set isShowAds to false; the
        // listener is stored so the close callback can resume the caller.
        lifecycle.addObserver(this);
        this.onAdsClose = onAdsClose;
        // AdMob is preferred when both networks have a loaded ad.
        if (canShowAdmobIntertitialAd() && isShowAds) {
            ConstantAds.interstitialAdmobAd.show();
        } else if (canShowFANIntertitialAd() && isShowAds) {
            ConstantAds.intertialFANInApp.show();
        }
        lastTimeShowAds = System.currentTimeMillis();
    }
}
