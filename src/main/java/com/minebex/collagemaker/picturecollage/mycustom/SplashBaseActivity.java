/*
 * Splash screen that drives a progress bar from the ad library's AppOpenManager and then moves to
 * the main activity that the manager names. startSplashProgress resets the manager and registers a
 * progress listener along with a fetcher that reports failure at once. When progress finishes,
 * directToMain marks the splash done and navigates unless the app is in the background or an ad is
 * showing. onPause and onResume keep the manager's background flag current, and onResume navigates
 * once the splash has finished or the main activity is flagged open. A navigation skipped while
 * paused therefore happens on return. Back is ignored until the splash finishes or an ad shows.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.openbeta.MyFirebaseFetchListenner;
import com.core.adslib.sdk.openbeta.MyFirebaseFetching;
import com.core.adslib.sdk.openbeta.MySplashProgressListenner;
import com.minebex.collagemaker.picturecollage.R;

public  class SplashBaseActivity extends Activity {
    private ProgressBar progressBar;

    /**
     * Set once directToMain runs; it lets onResume finish the navigation and enables back.
     */
    private boolean splashFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();  // FULL SCREEN

        AdsTestUtils.logs("SplashBaseActivity", "Splash onCreate");
        setContentView(R.layout.activity_splash);

        progressBar = (ProgressBar) findViewById(R.id.progressLoading);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
    }
    private void navigateToMain() {
        // With no target nothing happens and the splash stays; NEW_TASK plus CLEAR_TASK removes
        // every activity in the task, and finish() closes this one too.
        if (BaseOpenApplication.getAppOpenManager().getMainActivitySkip() != null) {
            Intent i = new Intent(SplashBaseActivity.this, BaseOpenApplication.getAppOpenManager().getMainActivitySkip());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

            finish();
        }
    }

    public void directToMain() {
        splashFinished = true;
        // In the background it returns without navigating and leaves it to onResume, since
        // splashFinished is now true; if the main activity is already flagged open and the app is
        // in front, it navigates immediately.
        if (AppOpenManager.isAppIsInBackground() || AppOpenManager.isIsOpenMainActity()) {
            AdsTestUtils.logs("SplashBaseActivity", "Splash Dispose Error");
            if (!AppOpenManager.isAppIsInBackground()) {
                navigateToMain();
            }
            return;
        }

        // While an ad is showing, navigation is left to a later onResume.
        if (BaseOpenApplication.getAppOpenManager() != null && BaseOpenApplication.getAppOpenManager().isIsShowingAd()) {
            return;
        }

        if (!AppOpenManager.isAppIsInBackground()) {
            navigateToMain();
        }
    }

    @Override
    public void onBackPressed() {
        if (AppOpenManager.isIsShowingAd() || splashFinished) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsTestUtils.logs("SplashBaseActivity", "Splash OnPause");
        AppOpenManager.setIsAppHasBeenTakenToBackground(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsTestUtils.logs("SplashBaseActivity", "Splash OnResume");
        AppOpenManager.setIsAppHasBeenTakenToBackground(false);

        if (BaseOpenApplication.getAppOpenManager() != null && BaseOpenApplication.getAppOpenManager().isIsShowingAd()) {
            return;
        }

        // When this flag is set, onResume never navigates, and leaves it to directToMain.
        if (AppOpenManager.getAllCaseShowOpenBeta()){
            return;
        }

        if (AppOpenManager.isIsOpenMainActity() || splashFinished) {
            navigateToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsTestUtils.logs("SplashBaseActivity", "Splash onDestroy");
    }

    public void startSplashProgress(ProgressBar progressBar){
        // Clears the manager's earlier splash data before registering the new listeners.
        BaseOpenApplication.getAppOpenManager().clearDataBeforeInitSplash();
        BaseOpenApplication.getAppOpenManager().setProgressBarView(new MySplashProgressListenner() {
            @Override
            public void onStartProgess(int maxProgress) {
                if (progressBar != null) {
                    progressBar.setMax(maxProgress);
                    progressBar.setProgress(0);
                }
            }
            @Override
            public void onUpdateProgress(int progress) {
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }
            @Override
            public void onFinishProgress() {
                // Skipped once the main activity is flagged open, so directToMain does not launch
                // it twice.
                if (!BaseOpenApplication.getAppOpenManager().isIsOpenMainActity()){
                    AdsTestUtils.logs("SplashBaseActivity", "directToMainActivity");
                    directToMain();
                }
            }
        } ,new MyFirebaseFetching() {
            @Override
            public void onFetchingData(Context context, MyFirebaseFetchListenner listenner) {
                // Reports failure at once without fetching anything.
                if (listenner != null){
                    listenner.onFetchFail();
                }
            }
        });
    }

    // FullScreen
    public void setFullScreen() {
        // requestWindowFeature has to run before setContentView, so onCreate calls this first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
