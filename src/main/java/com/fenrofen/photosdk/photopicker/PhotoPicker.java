package com.fenrofen.photosdk.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.fenrofen.photosdk.features.puzzle.photopicker.activity.PickImageActivity;

/**
 * Starts PickImageActivity for up to photoCount photos; the caller's onActivityResult gets
 * REQUEST_CODE and the URIs under PickImageActivity.KEY_DATA_RESULT.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * The system chooser PickImageActivity opens has no preview step of its own, no camera
         * tile, and returns straight to the caller: these three settings have nothing to change.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setForwardMain(boolean forwardMain) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PickImageActivity.class);
            intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, photoCount);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
