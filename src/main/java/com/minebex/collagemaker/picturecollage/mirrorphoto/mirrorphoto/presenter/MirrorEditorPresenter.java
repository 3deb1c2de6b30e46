/*
 * Editor helper that adds a second list, effectList2, of 22 mirrors beside the inherited
 * effectList, and renders through a MirrorGLSV instead of the view it is given. The chain of
 * effect, mirror and frame is applied when the editor starts and again when the half toggle
 * changes, with halfEffect deciding whether the effect or the mirror comes first. Menu items with
 * index 1 and 101 open the effect list and the mirror list under their own request codes, and a
 * click under 101 replaces the mirror and saves its position.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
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
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.GalleryBlenderHelper;

import java.util.ArrayList;
import java.util.List;

public class MirrorEditorPresenter extends GalleryBlenderHelper {

	//保存所有的特效
	private List effectList2;
	/**
	 * Mirror in the GL chain; it starts as SingleMirror, the first entry of effectList2.
	 */
	private Blender selectedMirror;

	public MirrorEditorPresenter(LocalizedActivity activity) {
		super(activity);

		showToggle = true;
		effectList2 = createEffectList();
		selectedMirror = (Blender) effectList2.get(0);
		// halfEffect shares the PREF_EFFECT_HALF key with the camera presenter, so both screens
		// start from the same flag.
		halfEffect = PreferenceStore.getInstance().getBoolean("PREF_EFFECT_HALF", true);
	}

	/**
	 * Builds the same 22 effects in the same order as MirrorCameraPresenter's list, so an index
	 * saved to PREF_MIRROR_ID names the same effect on both screens; here preview mode is not set.
	 */
	private List createEffectList() {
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

		// Each mirror's index is its position; the cast throws ClassCastException for any entry
		// that is not a MirrorEffect.
		int id = 0;
		for (Blender b : effectList) {
			MirrorEffect me = (MirrorEffect) b;
			me.setIndex(id++);
		}
		return effectList;
	}

	@Override
	protected void onGridItemClick(int index) {
		// An index at or past items.size() skips the selection yet is still passed to the base
		// handler.
		if (index < items.size()) {
			Blender t = (Blender) items.get(index);
			// Only request 101 is the mirror list; under other codes, such as 1 for the effect
			// list, the selection is left to the base class.
			if (menuType == 101) {
				selectedMirror = t;

				PreferenceStore.getInstance().putInt("PREF_MIRROR_ID", index);
			}
		}
		super.onGridItemClick(index);
	}

	@Override
	protected List buildMenuItems() {
		List mi = super.buildMenuItems();
		return mi;
	}

	@Override
	public void onStarted() {
		super.onStarted();
		// Applying once after the base start makes the GL view show the initial mirror and half
		// setting before any user choice.
		applyOperation();
	}

	@Override
	protected void createGLView(EditorBaseGLSV glView) {
		//忽略传入的视图，改用 MirrorGLSV
		super.createGLView(new MirrorGLSV(activity, this));
	}

	@Override
	public void applyOperation() {
		// Only a MirrorEffectBase has the hasEffect flag; any other Blender goes into the chain
		// unchanged.
		if (selectedMirror instanceof MirrorEffectBase) {
			((MirrorEffectBase) selectedMirror).setHasEffect(halfEffect);
		}
		// Array order is the blend order: true puts selectedEffect before the mirror, false puts
		// the mirror first; selectedFrame is last either way.
		if (halfEffect)
			glView.setOperation(new Blender[]{selectedEffect, selectedMirror, selectedFrame});
		else
			glView.setOperation(new Blender[]{selectedMirror, selectedEffect, selectedFrame});
	}

	@Override
	protected void onHalfToggled(boolean half) {
		this.halfEffect = half;
		// The flag is saved under the key the camera presenter also reads, then the chain is
		// rebuilt with the new order.
		PreferenceStore.getInstance().putBoolean("PREF_EFFECT_HALF", half);
		applyOperation();
	}

	@Override
	protected void onOperationClicked(int index) {
		// The action is picked by the item's own index from MenuItem2, not by its position in
		// menuItems; codes other than 1 and 101 go to the base handler.
		int id = ((MenuItem2) menuItems.get(index)).getIndex();
		if (id == 1) {
			dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					// The list and start position are set before showOperationList. The request code
					// later tells onGridItemClick which list the index belongs to.
					items = effectList;
					selectedIndex = effectList.indexOf(selectedEffect);
					showOperationList(1);
				}
			});
		}
		else if (id == 101) {
			dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					// effectList2 holds the mirrors, while code 1 shows the inherited effectList.
					items = effectList2;
					// The mirror list is only opened under request 101, the one code onGridItemClick
					// treats as a mirror choice.
					selectedIndex = effectList2.indexOf(selectedMirror);
					showOperationList(101);
				}
			});
		}
		else
			super.onOperationClicked(index);
	}
}
