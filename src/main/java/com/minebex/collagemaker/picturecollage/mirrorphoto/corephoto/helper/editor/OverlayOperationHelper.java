/*
 * Menu for a single overlay item on the editor surface: remove, bring up, send down, rotate left
 * or right, and resize through a slider. Every operation acts on currentItem, so showItems or
 * setCurrentItem must have set it before a tap or a slider change. Rotation and size changes call
 * requestRender on glView.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class OverlayOperationHelper extends EditorMenuHelper {
	public OverlayOperationHelper(LocalizedActivity _a, EditorBaseGLSV _glView) {
		super(_a, _glView);
	}
	
	@Override
	protected void onSeekChanged(float value) {
		// Maps the slider value to a uniform scale of 0.5 plus three times the value, e.g. 0.5
		// gives 2.0; both axes get the same scale.
		float scale = 0.5f + value * 3f;
		currentItem.setUserScaleX(scale);
		currentItem.setUserScaleY(scale);
		glView.requestRender();
	}
	
	@Override
	protected List buildMenuItems() {
		List<MenuItem3> items = new ArrayList<MenuItem3>();
		
		items.add(new MenuItem3(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 501));
		items.add(new MenuItem3(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, 502));
		items.add(new MenuItem3(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null, 503));
		items.add(new MenuItem3(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, 506));
		items.add(new MenuItem3(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null, 505));
		items.add(new MenuItem3(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 504));
		
		return items;
	}

	@Override
	protected void onOperationClicked(int index) {
		// The operation menu is dismissed before the chosen action runs.
		this.dismiss();
		final MenuItem2 item = (MenuItem2)menuItems.get(index);
		
		switch (item.getIndex()) {
		case 501:
			glView.removeItem(currentItem);
			break;
			
		case 502:
			glView.moveToFront(currentItem);
			break;
			
		case 503:
			glView.sendToBack(currentItem);
			break;
			
		case 504:
			// Inverts the mapping in onSeekChanged using the X scale only, e.g. scale 2.0 seeds
			// the slider at 0.5.
			this.showRangeMenu(item.getIndex(), R.array.overlaySize, new float[]{(currentItem.getUserScaleX() - 0.5f) / 3f});
			break;
			
		case 505:
			// Each tap adds 0.08 to the rotation; case 506 subtracts the same step.
			currentItem.setRotation((float)(currentItem.getRotation() + 0.08));
			glView.requestRender();
			break;
			
		case 506:
			currentItem.setRotation((float)(currentItem.getRotation() - 0.08));
			glView.requestRender();
			break;
				
		default:
		}
	}
}
