/*
 * Drives the collage background menu with four operations: width (504), radius (505), color (503)
 * and pattern (502). onOperationClicked dispatches on the tapped item's code and opens a range
 * slider, the color picker or the pattern grid. The resulting callbacks write the chosen value
 * both to PreferenceStore and to collageView, then request a render. Color and pattern share one
 * preference key and are told apart by value: pattern picks are 0x1000000 plus a grid position,
 * and picked colors are plain RGB at or below 0xFFFFFF.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class CollageBackgroundHelper extends EditorMenuHelper {
	protected CollageEditorGLSV collageView;
	protected List patterns;
	
	public CollageBackgroundHelper(LocalizedActivity _a, CollageEditorGLSV _collageView) {
		super(_a, _collageView);
		
		this.collageView = _collageView;
		// Grid positions chosen in pattern mode index into this list; getPatternCount reports its
		// size.
		this.patterns = ItemListFactory.buildSizeItems(0);
	}

	@Override
	protected void onGridItemClick(int color) {
		// The argument is the tapped grid position, not a color; it becomes the selection before
		// the highlight is refreshed.
		this.selectedIndex = color;
		this.updateSelection(false);
		
		switch (this.menuType) {
		case 502:
			// Offsetting keeps pattern codes apart from plain RGB values, e.g. position 3 is
			// stored as 0x1000003.
			color += 0x1000000;
			PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
			collageView.applyEffect(color);
			collageView.requestRender();
			break;
				
			default:
		}
	}
	
	@Override
	protected void onSeekChanged(float value) {
		// Maps the slider value linearly onto 0 to 0.2, e.g. 0.5 gives a radius of 0.1; case 505
		// of onOperationClicked divides by 0.2 to seed the slider back.
		float intensity = 0f + value * (0.2f - 0f);
		
		if (this.menuType == 505) {
			collageView.setBorderRadius(intensity);
			PreferenceStore.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_RADIUS", intensity);
		} else if (this.menuType == 504) {
			collageView.setBorderWidth(value / 10f);
			PreferenceStore.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10f);
		}
		
		collageView.requestRender();
	}
	
	@Override
	protected List buildMenuItems() {
		List<MenuItem3> items = new ArrayList<MenuItem3>();
		
		items.add(new MenuItem3(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, 505));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
		
		return items;
	}
	
	public int getPatternCount() {
		return this.patterns.size();
	}
	
	@Override
	protected void onColorPicked(int color) {
		// Clearing the alpha byte keeps every picked color at or below 0xFFFFFF, e.g. 0xFF336699
		// is stored as 0x336699.
		color &= 0x00ffffff;
		color += 0x0;
		PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
		collageView.applyEffect(color);
		collageView.requestRender();
	}

	@Override
	protected void onOperationClicked(int index) {
		final MenuItem2 item = (MenuItem2)menuItems.get(index);
		
		switch (item.getIndex()) {
		case 502:
			this.dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The list must be swapped in before showOperationList draws it, which here
					// happens only once the dismiss animation ends.
					items = patterns;
					showOperationList(item.getIndex());
				}
			});
			break;
			
		case 503:
			this.dismiss();
			int cachedColor = PreferenceStore.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x1000010);
			this.showColorPicker(cachedColor);
			break;
			
		case 504:
			this.dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showRangeMenu(item.getIndex(), R.array.collageBorderWidth, new float[]{collageView.getBorderWidth() * 10f});
				}
			});
			break;
				
		case 505:
			this.dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showRangeMenu(item.getIndex(), R.array.collageBorderRadius, new float[]{(collageView.getBorderRadius() - 0f) / 0.2f});
				}
			});
			break;
				
		default:
		}
	}
}
