/*
 * Builds one non-cancelable permission explanation dialog in the constructor and reuses it for
 * every show. showPermissionDialog first picks which permission rows are visible, then stores the
 * listener and shows the dialog. Each of the two buttons forwards to the listener and then
 * dismisses the dialog. A listener must be set before a button is tapped, because a tap with no
 * listener neither calls back nor closes the dialog.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.minebex.collagemaker.picturecollage.R;

public class PermissionDialog {
    private PermissionDialogListener listener;
    private Button okButton;
    private Button settingsButton;
    private Activity activity;
    private LinearLayout cameraLayout, storageLayout, recordLayout;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public interface PermissionDialogListener {
        void onOkClick();

        void onSettingsClick();
    }

    public PermissionDialog(Activity context) {
        activity = context;
        // CrossDialogExit is the theme applied to the dialog window.
        builder = new AlertDialog.Builder(context, R.style.CrossDialogExit);
        View permissionView = context.getLayoutInflater().inflate(R.layout.dialog_permissions, null);

        okButton = permissionView.findViewById(R.id.ok);
        settingsButton = permissionView.findViewById(R.id.settings);
        cameraLayout = permissionView.findViewById(R.id.layout_camera_permission);
        storageLayout = permissionView.findViewById(R.id.layout_storage_permission);
        recordLayout = permissionView.findViewById(R.id.layout_record_permission);

        // Sets the camera-plus-storage rows as the starting layout before the view is attached.
        applyPermissionLayout(3);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing, and since the dialog is not cancelable
                // it stays open.
                if (listener != null) {
                    listener.onOkClick();
                    dismissDialog();
                }
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the ok button: the listener is called first and the dialog is
                // dismissed only when a listener exists.
                if (listener != null) {
                    listener.onSettingsClick();
                    dismissDialog();
                }
            }
        });

        builder.setView(permissionView);
        dialog = builder.create();
        // Back presses and outside touches do not close it; only the buttons or dismissDialog do.
        dialog.setCancelable(false);
    }

    /**
     * Maps 1 to camera only and 2 to storage only; any other id, including the constructor's 3,
     * shows camera plus storage. The record row is hidden in every case.
     */
    private void applyPermissionLayout(int permissionId) {
        switch (permissionId) {
            case 1:
                cameraLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                break;
            case 2:
                cameraLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.VISIBLE);
                break;
            default:
                cameraLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Safe to call repeatedly, since the dialog is built once and only hidden, not released.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Layout and listener are replaced before showing, so calling again with a new id updates the
     * visible rows and later clicks go to the newest listener.
     */
    public void showPermissionDialog(int permissionId, PermissionDialogListener listener) {
        applyPermissionLayout(permissionId);
        setListener(listener);
        if (dialog != null) {
            dialog.show();
        }
    }
}
