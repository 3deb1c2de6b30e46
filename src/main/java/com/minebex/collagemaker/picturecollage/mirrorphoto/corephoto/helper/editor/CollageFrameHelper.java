/*
 * Drives the free-collage background menu: a frame list (code 2), a color picker (503) and a
 * pattern grid (502). The selected frame is a Blender from frames; its position is stored under
 * PREF_FREE_COLLAGE_BG_FRAME, and the frame is passed to frameView as a one-element operation
 * array. Color and pattern share PREF_FREE_COLLAGE_BG_COLOR, using 0x1000000 plus a grid position
 * for patterns and masked RGB for colors. restoreState reapplies both stored values to the view,
 * and randomizeBackground replaces both with random picks.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageFrameHelper extends EditorMenuHelper {
	protected CollageEditorFGLSV frameView;
	protected List colors;
	protected List frames;
	protected Blender currentFrame;
	
	public CollageFrameHelper(LocalizedActivity _a, CollageEditorFGLSV _frameView) {
		super(_a, _frameView);
		
		this.frameView = _frameView;
		this.colors = ItemListFactory.buildSizeItems(0);
		this.frames = ItemListFactory.loadFrameCategories(activity);
		// The stored frame position must be a valid index into frames; with nothing stored,
		// position 35 is used.
		this.currentFrame = (Blender)this.frames.get(PreferenceStore.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 35));
	}

	@Override
	protected void onGridItemClick(int color) {
		// The argument is a grid position; in frame mode it indexes frames, and in pattern mode it
		// becomes the pattern code.
		this.selectedIndex = color;
		this.updateSelection(false);
		
		switch (this.menuType) {
		case 2:
			currentFrame = (Blender)frames.get(color);
			PreferenceStore.getInstance().putInt("PREF_FREE_COLLAGE_BG_FRAME", color);
			frameView.setBgOperation(new Blender[]{currentFrame});
			break;
			
		case 502:
			color += 0x1000000;
			PreferenceStore.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
			frameView.applyEffect(color);
			break;
				
			default:
		}
	}
	
	@Override
	protected List buildMenuItems() {
		List<MenuItem3> items = new ArrayList<MenuItem3>();
		
		items.add(new MenuItem3(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
		items.add(new MenuItem3(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
		
		return items;
	}
	
	public void restoreState() {
		// Uses the same key and default as the color picker in onOperationClicked, so both agree
		// on the starting background.
		int color = PreferenceStore.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x1000010);
		frameView.applyEffect(color);
		frameView.setBgOperation(new Blender[]{currentFrame});
	}
	
	public void randomizeBackground() {
		int color;
		
		// There is an even chance of a pattern code (0x1000000 plus a random position in colors)
		// or of a random opaque RGB with its alpha byte cleared. Both forms match what onColorPicked
		// and onGridItemClick store.
		if ((int)(Math.random() * 2) == 1) {
			// With colors holding 5 items this yields 0x1000000 to 0x1000004, since Math.random()
			// stays below 1.
			color = 0x1000000 + (int)(Math.random() * colors.size());
		} else {
			Random r = new Random();
			color = Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256)) & 0x00ffffff;
			color += 0x0;
		}
		
		PreferenceStore.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
		frameView.applyEffect(color);
		
		// With a single list, pickRandom draws a uniformly random frame from frames.
		currentFrame = pickRandom(new List[]{frames});
		frameView.setBgOperation(new Blender[]{currentFrame});
	}
	
	@Override
	protected void onColorPicked(int color) {
		// Clearing the alpha byte keeps picked colors at or below 0xFFFFFF so they never read as
		// pattern codes.
		color &= 0x00ffffff;
		color += 0x0;
		PreferenceStore.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
		frameView.applyEffect(color);
	}

	@Override
	protected void onOperationClicked(int index) {
		final MenuItem2 item = (MenuItem2)menuItems.get(index);
		this.dismiss();
		
		switch (item.getIndex()) {
		case 2:
			this.dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					items = frames;
					// Highlights the frame now in use; indexOf gives -1 when currentFrame is not
					// in frames.
					selectedIndex = frames.indexOf(currentFrame);
					showOperationList(2);
				}
			});
			break;
			
		case 502:
			this.dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The pattern grid is filled from colors; each tap's position comes back to
					// onGridItemClick as a pattern offset.
					items = colors;
					showOperationList(502);
				}
			});
			break;
			
		case 503:
			this.dismiss(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					int cachedColor = PreferenceStore.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x1000010);
					showColorPicker(cachedColor);
				}
			});
			break;
				
		default:
		}
	}
}
