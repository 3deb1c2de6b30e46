/*
 * Adds a blend-pattern choice on top of the base camera helper's effect and frame. Nine blenders
 * are built once and switched to full-shader mode, and one is picked from the stored
 * PREF_BLENDER_ID. The r1 button opens them as operation list 101, and a pick there is saved and
 * then passed on to the base grid handling. The half-effect toggle is also stored, and it decides
 * whether the effect is stacked before or after the blender in the array sent to the camera view,
 * with the frame last.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.HRectBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.LeftRightBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.LurdBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.MutableBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.OriginalBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.RadialBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.RectBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.UlDrBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.UpDownBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.VRectBlender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlenderCameraHelper extends CameraBaseHelper {
    private Blender blender;
    /**
     * Built by the field initializer, which runs after the superclass constructor and before this
     * constructor's body, so the body below can index it.
     */
    private List blenders = this.createBlenders();

    public BlenderCameraHelper(CameraBaseActivity activity) {
        super(activity);
        int blenderId = PreferenceStore.getInstance().getInt("PREF_BLENDER_ID", 1);
        List list = this.blenders;
        // Stored ids at or past the list size fall back to 3, so with nine blenders an id of 9 or
        // more selects LeftRightBlender; the default of 1 selects HRectBlender.
        if (blenderId >= list.size()) {
            blenderId = 3;
        }

        this.blender = (Blender) list.get(blenderId);
        this.showToggle = true;
        this.halfEffect = PreferenceStore.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true);
    }

    private List createBlenders() {
        ArrayList list = new ArrayList();
        list.add(new OriginalBlender());
        list.add(new HRectBlender());
        list.add(new VRectBlender());
        list.add(new LeftRightBlender());
        list.add(new UpDownBlender());
        list.add(new LurdBlender());
        list.add(new UlDrBlender());
        list.add(new RectBlender());
        list.add(new RadialBlender());
        Iterator iterator = list.iterator();

        // Every entry is cast to MutableBlender, so each blender added above must be one.
        while (iterator.hasNext()) {
            ((MutableBlender) ((Blender) iterator.next())).setFullShader(true);
        }

        return list;
    }

    @Override
    protected void onGridItemClick(int index) {
        Blender item = (Blender) this.items.get(index);
        // Menu 101 is the blender list; base onGridItemClick then finds no case for 101, so it
        // only updates selectedIndex, the selection and the operation.
        if (this.menuType == 101) {
            this.blender = item;
            PreferenceStore.getInstance().putInt("PREF_BLENDER_ID", index);
        }

        super.onGridItemClick(index);
    }

    @Override
    protected void createCameraView() {
        this.cameraView = new BlenderCameraGLSV(this.activity, this);
    }

    @Override
    public void onControlClick(int viewId) {
        if (viewId == R.id.camera_r1_btn) {
            this.dismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    BlenderCameraHelper helper = BlenderCameraHelper.this;
                    // selectedIndex is the current blender's position in blenders, the same list
                    // that then becomes items for menu 101.
                    helper.selectedIndex = helper.blenders.indexOf(BlenderCameraHelper.this.blender);
                    helper = BlenderCameraHelper.this;
                    helper.items = helper.blenders;
                    BlenderCameraHelper.this.showOperationList(101);
                }
            });
        } else {
            super.onControlClick(viewId);
        }
    }

    @Override
    public void updateOperation() {
        ((MutableBlender) this.blender).setEffect(this.halfEffect);
        if (this.halfEffect) {
            this.cameraView.setOperation(new Blender[]{this.effect, this.blender, this.frame});
        } else {
            this.cameraView.setOperation(new Blender[]{this.blender, this.effect, this.frame});
        }

    }

    @Override
    protected void onHalfToggled(boolean effectHalf) {
        // Saved so that the constructor restores it next time, with true as the default.
        this.halfEffect = effectHalf;
        PreferenceStore.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", this.halfEffect);
        this.updateOperation();
    }
}
