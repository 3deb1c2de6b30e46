/*
 * Camera helper that owns a list of 22 mirror effects, restores the chosen mirror and the
 * half-effect flag from PreferenceStore, and builds the blender chain for cameraView. The r1
 * button opens the mirror list under request 101, and a click under 101 saves the new choice.
 * updateOperation orders the shared effect, the mirror and the frame according to halfEffect.
 * onHalfToggled persists the flag and rebuilds the chain.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.DiagonalMirror;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.LeftRightMirror;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectBase;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectO;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectP;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectQ;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectR;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectS;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectT;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectU;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectW;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectX;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RadialMirror41;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RadialMirror42;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RadialMirror43;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RadialMirror44;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RepeatGrid16;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RepeatGrid4;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RepeatGrid61;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RightLeftMirror;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.SingleMirror;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.UpDownMirror;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.SimpleBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MirrorCameraPresenter extends CameraBaseHelper {
	/**
	 * 特效列表
	 */
	protected List effectList;
	/**
	 * Mirror placed in the camera chain; it is taken from effectList at construction and from
	 * items on a request-101 click, so indexOf in onControlClick can find it.
	 */
	private Blender selectedEffect;

	public MirrorCameraPresenter(CameraBaseActivity activity) {
		super(activity);
		showToggle = true;
		effectList = createEffectList();
		// Default and fallback are both 1: an unset key, or a stored 30 with 22 effects, yields
		// LeftRightMirror.
		int initialId = PreferenceStore.getInstance().getInt("PREF_MIRROR_ID", 1);
		if (initialId >= effectList.size())
			initialId = 1;

		selectedEffect = (Blender) effectList.get(initialId);
		halfEffect = PreferenceStore.getInstance().getBoolean("PREF_EFFECT_HALF", true);
	}

	/**
	 * List order fixes each effect's index and the meaning of ids saved in PREF_MIRROR_ID, so
	 * reordering changes what a saved id restores.
	 */
	public static List createEffectList() {
		List<Blender> effectList = new ArrayList<Blender>();
		effectList.add(new SingleMirror());
		effectList.add(new LeftRightMirror());
		effectList.add(new RightLeftMirror());
		effectList.add(new MirrorEffectU());
		effectList.add(new MirrorEffectQ());

		effectList.add(new MirrorEffectV());
		effectList.add(new MirrorEffectR());
		effectList.add(new MirrorEffectW());
		effectList.add(new UpDownMirror());
		effectList.add(new RadialMirror41());

		effectList.add(new RadialMirror42());
		effectList.add(new RadialMirror43());
		effectList.add(new RadialMirror44());
		effectList.add(new DiagonalMirror());
		effectList.add(new MirrorEffectX());

		effectList.add(new MirrorEffectS());
		effectList.add(new MirrorEffectT());
		effectList.add(new RepeatGrid4());
		effectList.add(new RepeatGrid61());
		effectList.add(new MirrorEffectO());

		effectList.add(new MirrorEffectP());
		effectList.add(new RepeatGrid16());

		// Each entry gets its list position as index and has preview mode turned on; the cast
		// throws ClassCastException for any Blender that is not a MirrorEffect.
		int id = 0;
		for (Blender b : effectList) {
			MirrorEffect me = (MirrorEffect) b;
			me.setIndex(id++);
			me.setPreview(true);
		}
		return effectList;
	}

	@Override
	protected void onGridItemClick(int index) {
		// index must be a valid position in items. It is not range-checked here.
		Blender t = (Blender) items.get(index);
		// Only under request 101 does the click change the mirror and save its position; other
		// menus fall through to the base handler, which runs in every case.
		if (menuType == 101) {
			selectedEffect = t;
			PreferenceStore.getInstance().putInt("PREF_MIRROR_ID", index);
		}
		super.onGridItemClick(index);
	}

	@Override
	protected void openSettings() {
		Intent intent = new Intent(activity, SimpleBaseActivity.class);
		// Settings are opened by starting SimpleBaseActivity with INTENT_CAMERA_SETTINGS set to 1.
		intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
		activity.startActivity(intent);
	}

	@Override
	protected void openGallery(File imagePath) {
		Intent intent = new Intent(activity, GalleryActivity.class);
		// File is Serializable, so the path travels as a serializable extra under INTENT_FILE.
		intent.putExtra("INTENT_FILE", imagePath);
		activity.startActivity(intent);
	}

	@Override
	public void onControlClick(int id) {
		// Only the r1 button is handled here; the mirror list opens in the end callback passed to
		// dismiss, so it appears only once that animation ends.
		if (id == R.id.camera_r1_btn) {
			dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					// items and selectedIndex are set before showOperationList(101), so the
					// positions onGridItemClick later receives refer to effectList.
					selectedIndex = effectList.indexOf(selectedEffect);
					items = effectList;
					showOperationList(101);
				}
			});
		}
		else {
			super.onControlClick(id);
		}
	}

	/**
	 * The mirror's hasEffect flag is set from halfEffect before the chain is rebuilt; the cast
	 * assumes selectedEffect is a MirrorEffectBase.
	 */
	@Override
	public void updateOperation() {
		((MirrorEffectBase) selectedEffect).setHasEffect(halfEffect);

		// Array order is the blend order: halfEffect true puts the shared effect before the
		// mirror, false puts the mirror first, and the frame is last in both.
		if (halfEffect)
			cameraView.setOperation(new Blender[]{effect, selectedEffect, frame});

		else
			cameraView.setOperation(new Blender[]{selectedEffect, effect, frame});
	}

	@Override
	protected void onHalfToggled(boolean half) {
		// The field is updated before updateOperation, which reads it to choose the order.
		this.halfEffect = half;
		PreferenceStore.getInstance().putBoolean("PREF_EFFECT_HALF", half);
		updateOperation();
	}


}
