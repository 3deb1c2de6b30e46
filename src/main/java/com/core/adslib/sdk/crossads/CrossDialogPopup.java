/*
 * Wraps an AlertDialog around a CrossExitView and reports the display and close of the promoted
 * app as tracking strings. initCrossData must run before showDialog, or nothing appears.
 * setListenner hands the same listener to the view, so taps inside it are tracked too.
 */
package com.core.adslib.sdk.crossads;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.crossads.widget.CrossExitView;
import com.google.android.adslib.R;

/**
 * A pop-up promoting one app. It shows only once it has an entity.
 */
public class CrossDialogPopup {
    private AlertDialog mAlertDialog;
    private CrossExitView crossView;
    private CrossEntity mCrossEntity;
    private CrossTrackingListenner mListenner;

    public CrossDialogPopup(Activity activity) {
        crossView = new CrossExitView(activity);
        mAlertDialog = new AlertDialog.Builder(activity, R.style.CrossDialogExit)
                .setView(crossView)
                .setNegativeButton("Close", (dialog, which) -> {
                    if (mListenner != null && mCrossEntity != null) {
                        // Close is reported only when both a listener and an entity are set; for
                        // entity 7 the event is CROSS_POPUP_CLOSE_7.
                        mListenner.onCloseView("CROSS_POPUP_CLOSE_" + mCrossEntity.id);
                    }
                })
                .create();
    }

    public void initCrossData(CrossEntity crossEntity) {
        mCrossEntity = crossEntity;
        // Binds with kind CROSS_POPUP, so a tap inside the view reports CROSS_POPUP_CLICK_7 for
        // entity 7.
        crossView.bind(crossEntity, "CROSS_POPUP");
    }

    public void setListenner(CrossTrackingListenner listenner) {
        mListenner = listenner;
        crossView.setListenner(listenner);
    }

    public void showDialog() {
        if (mCrossEntity == null) {
            return;
        }
        mAlertDialog.show();
        // Display is reported after show() returns, once for each showDialog call.
        if (mListenner != null) {
            mListenner.onDisplayView("CROSS_POPUP_DISPLAY_" + mCrossEntity.id);
        }
    }
}
