/*
 * Connects an AppCompat action mode to the host's ActionModeListener. The mode inflates the
 * album's action menu once, when it is created. After that, each prepare, each delete or share tap
 * and the final destroy are passed on to the listener.
 */
package com.fenrofen.photosdk.callback;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.fenrofen.photosdk.R;

/**
 * Action mode of the album's multi-selection: delete and share, forwarded to the host.
 */
public class MyPhotoAlbumCallback implements ActionMode.Callback {
    private final ActionModeListener listener;

    public MyPhotoAlbumCallback(ActionModeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_photo_album_action, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        listener.onPrepareActionMode();
        // Returning false tells the framework that the menu was not changed here. The listener
        // only hears that the mode is being prepared.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            listener.onActionDelete();
        } else if (item.getItemId() == R.id.action_share) {
            listener.onActionShare();
        } else {
            // Any other item is reported as not handled.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This runs whenever the mode ends, including when the user dismisses it.
        listener.onDestroyActionMode();
    }

    public interface ActionModeListener {
        void onPrepareActionMode();

        void onDestroyActionMode();

        void onActionDelete();

        void onActionShare();
    }
}
