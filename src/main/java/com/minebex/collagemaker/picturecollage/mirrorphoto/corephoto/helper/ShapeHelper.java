/*
 * Adds shape overlays to the camera screen, drawn as the middle layer between the effect and the
 * frame. Shapes come in five lists, and the chosen one is saved under PREF_SHAPE_ID as category *
 * 1000 + index, with 0 basic, 1 hearts, 2 social, 3 animals and any other value flowers. Loading,
 * randomizing and grid clicks all use this numbering. The control button opens a category list,
 * and picking a category fills the grid with that category's shapes.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.ShapeCameraGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.PassThroughEffect;

import java.util.List;

public class ShapeHelper extends CameraBaseHelper {
	protected Blender currentShape;
	/**
	 * Category of the list shown in the grid; it is set after a category is picked and encodes the
	 * saved id on grid clicks.
	 */
	protected int shapeCategory;

	protected List basicShapes;
	protected List heartShapes;
	protected List flowerShapes;
	protected List socialShapes;
	protected List animalShapes;

	public ShapeHelper(CameraBaseActivity activity) {
		super(activity);
		showToggle = false;
		basicShapes = ItemListFactory.buildSequenceItems("basic/", "basic/", 20, 7, true);
		heartShapes = ItemListFactory.buildSequenceItems("hearts/", "hearts/", 20, 7, true);
		flowerShapes = ItemListFactory.buildSequenceItems("flowers/", "flowers/", 20, 7, true);
		socialShapes = ItemListFactory.buildSequenceItems("social/", "social/", 7, 7, true);
		animalShapes = ItemListFactory.buildSequenceItems("animals/", "animals/", 20, 7, true);

		loadSavedShape();
	}
	private void loadSavedShape() {
		int itemShape = PreferenceStore.getInstance()
				.getInt("PREF_SHAPE_ID", 0);
		// Decodes the saved id, e.g. 2005 gives category 2 (social) and index 5. This category
		// numbering must match randomize() and onListItemSelected().
		int shapeCategory = itemShape / 1000;
		int shapeIndex = itemShape % 1000;
		List shapeList;
		switch (shapeCategory) {
			case 0:
				shapeList = basicShapes;
				break;
			case 1:
				shapeList = heartShapes;
				break;
			case 2:
				shapeList = socialShapes;
				break;
			case 3:
				shapeList = animalShapes;
				break;
			default:
				shapeList = flowerShapes;
				break;
		}
		// An index past the end of its list leaves currentShape unset, and the first basic shape
		// is then used, e.g. id 1050 when the heart list holds fewer than 51 items.
		if(shapeList != null && shapeList.size() > shapeIndex) {
			currentShape = (Blender) shapeList.get(shapeIndex);
		}
		if(currentShape == null) {
			currentShape = (Blender) basicShapes.get(0);
		}
	}
	@Override
	protected void onGridItemClick(int index) {
		// 201: shape type menu
		if(menuType == 201) {
			currentShape = (Blender) items.get(index);
			// shapeCategory is the field set when the category menu opened, so the saved id names
			// the list currently in items.
			int itemShape = shapeCategory * 1000 + index;
			PreferenceStore.getInstance()
					.putInt("PREF_SHAPE_ID", itemShape);

		}
		super.onGridItemClick(index);
	}
	@Override
	protected void createCameraView() {
		cameraView = new ShapeCameraGLSV(activity, this);
	}

	@Override
	public void onControlClick(int id) {
		// The first control button opens menu 201 with the shape category names once the dismiss
		// animation ends, and returns so the base class does not also handle it.
		if (id == R.id.camera_r1_btn) {
					dismiss(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							menuNames = activity.getResources().getStringArray(R.array.shapeTypesMenuList);
							selectedIndex = 0;
							showMenu(201);
						}
					});

				return;
		}
		super.onControlClick(id);
	}

	@Override
	public void randomize() {
		dismiss();
		// A value from 0 to 4; 4 falls to the default case and picks flowers.
		int shapeCategory = (int) (Math.random() * 5);
		List shapeList;
		switch (shapeCategory) {
			case 0:
				shapeList = basicShapes;
				break;
			case 1:
				shapeList = heartShapes;
				break;
			case 2:
				shapeList = socialShapes;
				break;
			case 3:
				shapeList = animalShapes;
				break;
			default:
				shapeList = flowerShapes;
				break;
		}
		// The random index lies in [0, size), and the saved id uses the same category numbering as
		// loadSavedShape.
		if(shapeList != null && shapeList.size() > 0) {
			int index = (int) (Math.random() * shapeList.size());
			currentShape = (Blender) shapeList.get(index);
			int itemShape = shapeCategory * 1000 + index;
			PreferenceStore.getInstance()
					.putInt("PREF_SHAPE_ID", itemShape);
		}
		super.randomize();
	}
	@Override
	public void updateOperation() {
		// A pass-through effect is replaced by the entry at index 1 of effects, then effect, shape
		// and frame are layered in that order.
		if (effect instanceof PassThroughEffect)
			effect = (Blender) effects.get(1);

		cameraView.setOperation(new Blender[] { effect, currentShape, frame });
	}

	@Override
	protected void onListItemSelected(final int index) {
		if(menuType == 201) {
			// Index 4 is flowers; any other index leaves items unchanged.
			switch(index) {
				case 0: items = basicShapes; break;
				case 1: items = heartShapes; break;
				case 2: items = socialShapes; break;
				case 3: items = animalShapes; break;
				case 4: items = flowerShapes; break;
			}

			dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// shapeCategory changes only when the animation ends, while items switches
					// immediately.
					shapeCategory = index;
					showGridOperations(201);

				}
			});
		}

		// The base handler runs for every menu, including 201.
		super.onListItemSelected(index);
	}

}
