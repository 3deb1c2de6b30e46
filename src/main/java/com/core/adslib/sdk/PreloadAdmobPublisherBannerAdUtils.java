/*
 * Singleton that builds one adaptive banner and, once it has loaded, publishes it in
 * ConstantAds.publisherAdView for any screen to attach. init sets up the view, its listener,
 * background and size, and loads when online; showPublisherBanner moves the shared view from any
 * old parent into the given container, or asks for a load when nothing has loaded yet. The
 * instance is added as an observer of each lifecycle passed to show, pausing and resuming the
 * shared view with that screen.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class PreloadAdmobPublisherBannerAdUtils implements LifecycleObserver {
    private static PreloadAdmobPublisherBannerAdUtils instance;
    private boolean isReloadAds=false;
    private PublisherAdView publisherAdView;


    /**
     * Width in dp is pixels divided by density; 1080 px at density 3.0 gives 360 dp, which sizes
     * the anchored adaptive banner. The context must be an Activity because of the cast.
     */
    private AdSize getAdSize(Context context) {
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth =(int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static PreloadAdmobPublisherBannerAdUtils getInstance(){
        if (instance==null){
            instance=new PreloadAdmobPublisherBannerAdUtils();
        }
        return instance;
    }

    /**
     * Skips while a load is in flight and before init has created the view.
     */
    private void loadAds() {
        if(publisherAdView!=null&&!publisherAdView.isLoading()) {
            publisherAdView.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause(){
        // Acts on the shared view, which is set only after a load succeeded, so nothing is paused
        // before that.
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
    public void init(Activity activity){
        // Built on the application context rather than the activity passed in.
        publisherAdView=new PublisherAdView(AppContext.get().getContext());
        publisherAdView.setAdUnitId(AdsTestUtils.getBannerOtherAds(activity)[0]);
        publisherAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs("ContentValues","onAdClicked");
                AdsTestUtils.updateClickAds(AppContext.get().getContext());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // isReloadAds is never reset in this class, so the singleton retries a no-fill
                // failure at most once in its life.
                if(!isReloadAds&&loadAdError.getCode()== AdRequest.ERROR_CODE_NO_FILL){
                    isReloadAds=true;
                    loadAds();
                }
                AdsTestUtils.logs("ContentValues","onAdFailedToLoad "+loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsTestUtils.logs("ContentValues","onAdLoaded ");
                // Published only on success, which is what lets showPublisherBanner attach it.
                ConstantAds.publisherAdView=publisherAdView;
            }
        });

        // Background and size are set before the network check, so the view is fully configured
        // even when offline.
        publisherAdView.setBackgroundResource(R.drawable.bg_banner_ads);
        publisherAdView.setAdSizes(getAdSize(activity));
        if (!NetworkUtil.isNetworkConnect(activity)){
            return;
        }
        loadAds();

    }
    public void showPublisherBanner(Activity activity, Lifecycle lifecycle, ViewGroup adContainerView){
        if(activity==null||adContainerView == null){
            return;
        }
        // Nothing loaded yet: request a load and show nothing this time; a later call can attach
        // the banner.
        if(ConstantAds.publisherAdView==null){
            loadAds();
            return;
        }
        // The observer is added only when a banner will actually be attached.
        lifecycle.addObserver(this);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A view can have a single parent, so it is detached from the previous container
                // before being added here.
                if (ConstantAds.publisherAdView.getParent() != null) {
                    ((ViewGroup) ConstantAds.publisherAdView.getParent()).removeView(ConstantAds.publisherAdView);
                }
                adContainerView.addView(ConstantAds.publisherAdView);
            }
        });

    }
}
