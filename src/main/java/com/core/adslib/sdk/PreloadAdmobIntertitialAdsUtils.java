/*
 * Process-wide singleton that keeps one interstitial ad preloaded and shows it when a time gap and
 * a counter both allow. init creates the ad and its listener and starts the first load;
 * showInterstitialAds checks the gate and either shows the ready ad on the UI thread or starts a
 * load. The caller's listener is called at once when nothing is shown, and from onAdClosed after a
 * shown ad, which also loads the next one.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PreloadAdmobIntertitialAdsUtils {
    private static PreloadAdmobIntertitialAdsUtils instance;
    /**
     * Limits retries after a no-fill failure to one; reset to false each time an ad is shown.
     */
    private boolean isReloadAds=false;
    private PublisherInterstitialAd interstitialAd;
    /**
     * Static time in ms of the last allowed or actual show, shared by all callers.
     */
    private static long lastTimeShowAds = 0;
    private OnAdsPopupListenner onAdsClose;
    private boolean isShowAds=true;
    public static  int countShowInapp=0;
    private boolean canShowIntertitialAd(){
        return interstitialAd!=null&&interstitialAd.isLoaded();
    }
    public static PreloadAdmobIntertitialAdsUtils getInstance(){
        if (instance==null){
            instance=new PreloadAdmobIntertitialAdsUtils();
        }
        return instance;
    }

    /**
     * Passes when more than the configured delay has gone by since the last show and the counter
     * is a multiple of the configured count; on a pass it stamps the time and advances the
     * counter.
     */
    private boolean isAllowShowAdsInapp() {
        // The delay is read in seconds and scaled to ms; a delay of 30 means the gap must exceed
        // 30000 ms.
        boolean isTimeOk = System.currentTimeMillis() - lastTimeShowAds > AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        boolean isCountOk = countShowInapp %AdsTestUtils.getCount_preview_back(AppContext.get().getContext())== 0;
        if (isTimeOk&&isCountOk) {
            // Stamped before it is known whether an ad is ready, so an attempt with no ad still
            // starts a new gap.
            lastTimeShowAds = System.currentTimeMillis();
            countShowInapp +=1;
            return true;
        }
        return false;
    }
    private void loadInterstitialAd() {
        // Does nothing before init, during a load, or when an ad is already waiting, so a ready ad
        // is never replaced.
        if (interstitialAd!=null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        isShowAds=false;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume(){
        isShowAds=true;
    }
    public void init(){
        // Offline means no ad object is created, and every later load request does nothing until
        // init runs again online.
        if(!NetworkUtil.isNetworkConnect(AppContext.get().getContext())){
            return;
        }
        interstitialAd=new PublisherInterstitialAd(AppContext.get().getContext());
        // Only the first ad unit id of the configured list is used.
        interstitialAd.setAdUnitId(AdsTestUtils.getPopInAppAds(AppContext.get().getContext())[0]);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs("PreAdmob","onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (onAdsClose!=null){
                    onAdsClose.onAdsClose();
                }
                // Starts loading the next ad as soon as one closes.
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // At most one retry per show cycle, and only for the no-fill error code.
                if(!isReloadAds&&loadAdError.getCode()== AdRequest.ERROR_CODE_NO_FILL){
                    isReloadAds=true;
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        loadInterstitialAd();
    }
    public void showInterstitialAds(Activity activity,OnAdsPopupListenner onAdsClose){
        // The caller's listener must be non-null; it is called right away so the caller can carry
        // on without an ad.
        if (activity == null||!isAllowShowAdsInapp()||!isShowAds) {
            onAdsClose.onAdsClose();
            return;
        }
        if (canShowIntertitialAd()&&isShowAds) {
            // Kept so onAdClosed can call the caller back once the ad is dismissed.
            this.onAdsClose=onAdsClose;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isReloadAds=false;
                    interstitialAd.show();
                    // Re-stamped at the real show time, which is later than the stamp set by the
                    // gate.
                    lastTimeShowAds = System.currentTimeMillis();
                }
            });
        }else {
            // tải ngay lập tức quảng cáo
            loadInterstitialAd();
            // The caller continues at once; the ad started loading here can serve a later call.
            onAdsClose.onAdsClose();
        }
    }
}
