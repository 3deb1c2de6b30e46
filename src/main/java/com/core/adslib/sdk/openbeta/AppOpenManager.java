/*
 * Drives the splash and the return-to-app ad through activity lifecycle callbacks, registered as
 * soon as an instance is built. On the splash, setProgressBarView starts the progress and hands
 * showOpenAd to the app's fetch as its onFetchFail callback; showOpenAd loads one Ad Manager
 * interstitial and either shows it or finishes the progress at once. A started-activity counter
 * detects a return from the background and shows the ad again there. The flags are static, so
 * other code reads and sets them through the accessors and they outlive any one instance.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.core.adslib.sdk.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the splash (progress, remote config fetch, then the app-open ad, a full-screen Ad Manager
 * pop-up) and shows the app-open ad again when the app comes back from the background. The static
 * state is shared with the ad utilities, so every full-screen ad shares one rate limit.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Used both as the progress maximum and as the value set on finish, so the bar always ends
     * full.
     */
    private static final int MAX_PROGRESS = 100;
    private static boolean isShowingAd;
    private static boolean isLoadingAd;
    private static boolean isOpenMainActity;
    /**
     * Set on every pause and cleared on every resume, so it is also briefly true while the app
     * moves between two of its own screens.
     */
    private static boolean isAppHasBeenTakenToBackground;
    /**
     * Set only from outside through setIsIntertialAdsShowing; here it blocks the app-open ad while
     * another full-screen ad is up.
     */
    private static boolean isIntertialAdsShowing;
    private static long lastTimeShowAds;

    private final Application application;
    private Class<?> splashActivity;
    private Class<?> mainActivity;
    private boolean iap;
    private List<Class<?>> listActivityNotShowAds = Arrays.asList();
    private MyLoadCacheListenner loadCacheListenner;
    private MySplashProgressListenner progressListenner;
    /**
     * Counts started minus stopped activities; wasInBackground starts false so the cold launch
     * does not count as a return.
     */
    private int startedActivities;
    private boolean wasInBackground;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static boolean isIsShowingAd() {
        return isShowingAd;
    }

    public static boolean isIsOpenMainActity() {
        return isOpenMainActity;
    }

    public static boolean isAppIsInBackground() {
        return isAppHasBeenTakenToBackground;
    }

    public static void setIsAppHasBeenTakenToBackground(boolean inBackground) {
        isAppHasBeenTakenToBackground = inBackground;
    }

    public static void setIsIntertialAdsShowing(boolean showing) {
        isIntertialAdsShowing = showing;
    }

    public static long getLastTimeShowAds() {
        return lastTimeShowAds;
    }

    public static void setLastTimeShowAds(long time) {
        lastTimeShowAds = time;
    }

    /**
     * True while the app-open ad loads or shows; its end finishes the splash progress.
     */
    public static boolean getAllCaseShowOpenBeta() {
        return isLoadingAd || isShowingAd;
    }

    public AppOpenManager setSplashActivityName(Class<?> splash) {
        splashActivity = splash;
        return this;
    }

    public AppOpenManager setMainActivityName(Class<?> main) {
        mainActivity = main;
        return this;
    }

    public AppOpenManager setIap(boolean iap) {
        this.iap = iap;
        return this;
    }

    public AppOpenManager setListActivityNotShowAds(Class<?>... activities) {
        listActivityNotShowAds = Arrays.asList(activities);
        return this;
    }

    public AppOpenManager setMyLoadCacheListenner(MyLoadCacheListenner listenner) {
        loadCacheListenner = listenner;
        return this;
    }

    public Class<?> getMainActivitySkip() {
        return mainActivity;
    }

    /**
     * Call before setProgressBarView on each splash so flags and a listener left from an earlier
     * splash do not carry over; the background and interstitial flags are left as they are.
     */
    public void clearDataBeforeInitSplash() {
        isOpenMainActity = false;
        isShowingAd = false;
        isLoadingAd = false;
        progressListenner = null;
    }

    public void setProgressBarView(MySplashProgressListenner progress, MyFirebaseFetching fetching) {
        progressListenner = progress;
        progress.onStartProgess(MAX_PROGRESS);
        fetching.onFetchingData(application, this::showOpenAd);
    }

    private void showOpenAd() {
        // No ad is requested when iap was set or the network check fails; the splash completes at
        // once instead.
        if (iap || !NetworkUtil.isNetworkConnect(application)) {
            finishProgress();
            return;
        }
        isLoadingAd = true;
        PublisherInterstitialAd openAd = new PublisherInterstitialAd(application);
        // Only the first pop-up unit is used, and a fresh ad object is made on each call.
        openAd.setAdUnitId(AdsTestUtils.getPopInAppAds(application)[0]);
        openAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoadingAd = false;
                // A load that lands while the app is paused or another interstitial is up is not
                // shown; the splash just finishes.
                if (isAppHasBeenTakenToBackground || isIntertialAdsShowing) {
                    finishProgress();
                } else {
                    openAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdsTestUtils.logs("AppOpenManager", "onAdFailedToLoad " + error.getMessage());
                isLoadingAd = false;
                finishProgress();
            }

            @Override
            public void onAdOpened() {
                isShowingAd = true;
                lastTimeShowAds = System.currentTimeMillis();
            }

            @Override
            public void onAdClosed() {
                isShowingAd = false;
                lastTimeShowAds = System.currentTimeMillis();
                finishProgress();
            }
        });
        openAd.loadAd(AdsTestUtils.getDefaultPublisherAdRequest(application));
    }

    private void finishProgress() {
        // The listener is taken and cleared first, so a later call, such as the close after an
        // early finish, does nothing and each listener completes at most once.
        MySplashProgressListenner progress = progressListenner;
        progressListenner = null;
        if (progress != null) {
            progress.onUpdateProgress(MAX_PROGRESS);
            progress.onFinishProgress();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Exact class match: a subclass of the main activity does not count.
        if (activity.getClass() == mainActivity) {
            isOpenMainActity = true;
            if (loadCacheListenner != null) {
                loadCacheListenner.initLoadPopInApp(false);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The counter rises on every start, but only the first start after all screens stopped
        // goes on: on a cold launch the count was 0 but wasInBackground is false, while after a
        // full stop both tests pass.
        if (startedActivities++ > 0 || !wasInBackground) {
            return;
        }
        wasInBackground = false;
        if (loadCacheListenner != null) {
            loadCacheListenner.initLoadPopInApp(true);
        }
        Class<?> screen = activity.getClass();
        // No ad over the splash, over listed screens, or while any full-screen ad is already up.
        if (screen != splashActivity && !listActivityNotShowAds.contains(screen) && !isShowingAd && !isIntertialAdsShowing) {
            showOpenAd();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isAppHasBeenTakenToBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isAppHasBeenTakenToBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the last screen stopping marks the app as backgrounded.
        if (--startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass() == mainActivity) {
            isOpenMainActity = false;
        }
    }
}
