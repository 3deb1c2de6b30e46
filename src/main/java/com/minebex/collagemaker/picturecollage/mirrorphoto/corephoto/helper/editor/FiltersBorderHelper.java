/*
 * Drives the border menu of the filters editor with width (504), color (503) and pattern (502)
 * operations. Unlike the collage helpers, each tap acts straight after dismiss, with no animation
 * callback. Color and pattern choices are written to PREF_COLLAGE_CAMERA_BG_COLOR and applied to
 * filtersView. Border width goes only to the view and is redrawn with redrawCollage.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends EditorMenuHelper {
	protected FiltersEditorGLSV filtersView;
	protected List patterns;
	
	public FiltersBorderHelper(LocalizedActivity _a, FiltersEditorGLSV _filtersView) {
		super(_a, _filtersView);
		
		this.filtersView = _filtersView;
		this.patterns = ItemListFactory.buildSizeItems(0);
	}

	@Override
	protected void onGridItemClick(int color) {
		// The argument is the tapped grid position, recorded as the selection before the highlight
		// is refreshed.
		this.selectedIndex = color;
		this.updateSelection(false);
		
		switch (this.menuType) {
		case 502:
			// Pattern picks are stored as 0x1000000 plus the list position, so they never overlap
			// a plain RGB value, which onColorPicked keeps at or below 0xFFFFFF. For example, pattern
			// 3 is stored as 0x1000003.
			color += 0x1000000;
			PreferenceStore.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
			filtersView.applyEffect(color);
			break;
				
			default:
		}
	}
	
	@Override
	protected void onSeekChanged(float value) {
		// Slider values are ten times the border width, e.g. a slider at 3 gives width 0.3; case
		// 504 multiplies by 10 to seed the slider.
		filtersView.setBorderWidth(value / 10f);
		filtersView.redrawCollage();
	}
	
	@Override
	protected List buildMenuItems() {
		List<MenuItem3> items = new ArrayList<MenuItem3>();
		
		items.add(new MenuItem3(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
		
		return items;
	}
	
	@Override
	protected void onColorPicked(int color) {
		// Clearing the alpha byte keeps picked colors at or below 0xFFFFFF, apart from pattern
		// codes.
		color &= 0x00ffffff;
		color += 0x0;
		PreferenceStore.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		filtersView.applyEffect(color);
	}

	@Override
	protected void onOperationClicked(int index) {
		final MenuItem2 item = (MenuItem2)menuItems.get(index);
		this.dismiss();
		
		switch (item.getIndex()) {
		case 502:
			// The grid list has to be in place before showOperationList draws it.
			this.items = patterns;
			this.showOperationList(item.getIndex());
			break;
			
		case 503:
			// 0x1000010 is used when no background has been stored yet, matching the default the
			// other background helpers read.
			int cachedColor = PreferenceStore.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0x1000010);
			this.showColorPicker(cachedColor);
			break;
			
		case 504:
			this.showRangeMenu(504, R.array.collageBorderWidth, new float[]{filtersView.getBorderWidth() * 10f});
			break;
				
		default:
		}
	}
}
