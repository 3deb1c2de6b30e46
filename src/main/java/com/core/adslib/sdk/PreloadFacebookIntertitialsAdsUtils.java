/*
 * Preloads a Facebook interstitial into ConstantAds.intertialFANInApp through a placement-ID
 * waterfall and shows it subject to a time and count gate. init starts loading at index 0 unless a
 * usable ad is already stored. startLoadAds moves to the next ID on any error, and on load it
 * destroys and replaces the shared ad. The two show methods share the same checks but differ on
 * failure: one falls back to an AdMob helper, the other closes immediately. Unless the
 * normal-popup setting is 1, the ad appears after a timed wait behind a loading indicator, and
 * only if the activity is not paused. Dismissal destroys the shown ad and calls init to load the
 * next one.
 */
package com.core.adslib.sdk;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class PreloadFacebookIntertitialsAdsUtils implements LifecycleObserver {
    private static PreloadFacebookIntertitialsAdsUtils instances;
    /**
     * Wall-clock milliseconds of the last allowed show; set by isAllowShowAdsInapp when it returns
     * true and again when a delayed show runs.
     */
    public static long lastTimeShowAds = 0L;
    public static int countShowInapp = 0;
    /**
     * Cleared by init; set when a load succeeds or the ID list runs out.
     */
    private boolean isFinishLoadAds = false;
    /**
     * Listener for the ad about to be shown; replaced on each show call and notified on display
     * and dismissal.
     */
    private OnAdsPopupListenner onAdsClose;
    /**
     * The ad currently loading; it becomes the shared ad only in onAdLoaded.
     */
    private InterstitialAd intertialInApp;
    /**
     * True after ON_PAUSE or ON_DESTROY of an observed activity, false after ON_CREATE or
     * ON_RESUME; read when the delayed show fires.
     */
    private boolean isAppInBackground = false;
    private String TAG = "PreloadFacebookIntertitialsAdsUtils";

    public static PreloadFacebookIntertitialsAdsUtils getInstances() {
        if (instances == null) {
            instances = new PreloadFacebookIntertitialsAdsUtils();
        }
        return instances;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onAdCreate() {
        AdsTestUtils.logs(TAG, "onAdCreate");
        isAppInBackground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAdPause() {
        AdsTestUtils.logs(TAG, "onAdPause");
        isAppInBackground = true;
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
    }

    /**
     * Used by init to avoid reloading and by the show methods as the final readiness check.
     */
    private boolean canShowIntertitialAd() {
        return ConstantAds.intertialFANInApp != null && ConstantAds.intertialFANInApp.isAdLoaded() && !ConstantAds.intertialFANInApp.isAdInvalidated();
    }

    /**
     * Allows a show only when more than getAdstime_delay seconds have passed and countPreviewPhoto
     * is a multiple of getCount_preview_back. Example with values 3 and 30: at count 0 with 40 s
     * elapsed it returns true, stamps the time and moves to 1. Counts 1 and 2 return false and
     * advance. At count 3 with only 10 s elapsed it returns false and stays at 3, so the next call
     * retries at that count. A zero from getCount_preview_back makes the modulo throw
     * ArithmeticException.
     */
    private boolean isAllowShowAdsInapp() {
        boolean isTimeDelay = (System.currentTimeMillis() - lastTimeShowAds) > AdsTestUtils.getAdstime_delay(AppContext.get().getContext()) * 1000;
        boolean isCountAds = (ConstantAds.countPreviewPhoto % AdsTestUtils.getCount_preview_back(AppContext.get().getContext())) == 0;
        if (isCountAds && isTimeDelay) {
            lastTimeShowAds = System.currentTimeMillis();
            ConstantAds.countPreviewPhoto++;
            return true;
        }
        if (isCountAds == false)
            ConstantAds.countPreviewPhoto++;
        return false;
    }

    private void startLoadAds(final int index) {

        // Returns without touching isFinishLoadAds, so it keeps the false set by init.
        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext()))
            return;

        // Past the last ID the waterfall stops without an ad.
        if (index >= AdsTestUtils.getPopInAppFbAds(AppContext.get().getContext()).length) {
            isFinishLoadAds = true;
            return;
        }
        intertialInApp = new InterstitialAd(AppContext.get().getContext(), AdsTestUtils.getPopInAppFbAds(AppContext.get().getContext())[index]);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (onAdsClose != null)
                    onAdsClose.onAdOpened();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (onAdsClose != null)
                    onAdsClose.onAdsClose();
                // Nulling the slot before init makes canShowIntertitialAd false, so init really
                // starts a new load.
                ConstantAds.intertialFANInApp.destroy();
                ConstantAds.intertialFANInApp = null;
                init();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Unlike the banner waterfall, every error kind advances to the next ID, and the
                // failed ad is destroyed first.
                if (intertialInApp != null) {
                    intertialInApp.destroy();
                    intertialInApp = null;
                }
                startLoadAds(index + 1);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFinishLoadAds = true;
                // The previous shared ad is destroyed before the new one takes its place.
                if (ConstantAds.intertialFANInApp != null) {
                    ConstantAds.intertialFANInApp.destroy();
                    ConstantAds.intertialFANInApp = null;
                }
                ConstantAds.intertialFANInApp = intertialInApp;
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

        if (!intertialInApp.isAdLoaded()) {
            InterstitialAd.InterstitialLoadAdConfig config = intertialInApp.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
            intertialInApp.loadAd(config);
        }

    }

    public void init() {

        // A ready ad is kept, and isFinishLoadAds is left unchanged.
        if (canShowIntertitialAd())
            return;

        isFinishLoadAds = false;


        if (AdsTestUtils.isInAppPurchase(AppContext.get().getContext()))
            return;

        startLoadAds(0);

    }

    /**
     * The FAN ad is tried first. Every case where it cannot show hands the listener to
     * continueShowAmob, except a null activity or a closed gate, which call onAdsClose directly.
     * The listener must be non-null.
     */
    public void showFANAdsBeforeAdmob(final AppCompatActivity activity, OnAdsPopupListenner listener, OnePublisherIntertitialAdUtils adMob) {
        if (activity == null) {
            listener.onAdsClose();
            return;
        }

        // The gate runs before the load checks, so its time stamp and counter advance even when
        // FAN then falls back to AdMob.
        if (!isAllowShowAdsInapp()) {
            listener.onAdsClose();
            return;
        }

        // check is load ads is finished
        if (!isFinishLoadAds) {
            continueShowAmob(listener, adMob);
            return;
        }

        // Starts a reload for later calls and falls back for this one.
        if ((ConstantAds.intertialFANInApp == null) || (ConstantAds.intertialFANInApp.isAdInvalidated())) {
            init();
            continueShowAmob(listener, adMob);
            return;
        }

        // check is ads is loaded
        if (!canShowIntertitialAd()) {
            continueShowAmob(listener, adMob);
            return;
        }

        onAdsClose = listener;
        // With setting 1 the ad shows at once, with no wait, indicator or lifecycle observer.
        if (AdsTestUtils.getIsNormalPopinapp(activity) == 1) {
            ConstantAds.intertialFANInApp.show();
            return;
        }

        // Observing the activity lets a pause during the wait set isAppInBackground and cancel the
        // show.
        activity.getLifecycle().addObserver(this);
        if (activity instanceof BaseAppAdsActivity)
            ((BaseAppAdsActivity) activity).showLoadingAds();

        // Emits 0, 1, 2 and so on, once per second; onNext disposes once value times 1000 reaches
        // getAdsshow_delay, and disposal runs doFinally. Example: a delay of 2500 gives 0, 1000,
        // 2000, then 3000, so the show comes at about 3 s. A delay of 0 disposes on the first
        // tick. If the activity is paused at that point, the ad is not shown and no listener
        // callback comes from this path.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {

                        if (activity instanceof BaseAppAdsActivity)
                            ((BaseAppAdsActivity) activity).hideLoadingAds();
                        if (!isAppInBackground) {
                            activity.runOnUiThread(() -> {
                                ConstantAds.intertialFANInApp.show();
                                lastTimeShowAds = System.currentTimeMillis();
                            });
                        }
                    }
                }).subscribe(new Observer<Long>() {

                    private Disposable openAppDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        openAppDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        if ((value.intValue() * 1000) >= AdsTestUtils.getAdsshow_delay(activity)) {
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
     * Without an AdMob helper the caller is released through onAdsClose.
     */
    private void continueShowAmob(OnAdsPopupListenner listener, OnePublisherIntertitialAdUtils adMob) {
        if (adMob != null) {
            adMob.showInterstitialAdmobAfterFAN(listener);
        } else
            listener.onAdsClose();
    }

    /**
     * Runs the same checks as showFANAdsBeforeAdmob, but each failing case calls onAdsClose
     * directly instead of falling back to AdMob.
     */
    public void showInterstitialAds(final AppCompatActivity activity, OnAdsPopupListenner onAdsClose) {
        if (activity == null) {
            onAdsClose.onAdsClose();
            return;
        }

        if (!isAllowShowAdsInapp()) {
            onAdsClose.onAdsClose();
            return;
        }

        // check is load ads is finished
        if (!isFinishLoadAds) {
            onAdsClose.onAdsClose();
            return;
        }

        if ((ConstantAds.intertialFANInApp == null) || (ConstantAds.intertialFANInApp.isAdInvalidated())) {
            init();
            onAdsClose.onAdsClose();
            return;
        }

        // check is ads is loaded
        if (!canShowIntertitialAd()) {
            onAdsClose.onAdsClose();
            return;
        }

        this.onAdsClose = onAdsClose;
        if (AdsTestUtils.getIsNormalPopinapp(activity) == 1) {
            ConstantAds.intertialFANInApp.show();
            return;
        }

        activity.getLifecycle().addObserver(this);
        if (activity instanceof BaseAppAdsActivity)
            ((BaseAppAdsActivity) activity).showLoadingAds();

        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (activity instanceof BaseAppAdsActivity)
                        ((BaseAppAdsActivity) activity).hideLoadingAds();
                    if (!isAppInBackground) {
                        activity.runOnUiThread(() -> {
                            ConstantAds.intertialFANInApp.show();
                            lastTimeShowAds = System.currentTimeMillis();
                        });
                    }
                }).subscribe(new Observer<Long>() {

            private Disposable openAppDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                openAppDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                if ((value.intValue() * 1000) >= AdsTestUtils.getAdsshow_delay(activity)) {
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
