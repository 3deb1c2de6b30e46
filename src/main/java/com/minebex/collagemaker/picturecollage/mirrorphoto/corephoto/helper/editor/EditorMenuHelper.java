/*
 * Base for the editor's bottom menus: it binds the two menu containers from the activity's layout,
 * builds the subclass's operation list once and keeps the item the menu acts on. showItems loads
 * that list and opens it, and subclasses react to taps through overridden callbacks such as
 * onOperationClicked.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.view.ViewGroup;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.UIHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;

import java.util.ArrayList;
import java.util.List;

public class EditorMenuHelper extends UIHelper {
	protected TransformableItem currentItem;
	protected EditorBaseGLSV glView;
	protected List menuItems;
	
	public EditorMenuHelper(LocalizedActivity _a, EditorBaseGLSV _glView) {
		super(_a);
		
		this.glView = _glView;
		// This runs before any subclass constructor body, so overrides must not rely on fields the
		// subclass assigns itself.
		this.menuItems = buildMenuItems();
		this.menuContainer = (ViewGroup)_a.findViewById(R.id.operations_ll);
		this.container = this.bottomContainer = (ViewGroup)_a.findViewById(R.id.menus_ll);
	}

	/**
	 * A null array gives null; otherwise one list is chosen uniformly, then one element of it,
	 * e.g. with 3 lists the index (int)(random*3) is 0, 1 or 2. The chosen list must be non-empty
	 * and hold Blenders.
	 */
	public Blender pickRandom(List[] items) {
		Blender item = null;
		
		if (items == null) {
			item = null;
		} else if (items.length == 1) {
			item = (Blender)items[0].get((int)(Math.random() * items[0].size()));
		} else {
			List array = items[(int)(Math.random() * items.length)];
			item = (Blender)array.get((int)(Math.random() * array.size()));
		}
		
		return item;
	}
	
	protected List buildMenuItems() {
		return new ArrayList();
	}
	
	/**
	 * The current item is cleared only when dismiss returns false. The operation code is
	 * reset either way, and the dismissal result is returned unchanged.
	 */
	public boolean hideMenu() {
		boolean shoved = this.dismiss();
		this.menuType = 0;

		if (!shoved)
			this.currentItem = null;
		
		return shoved;
	}
	
	public void setCurrentItem(TransformableItem item) {
		currentItem = item;
	}
	
	public void showItems(TransformableItem item) {
		this.currentItem = item;
		this.items = menuItems;
		this.showOperationsMenu();
	}

	@Override
	protected int getMenuBackgroundColor() {
		return R.color.bottomColor;
	}
}
