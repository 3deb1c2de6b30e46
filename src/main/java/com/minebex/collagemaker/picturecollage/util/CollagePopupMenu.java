/*
 * Shows a dialog listing edit, change and delete for one collage cell, plus a Cancel button, and
 * turns the tapped row into a call on the listener. The cell reported is the position field read
 * at tap time, not when show is called, and it stays 0 if setPosition was never called.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.minebex.collagemaker.picturecollage.R;

/**
 * Menu of a filled collage cell: edit the photo, change it, delete it, or cancel. Each choice is
 * reported with the cell given to setPosition.
 */
public class CollagePopupMenu {
    private final Activity activity;
    private OnPopupMenuListener listener;
    private int position;

    public interface OnPopupMenuListener {
        void onNoAction(int id);

        void onPickImage(int id);

        /** Edit: the photo goes to the photo editor. */
        void onSaveImage(int id);

        void onClearImage(int id);
    }

    public CollagePopupMenu(Activity activity) {
        this.activity = activity;
    }

    public void setOnPopupMenuListener(OnPopupMenuListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The item order here must match the which checks below: row 0 edit, row 1 change, and any
     * other row delete.
     */
    public void show() {
        CharSequence[] items = {activity.getString(R.string.collage_popup_edit),
                activity.getString(R.string.collage_popup_change), activity.getString(R.string.collage_popup_delete)};
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, a tap still closes the dialog but reports nothing.
                        if (listener == null) return;
                        if (which == 0) listener.onSaveImage(position);
                        else if (which == 1) listener.onPickImage(position);
                        else listener.onClearImage(position);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Only Cancel reports onNoAction; closing the dialog with Back or a touch
                    // outside it calls no listener method.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onNoAction(position);
                    }
                })
                .show();
    }
}
