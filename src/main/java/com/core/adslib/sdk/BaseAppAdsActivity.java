/*
 * Puts a dimmed overlay with a centred spinner over the activity's content and takes it off again.
 * The overlay is built once and reused, and showLoadingAds and hideLoadingAds can be called in
 * either order and repeatedly.
 */
package com.core.adslib.sdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. A pop-up that waits before showing covers the screen with a loading
 * view meanwhile.
 */
public class BaseAppAdsActivity extends AppCompatActivity {
    private View loadingAdsView;

    public void showLoadingAds() {
        if (loadingAdsView == null) {
            FrameLayout overlay = new FrameLayout(this);
            overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
            // Being clickable, the overlay takes the touches, so the screen beneath cannot be used
            // while it shows.
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingAdsView = overlay;
        }
        // The parent check keeps a second call from adding the same view again, which addView
        // would reject with an exception.
        if (loadingAdsView.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingAdsView);
        }
    }

    public void hideLoadingAds() {
        if (loadingAdsView != null && loadingAdsView.getParent() != null) {
            ((ViewGroup) loadingAdsView.getParent()).removeView(loadingAdsView);
        }
    }
}
