/*
 * Builds the exit dialog once in the constructor and shows it on showDialog. The constructor
 * inflates the exit layout, fills its promotion view with the stored exit entity and hands the
 * layout's banner container to AdManager; tracking events go to the listener only when both it and
 * an entity exist.
 */
package com.core.adslib.sdk.viewcustom;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.CrossAdManagerUtils;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.widget.CrossExitView;
import com.google.android.adslib.R;

/**
 * The exit dialog of a screen: the exit banner ad space and the stored exit promotion. Exit
 * finishes the screen; Cancel keeps it.
 */
public class OneDialogExitAdsUtils {
    private AlertDialog mAlertDialog;
    private CrossEntity mCrossEntity;
    private CrossTrackingListenner mListenner;

    public OneDialogExitAdsUtils(AppCompatActivity activity, Lifecycle lifecycle, String title, CrossTrackingListenner listenner) {
        mListenner = listenner;
        View dialogView = activity.getLayoutInflater().inflate(R.layout.cross_dialog_exit, null);
        CrossExitView crossExitView = dialogView.findViewById(R.id.crossExitView);
        crossExitView.setListenner(listenner);
        // May be null when no exit promotion is stored; both tracking calls check for that.
        mCrossEntity = CrossAdManagerUtils.get().getCrossExit();
        crossExitView.initCrossExit(mCrossEntity);
        OneBannerContainer bannerContainer = dialogView.findViewById(R.id.exitBannerContainer);
        // The banner goes into the container's frame, which lies above its cross banner.
        new AdManager(activity, lifecycle, listenner).initBannerExit(bannerContainer, bannerContainer.getFrameContainer());

        // create, not show: the dialog waits for showDialog.
        mAlertDialog = new AlertDialog.Builder(activity, R.style.CrossDialogExit)
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton("Exit", (dialog, which) -> activity.finish())
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (mListenner != null && mCrossEntity != null) {
                        // With an entity id of 7 this reports "CROSS_EXIT_CLOSE_7"; Exit sends no
                        // close event.
                        mListenner.onCloseView("CROSS_EXIT_CLOSE_" + mCrossEntity.id);
                    }
                })
                .create();
    }

    public void showDialog() {
        mAlertDialog.show();
        if (mListenner != null && mCrossEntity != null) {
            mListenner.onDisplayView("CROSS_EXIT_DISPLAY_" + mCrossEntity.id);
        }
    }
}
