/*
 * Base activity for the SDK screens: onCreate creates a CompositeDisposable and an AdManager, and
 * onDestroy disposes every subscription subclasses added to it. Ad events from the AdManager go
 * through mTracking, and each of its callbacks reports through FenroFenTracking.sendActionClick.
 * It also provides helpers for a loading dialog, toasts and full-screen mode. Permission results
 * for request code 52 are forwarded to isPermissionGranted, an empty hook for subclasses to
 * override.
 */
package com.fenrofen.photosdk.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.utils.FenroFenTracking;
import com.fenrofen.photosdk.utils.CommonUtil;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.BaseAppAdsActivity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends BaseAppAdsActivity {
    private CompositeDisposable compositeDisposable;
    private AdManager adManager;
    private ProgressDialog mProgressDialog;
    /**
     * Display, close, sponsored and click events are all reported with the same click action.
     */
    private CrossTrackingListenner mTracking = new CrossTrackingListenner() {
        @Override
        public void onClickView(String ads_placement) {
            FenroFenTracking.sendActionClick(ads_placement);
        }

        @Override
        public void onDisplayView(String ads_placement) {
            FenroFenTracking.sendActionClick(ads_placement);
        }

        @Override
        public void onSponsoredAllClick(String ads_placement) {
            FenroFenTracking.sendActionClick(ads_placement);
        }

        @Override
        public void onCloseView(String ads_placement) {
            FenroFenTracking.sendActionClick(ads_placement);
        }
    };

    /**
     * Builds the manager lazily if called before onCreate; onCreate then replaces it with a fresh
     * instance either way.
     */
    public AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManager(this, getLifecycle(), mTracking);
        }
        return adManager;
    }

    /**
     * Reads the field directly, so it throws NullPointerException if called before onCreate or
     * getAdManager.
     */
    public void initPopupCacheFAN() {
        adManager.initPopupInApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate first, so the disposable exists before their own setup
        // subscribes; getCompositeDisposable returns null before this point.
        compositeDisposable = new CompositeDisposable();
        adManager = new AdManager(this, getLifecycle(), mTracking);
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // Disposing cancels the background scans and wallpaper jobs subclasses added, so their
            // callbacks never run on a destroyed activity.
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    public void hideLoading() {
        // Only cancels a dialog that is showing; the field keeps pointing at the old dialog
        // afterwards.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    public void showLoading() {
        // Hides any current dialog first, because the field is about to be overwritten and the old
        // dialog could no longer be cancelled.
        hideLoading();
        mProgressDialog = CommonUtil.showLoadingDialog(this, null);
    }

    public void showLoading(final String message) {
        hideLoading();
        mProgressDialog = CommonUtil.showLoadingDialog(this, message);
    }

    public void setFullScreen() {
        // requestWindowFeature must come before setContentView, which is why subclasses call this
        // first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showMessage(final String message) {
        // A null message falls back to the generic error text.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(final int resId) {
        showMessage(getString(resId));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 52:
                // The result arrays are empty when the request was interrupted
                if (grantResults.length > 0) {
                    // Only the first permission and its result are reported, even if several were
                    // requested together.
                    isPermissionGranted(
                            (grantResults[0] == PackageManager.PERMISSION_GRANTED), permissions[0]);
                }
                break;
        }
    }

    /**
     * Default does nothing; subclasses override it to react to the code-52 request.
     */
    public void isPermissionGranted(final boolean isGranted, final String permission) {
    }
}
