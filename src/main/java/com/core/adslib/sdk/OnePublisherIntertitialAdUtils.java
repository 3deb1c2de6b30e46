/*
 * Manages one interstitial ad for a single activity: init creates the ad object and wires its
 * callbacks, reloadAds starts a load, and the three show methods decide whether to show it, fall
 * back, or just report close. Lifecycle events keep isAppInBackground current and drop the ad on
 * destroy. The show paths share a cooldown through AppOpenManager, which holds a "showing" flag
 * and the last show time. The callbacks update these values on open and close, so every instance
 * reads the same values. When the normal-popup setting is not 1, showing waits for a per-second
 * countdown behind a loading overlay.
 */
package com.core.adslib.sdk;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class OnePublisherIntertitialAdUtils implements LifecycleObserver {

    private PublisherInterstitialAd publisherInterstitialAd;
    private AppCompatActivity activity;
    private OnAdsPopupListenner onAdsListenner;
    /**
     * True from ON_PAUSE until the next ON_RESUME, and after ON_DESTROY; the delayed show reads it
     * so the ad is not opened over an activity that has left the foreground.
     */
    private boolean isAppInBackground = false;
    /**
     * The constructor appends the activity's simple class name, so each log line identifies the
     * host screen.
     */
    private String TAG = "OnePublisherInterA ";

    public OnePublisherIntertitialAdUtils(AppCompatActivity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG = TAG + activity.getClass().getSimpleName();
        // Registration is what routes lifecycle events to the annotated private methods below;
        // without it isAppInBackground would never change and the ad would never be released on
        // destroy.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
        AdsTestUtils.logs(TAG, "onAdCreate");
        isAppInBackground = false;
        AppOpenManager.setIsIntertialAdsShowing(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAdResume() {
        AdsTestUtils.logs(TAG, "onAdResume");
        isAppInBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onAdDestroy() {
        AdsTestUtils.logs(TAG, "onAdDestroy");
        isAppInBackground = true;
        // Clearing the reference makes canShowIntertitialAd false afterwards, so later show calls
        // take their "not loaded" branch instead of touching an ad tied to a destroyed activity.
        publisherInterstitialAd = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs(TAG, "onAdPause");
        isAppInBackground = true;
    }

    /**
     * Starts a load only when init has created the ad and it is neither loading nor loaded. A
     * missing network or an in-app purchase skips the load silently, and nothing here retries
     * later.
     */
    private void loadInterstitialAd() {
        if (activity == null) {
            return;
        }
        if (!NetworkUtil.isNetworkConnect(activity)) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }
        if (publisherInterstitialAd != null && !publisherInterstitialAd.isLoading() && !publisherInterstitialAd.isLoaded()) {
            AdsTestUtils.logs(TAG, "loadInterstitialAd");
            publisherInterstitialAd.loadAd(
                    AdsTestUtils.getDefaultPublisherAdRequest(AppContext.get().getContext()));
        }
    }

    private boolean isAllowShowAdsInapp() {
        long currentTime = System.currentTimeMillis();
        // The configured delay is multiplied by 1000 and compared with a millisecond difference,
        // so it is read as seconds. Example: last show at 10,000 ms with delay 30 allows a new
        // show only once the current time passes 40,000 ms.
        return currentTime - AppOpenManager.getLastTimeShowAds() > (AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000);
    }

    private boolean canShowIntertitialAd() {
        return (publisherInterstitialAd != null && publisherInterstitialAd.isLoaded());
    }

    public boolean checkAllInAppAvaiable() {
        return canShowIntertitialAd() && isAllowShowAdsInapp();
    }

    public PublisherInterstitialAd getPublisherInterstitialAd() {
        return publisherInterstitialAd;
    }

    public OnAdsPopupListenner getOnAdsListenner() {
        return onAdsListenner;
    }

    public boolean isAppInBackground() {
        return isAppInBackground;
    }

    /**
     * Only creates and configures the ad; no load is requested here, so callers need reloadAds
     * afterwards before any show can succeed. A second call replaces the ad object and its
     * listener.
     */
    public void init(String popInappId) {
        if (activity == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(activity)) {
            return;
        }

        AppOpenManager.setIsIntertialAdsShowing(false);
        publisherInterstitialAd = new PublisherInterstitialAd(activity);
        publisherInterstitialAd.setAdUnitId(popInappId);
        publisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsTestUtils.logs(TAG, "onAdLoaded " + popInappId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                super.onAdFailedToLoad(i);
                AdsTestUtils.logs(TAG, "onAdFailedToLoad: " + i.getCode() + " msg: " + i.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdsTestUtils.logs(TAG, "onAdImpression");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdsTestUtils.logs(TAG, "onAdClicked");
                AdsTestUtils.updateClickAds(activity);
            }

            // The caller's onAdsClose runs before onPreloadIfNeed, so it can resume its own flow
            // before any preload request is made.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppOpenManager.setIsIntertialAdsShowing(false);
                // Stamping the time on close as well as on open makes the cooldown in
                // isAllowShowAdsInapp count from when the user dismissed the ad.
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) {
                    onAdsListenner.onAdsClose();
                }
                if (onAdsListenner != null) {
                    onAdsListenner.onPreloadIfNeed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdsTestUtils.logs(TAG, "onAdOpened");
                // Raising the shared flag while the ad is on screen lets AppOpenManager see that
                // an interstitial is currently showing.
                AppOpenManager.setIsIntertialAdsShowing(true);
                AppOpenManager.setLastTimeShowAds(System.currentTimeMillis());
                if (onAdsListenner != null) {
                    onAdsListenner.onAdOpened();
                }
            }
        });
    }

    public void reloadAds() {
        if (publisherInterstitialAd != null && !publisherInterstitialAd.isLoaded() && !publisherInterstitialAd.isLoading()) {
            loadInterstitialAd();
        }
    }

    public void setOnAdsListenner(OnAdsPopupListenner onAdsListenner) {
        this.onAdsListenner = onAdsListenner;
    }

    /**
     * Checks in order: purchase, then cooldown, then whether this ad is loaded. The first two end
     * by calling onAdsClose at once. If the ad is not loaded, the request goes to the other
     * preloaded interstitial utility instead of reloading this one.
     */
    public void showAdmobBeforeFAN(OnAdsPopupListenner onAdsPopupListenner, AppCompatActivity activity) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        if (!isAllowShowAdsInapp()) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        if (!canShowIntertitialAd()) {
            PreloadFacebookIntertitialsAdsUtils.getInstances().showInterstitialAds(activity, onAdsPopupListenner);
            return;
        }
        // The listener must be stored before show so that onAdOpened and onAdClosed report to this
        // caller rather than to a previous one.
        this.onAdsListenner = onAdsPopupListenner;
        // A setting of 1 shows the ad immediately; any other value shows a loading overlay and
        // waits for the countdown below.
        if (AdsTestUtils.getIsNormalPopinapp(activity) == 1) {
            publisherInterstitialAd.show();
        } else {
            if (activity instanceof BaseAppAdsActivity) {
                ((BaseAppAdsActivity) activity).showLoadingAds();
            }

            // Tick every second until the configured delay has passed, then show the ad
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> {
                        if (activity instanceof BaseAppAdsActivity) {
                            ((BaseAppAdsActivity) activity).hideLoadingAds();
                        }
                        // Disposal always hides the overlay, but the ad is shown only if the
                        // activity has not been paused during the wait.
                        if (!isAppInBackground) {
                            publisherInterstitialAd.show();
                        }
                    })
                    .subscribe(new Observer<Long>() {

                        private Disposable openAppDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            openAppDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Ticks start at 0 and come once per second, and the show delay is
                            // compared in milliseconds. Example: with a delay of 3000, ticks 0, 1
                            // and 2 pass, and tick 3 gives 3000 >= 3000. It disposes the
                            // subscription, which triggers doOnDispose to show the ad. A delay of
                            // 0 disposes on the first tick.
                            if (aLong.intValue() * 1000 >= AdsTestUtils.getAdsshow_delay(activity)) {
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
    }

    /**
     * Shows immediately when allowed and loaded, with no overlay, countdown or fallback. Otherwise
     * it reports close straight away.
     */
    public void showInterstitialAds(OnAdsPopupListenner onAdsPopupListenner) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        if (!isAllowShowAdsInapp()) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        if (canShowIntertitialAd()) {
            this.onAdsListenner = onAdsPopupListenner;
            publisherInterstitialAd.show();
        } else {
            // Starts a load for next time but still calls onAdsClose now, so the caller never
            // waits for the load.
            reloadAds();
            onAdsPopupListenner.onAdsClose();
        }
    }

    /**
     * Behaves like showAdmobBeforeFAN, except that an unloaded ad triggers reloadAds and an
     * immediate close instead of handing off to the other utility.
     */
    public void showInterstitialAdmobAfterFAN(OnAdsPopupListenner onAdsPopupListenner) {
        if (AdsTestUtils.isInAppPurchase(activity)) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        if (!isAllowShowAdsInapp()) {
            onAdsPopupListenner.onAdsClose();
            return;
        }
        if (!canShowIntertitialAd()) {
            reloadAds();
            onAdsPopupListenner.onAdsClose();
            return;
        }

        this.onAdsListenner = onAdsPopupListenner;
        if (AdsTestUtils.getIsNormalPopinapp(activity) == 1) {
            publisherInterstitialAd.show();
        } else {
            if (activity instanceof BaseAppAdsActivity) {
                ((BaseAppAdsActivity) activity).showLoadingAds();
            }

            // Tick every second until the configured delay has passed, then show the ad
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> {
                        if (activity instanceof BaseAppAdsActivity) {
                            ((BaseAppAdsActivity) activity).hideLoadingAds();
                        }
                        // As in the other countdown, a paused activity means the overlay is hidden
                        // but the ad stays unshown.
                        if (!isAppInBackground) {
                            publisherInterstitialAd.show();
                        }
                    })
                    .subscribe(new Observer<Long>() {

                        private Disposable openAppDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            openAppDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Same millisecond comparison as the other countdown: tick n passes
                            // n*1000 ms, so disposal happens on the first tick where that reaches
                            // the show delay.
                            if (aLong.intValue() * 1000 >= AdsTestUtils.getAdsshow_delay(activity)) {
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
    }
}
