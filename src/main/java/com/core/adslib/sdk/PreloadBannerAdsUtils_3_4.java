/*
 * Singleton that preloads one banner from either Google or Facebook Audience Network and stores
 * the loaded view in ConstantAds for screens to attach. With flag 3 the Google banner is tried
 * first and the Facebook placements are the fallback when it fails; with flag 4 each Facebook
 * placement is tried in turn and, once those run out, the Google banner is tried when on the main
 * thread. isFinishLoadAds is cleared when a load starts and set again when a chain ends, and
 * showBannerAdsPreload attaches nothing while it is false. When both views exist, show prefers the
 * Google one.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PreloadBannerAdsUtils_3_4 implements LifecycleObserver {
    /**
     * Fixed by the first getInstances call; later calls with another flag get the first instance
     * unchanged.
     */
    private final int flag;
    /**
     * Starts true so show isn't blocked before any load has begun.
     */
    private boolean isFinishLoadAds=true;
    private static PreloadBannerAdsUtils_3_4 instances;
    /**
     * Same width rule as the other banner class, read from application resources: 720 px at
     * density 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        DisplayMetrics displayMetrics = AppContext.get().getContext().getResources().getDisplayMetrics();

        float density = displayMetrics.density;

        float adWidthPixels = displayMetrics.widthPixels;

        int adWidth =(int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AppContext.get().getContext(), adWidth);
    }
    /**
     * The flag argument matters only on the first call, when the instance is created.
     */
    public static PreloadBannerAdsUtils_3_4 getInstances(int flag){
        if (instances==null){
            instances=new PreloadBannerAdsUtils_3_4(flag);
        }
        return instances;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause(){
        if (ConstantAds.publisherAdView!=null){
            ConstantAds.publisherAdView.pause();
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume(){
        if (ConstantAds.publisherAdView!=null){
            ConstantAds.publisherAdView.resume();
        }
    }
    private PreloadBannerAdsUtils_3_4(int flag){
        this.flag=flag;
    }

    /**
     * count indexes the Facebook placement list; each failure that continues the chain recurses
     * with count+1.
     */
    private void preLoadBannerFB(int count){
        // Also stops at once for purchasers, going straight to the end-of-chain branch.
        if (count<AdsTestUtils.getBannerFbOtherAds(AppContext.get().getContext()).length&&!AdsTestUtils.isInAppPurchase(AppContext.get().getContext())){
            isFinishLoadAds=false;
            AdView adView =  new AdView(AppContext.get().getContext(),AdsTestUtils.getBannerFbOtherAds(AppContext.get().getContext())[count],com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            AdListener listener=new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // In test mode any error moves to the next placement; otherwise only NO_FILL
                    // does, and any other error ends the chain.
                    if (AdsTestUtils.isIsAdsTest()) {
                        preLoadBannerFB(count+1);
                    } else {
                        if (adError == AdError.NO_FILL) {
                            preLoadBannerFB(count+1);
                        } else {
                            isFinishLoadAds=true;
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Stored for show, which uses it only when there is no Google view and this ad
                    // isn't invalidated.
                    ConstantAds.adViewFb=adView;
                    isFinishLoadAds=true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdsTestUtils.logs("PreBanner","onAdClicked");
                    AdsTestUtils.updateClickAds(AppContext.get().getContext());
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
        }else {
            //load Admob
            if(flag==4&&AdsTestUtils.runningOnMainThread()){
                initAdmob();
            }else {
                isFinishLoadAds=true;
            }
        }

    }
    /**
     * Creates and loads a new Google banner; offline marks loading finished so show isn't blocked.
     */
    public void initAdmob(){
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())){
            isFinishLoadAds=true;
            return;
        }
        isFinishLoadAds=false;
        PublisherAdView publisherAdView=new PublisherAdView(AppContext.get().getContext());
        publisherAdView.setAdUnitId(AdsTestUtils.getBannerOtherAds(AppContext.get().getContext())[0]);
        publisherAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs("PreBanner","onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Flag 3 falls back to the Facebook chain; flag 4 already came from that chain, so
                // it ends here.
                if (flag==3) {
                    initFAN();
                }else {
                    isFinishLoadAds=true;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isFinishLoadAds=true;
                // Published for show, which prefers this view over the Facebook one.
                ConstantAds.publisherAdView=publisherAdView;

            }
        });
        publisherAdView.setBackgroundResource(R.drawable.bg_banner_ads);
        publisherAdView.setAdSizes(getAdSize());
        if (!publisherAdView.isLoading()) {
            publisherAdView.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }
    public void initFAN(){
        if (!NetworkUtil.isNetworkConnect(AppContext.get().getContext())){
            isFinishLoadAds=true;
            return;
        }
        preLoadBannerFB(0);
    }

    /**
     * Purchasers get no preload; flag 3 off the main thread and any flag other than 3 or 4 start
     * nothing.
     */
    public void initPreloadAds(){
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext())){
            return;
        }
        if(flag==3&&AdsTestUtils.runningOnMainThread()){
            initAdmob();
        }else if (flag==4){
            initFAN();
        }


    }

    public void showBannerAdsPreload(Activity activity, Lifecycle lifecycle, ViewGroup adContainer) {
        if (adContainer == null || activity == null||AdsTestUtils.isInAppPurchase(AppContext.get().getContext())||!NetworkUtil.isConnectInternet(AppContext.get().getContext())) {
            return;
        }

        // While a chain is running this returns without attaching or starting another load, so
        // repeated calls don't stack loads.
        if (!isFinishLoadAds) {
            return;
        }

        // No usable view: start a new preload and attach nothing on this call.
        if (ConstantAds.publisherAdView==null&&(ConstantAds.adViewFb==null||ConstantAds.adViewFb.isAdInvalidated()))
         {
             //tải lại ads
            initPreloadAds();
            return;
        }
        lifecycle.addObserver(this);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check above leaves at least one of the two views set, and the Google one
                // wins.
                View adView=ConstantAds.publisherAdView!=null?ConstantAds.publisherAdView:ConstantAds.adViewFb;
                // Detaches the view from an earlier container, since a view can have just one
                // parent.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
            }
        });


    }
}
