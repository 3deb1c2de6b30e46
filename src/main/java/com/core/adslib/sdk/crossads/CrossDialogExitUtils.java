/*
 * Wraps a non-cancelable exit-confirmation AlertDialog that holds a CrossExitView for one
 * cross-promotion entity. The constructor builds the dialog once, with the view hidden.
 * initCrossData makes the view visible with an entity, and showDialog opens the dialog. Exit
 * dismisses the dialog and finishes the owning activity, while Cancel only dismisses it. Display
 * and cancel are reported to the listener as strings built from a prefix and the entity id.
 */
package com.core.adslib.sdk.crossads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.core.adslib.sdk.crossads.widget.CrossExitView;
import com.google.android.adslib.R;

public class CrossDialogExitUtils {
    private Activity mContext;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    private CrossExitView crossExitView;
    private CrossEntity mCrossEntity;
    private CrossTrackingListenner mListenner;

    /**
     * The activity is kept so the Exit button can finish it later. The exit view stays INVISIBLE,
     * still holding its space, until initCrossData supplies data.
     */
    public CrossDialogExitUtils(Activity activity) {
        this.mContext = activity;

        mBuilder = new AlertDialog.Builder(activity, R.style.CrossDialogExit);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.cross_dialog_exit, null);
        crossExitView = dialogView.findViewById(R.id.crossExitView);

        mBuilder.setView(dialogView);
        crossExitView.setVisibility(View.INVISIBLE);


        mBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The activity is finished 300 ms after the dialog is dismissed, through a Handler
                // on the thread that runs the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                }, 300);

            }
        });
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mListenner != null && mCrossEntity != null) {
                    try {
                        // For entity id 12, this reports "CROSS_EXIT_CLOSE_12".
                        String data = "CROSS_EXIT_CLOSE_" + mCrossEntity.id;
                        mListenner.onCloseView(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mAlertDialog = mBuilder.create();
        // The back key and outside touches do not close the dialog; only the two buttons do.
        mAlertDialog.setCancelable(false);
    }

    /**
     * A null entity is ignored. The exit view receives the listener only if setListenner was
     * called before this method.
     */
    public void initCrossData(CrossEntity crossEntity) {
        if (crossEntity == null || crossExitView == null) return;
        mCrossEntity = crossEntity;
        crossExitView.setVisibility(View.VISIBLE);
        crossExitView.initCrossExit(crossEntity);
        if (mListenner != null) {
            crossExitView.setListenner(mListenner);
        }
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * The display event is sent on every call, but only once an entity has been set. Any exception
     * raised while showing is caught and printed.
     */
    public void showDialog() {
        try {
            if (mAlertDialog != null) {
                mAlertDialog.show();
            }
            if (mListenner != null && mCrossEntity != null) {
                try {
                    String data = "CROSS_EXIT_DISPLAY_" + mCrossEntity.id;
                    mListenner.onDisplayView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
