package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks a yes/no question. The arguments are string resources: title, message, then the cancel and
 * the confirm button labels. Back or a tap outside counts as cancel.
 */
public class ConfirmDialog {
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Context context, int title, int message, int cancelText, int okText, final Callback callback) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, (d, which) -> callback.onConfirm())
                .setNegativeButton(cancelText, (d, which) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
