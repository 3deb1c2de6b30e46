/*
 * Concrete splash entry point: it logs a screen event, sets the splash layout again and starts the
 * progress sequence on that layout's progress bar.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;

public class SplashOpenActivity extends SplashBaseActivity{

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trackSingleEvent("SCREEN_SPLASH");
        // Setting the layout again replaces the one inflated by the base, so this progressBar is a
        // new view whose maximum comes from onStartProgess, not from the base's setMax(100).
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressLoading);
        startSplashProgress(progressBar);
    }

}
