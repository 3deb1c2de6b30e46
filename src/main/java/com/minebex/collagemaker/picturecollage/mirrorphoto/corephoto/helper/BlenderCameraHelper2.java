/*
 * Builds a BlenderCameraGLSV for the preview and sends the camera_r1_btn button to operation list
 * 101 after the open panel's dismiss animation ends. It also saves the half-effect toggle before
 * the effect and frame are pushed to the view again.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.BlenderCameraGLSV;

public class BlenderCameraHelper2 extends CameraHelper {
    public BlenderCameraHelper2(CameraSelfieBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void createCameraView() {
        // Uses activity when it is set and otherwise selfieActivity, so the view gets its host
        // from whichever of the two fields holds one.
        if (activity != null) {
            cameraView = new BlenderCameraGLSV(activity, this);
        } else {
            cameraView = new BlenderCameraGLSV(selfieActivity, this);
        }
    }

    @Override
    public void onButtonClick(int id) {
        if (id == R.id.camera_r1_btn) {
            this.dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showOperationList(101);
                }
            });
        } else {
            super.onButtonClick(id);
        }
    }

    @Override
    protected void onHalfToggled(boolean bool) {
        // The flag is set in memory and saved before updateOperation runs, so both the redraw and
        // later sessions use the new value.
        halfEffect = bool;
        PreferenceStore.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", bool);
        updateOperation();
    }
}
