/*
 * Preloads and shows a rewarded video ad for one activity, reporting the outcome through a
 * RewardedVideoListener. init starts a load early; loadAndShowNow shows a ready ad at once, or
 * else starts a load when no ad object exists and polls every 500 ms on the main thread until the
 * load ends or 60 ticks pass, then shows or reports failure. The load callback, the poll and the
 * show callback share finishLoadAds, coins and the ad field, and the reward recorded during
 * playback decides on close whether the listener gets unlock or retry. The object registers with
 * the given lifecycle and stops the poll and drops the ad on destroy.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class OneRewardAdsUtils implements LifecycleObserver {
    private Activity activity;
    /**
     * Gets the activity's simple class name appended in the constructor.
     */
    private String TAG = "OneRewardAdsUtils ";
    /**
     * Cleared to null after a final callback, so a later path can't notify the same caller twice.
     */
    public RewardedVideoListener onAdsListenner;
    private RewardedAd mRewardedVideoAdPreLoad;
    /**
     * Set false before each load and true by either load callback; the poll in loadAndShowNow
     * reads it to stop waiting.
     */
    private boolean finishLoadAds;
    /**
     * Subscription of the poll currently waiting, kept so it can be stopped on destroy or by the
     * next call.
     */
    private Disposable openAppDisposable;
    /**
     * Reward amount from the last earned reward; reset to 0 when a new ad loads and read when the
     * ad closes.
     */
    private int coins=0;

    public OneRewardAdsUtils(Activity context, Lifecycle lifecycle) {
        this.activity = context;
        TAG = TAG + context.getClass().getSimpleName();
        // Registration makes onAdDestroy run when this lifecycle reaches ON_DESTROY.
        lifecycle.addObserver(this);
    }

    /**
     * Expects mRewardedVideoAdPreLoad to be non-null, so both callers create the RewardedAd first;
     * an ad that is already loaded is not requested again.
     */
    private void loadAds() {
        if (!mRewardedVideoAdPreLoad.isLoaded()) {
            mRewardedVideoAdPreLoad.loadAd(AdsTestUtils.getDefaultAdRequest(AppContext.get().getContext()), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                    super.onRewardedAdFailedToLoad(loadAdError);
                    // Marked done even on failure, so the poll stops at its next tick instead of
                    // waiting for tick 60.
                    finishLoadAds = true;
                    if (onAdsListenner != null) {
                        onAdsListenner.onRewardedVideoAdLoadedFail();
                        onAdsListenner = null;
                    }
                    // Dropping the failed ad makes the next loadAndShowNow build a fresh
                    // RewardedAd and load again.
                    mRewardedVideoAdPreLoad = null;
                }

                @Override
                public void onRewardedAdLoaded() {
                    super.onRewardedAdLoaded();
                    finishLoadAds = true;
                    // Clears any reward left from an earlier show, so the next close is judged
                    // only on this ad's reward.
                    coins=0;
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        // Stops a poll that is still waiting, so it cannot show an ad into a destroyed activity.
        if (openAppDisposable != null && !openAppDisposable.isDisposed()) {
            openAppDisposable.dispose();
        }
        mRewardedVideoAdPreLoad = null;
    }

    /**
     * Returns without creating an ad when there is no activity, the user has purchased, or there
     * is no network; loadAndShowNow then creates one on demand.
     */
    public void init() {
        if (activity == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        mRewardedVideoAdPreLoad = new RewardedAd(activity, AdsTestUtils.getRewardAdsId(activity));
            
        // Built with no user id or custom data set.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .build();
        mRewardedVideoAdPreLoad.setServerSideVerificationOptions(options);

        finishLoadAds = false;
        loadAds();
    }

    public void loadAndShowNow(RewardedVideoListener onAdsListenner) {
        this.onAdsListenner = onAdsListenner;
        // Purchasers get onUnlockFeatures straight away and see no ad; the listener is then
        // cleared.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            this.onAdsListenner.onUnlockFeatures();
            this.onAdsListenner = null;
            return;
        }
        if (activity == null || !NetworkUtil.isNetworkConnect(activity)) {
            this.onAdsListenner.onRewardedVideoAdLoadedFail();
            this.onAdsListenner = null;
            return;
        }
        // đã preload ads
        if (mRewardedVideoAdPreLoad != null && mRewardedVideoAdPreLoad.isLoaded()) {

            // The listener stays set here; rewardCallBack reports to it when the ad closes.
            mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
            return;
        }
        // An existing ad that is not yet loaded is left as it is, and the poll below waits on its
        // current load.
        if (mRewardedVideoAdPreLoad == null) {
            //tải ads trc
            finishLoadAds = false;
            mRewardedVideoAdPreLoad = new RewardedAd(activity, AdsTestUtils.getRewardAdsId(activity));
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .build();
            mRewardedVideoAdPreLoad.setServerSideVerificationOptions(options);
            loadAds();

        }
        // Emits 0, 1, 2, … with the first tick at once and then every 500 ms, all on the main
        // thread.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A wait still running from an earlier call stops, so only this one reports.
                if (openAppDisposable != null) {
                    openAppDisposable.dispose();
                }
                openAppDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // Tick 60 arrives after 60 × 500 ms = 30 s, so the wait ends even if no load
                // callback ever fires.
                if (finishLoadAds || aLong == 60) {
                    // A timeout, a failed load or an app in the background all fall to the failure
                    // branch.
                    if (mRewardedVideoAdPreLoad != null && mRewardedVideoAdPreLoad.isLoaded() && !AppOpenManager.isAppIsInBackground()) {
                        mRewardedVideoAdPreLoad.show(activity, rewardCallBack);
                    } else {
                        // The load-failure callback may already have reported and cleared the
                        // listener, hence the null check.
                        if (OneRewardAdsUtils.this.onAdsListenner != null) {
                            OneRewardAdsUtils.this.onAdsListenner.onRewardedVideoAdLoadedFail();
                            OneRewardAdsUtils.this.onAdsListenner = null;
                        }
                    }
                    // Disposing after the first decision stops further ticks, so each wait shows
                    // or fails once.
                    openAppDisposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Shared by both show paths; reports the result on close and releases the used ad.
     */
    private RewardedAdCallback rewardCallBack=new RewardedAdCallback() {
        @Override
        public void onRewardedAdClosed() {
            super.onRewardedAdClosed();
            // coins is still 0 when the user closes before onUserEarnedReward fires; a reward of,
            // say, 10 leads to onUnlockFeatures instead.
            if (coins==0){
                if(onAdsListenner!=null)
                onAdsListenner.onRetryVideoReward();
            }else {
                if(onAdsListenner!=null)
                onAdsListenner.onUnlockFeatures();
            }
            // A shown ad can't be shown again, so the next call builds a new one.
            mRewardedVideoAdPreLoad=null;

        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            // Arrives before the close callback, which reads this amount.
            coins = reward.getAmount();
        }
    };
}
