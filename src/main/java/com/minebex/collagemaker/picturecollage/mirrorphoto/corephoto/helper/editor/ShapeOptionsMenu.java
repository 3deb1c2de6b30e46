/*
 * Runs the shape editor's background menu: transparency, pattern and color, each opened from the
 * top list after the current menu animates out. The slider drives the ShapeEditorGLSV split value.
 * Grid picks encode a pattern index into PREF_SHAPE_BG_COLOR and also hand the matching SizeItem
 * to ShapeEditorHelper. Color picks store a masked RGB value in the same preference, so the
 * surface's setColor receives either kind.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeEditorHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.pattern.SizeItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class ShapeOptionsMenu extends EditorMenuHelper {
    protected ShapeEditorHelper shapeHelper;
    protected ShapeEditorGLSV shapeSurface;
    /**
     * Pattern entries built once. The position of each entry is the index encoded by
     * onGridItemClick and looked up by getBackgroundItem.
     */
    protected List shapeItems;

    public ShapeOptionsMenu(LocalizedActivity activity, ShapeEditorGLSV surface, ShapeEditorHelper helper) {
        super(activity, surface);
        this.shapeHelper = helper;
        this.shapeSurface = surface;
        this.shapeItems = ItemListFactory.buildSizeItems(2);
    }

    public SizeItem getBackgroundItem(int id) {
        // Ids past the end are clamped to the last entry: with 5 entries, id 9 returns entry 4.
        // Negative ids, or an empty list, still reach get and throw IndexOutOfBoundsException.
        if (id >= this.shapeItems.size()) {
            id = this.shapeItems.size() - 1;
        }
        return (SizeItem) this.shapeItems.get(id);
    }

    public double getItemCount() {
        // The count is returned widened to double.
        return (double) this.shapeItems.size();
    }

    @Override
    protected void onOperationClicked(int id) {
        // id is a list position. The switch goes on the item's 50x index from buildMenuItems.
        final MenuItem2 menuItem = (MenuItem2) this.menuItems.get(id);
        dismiss();
        switch (menuItem.getIndex()) {
            case 501:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ShapeOptionsMenu shapeOptionsMenu = ShapeOptionsMenu.this;
                        // The slider starts at the surface's current split value. onSeekChanged
                        // receives it without scaling.
                        shapeOptionsMenu.showRangeMenu(501, R.array.adjustV, new float[]{shapeOptionsMenu.shapeSurface.getSplitV()});
                    }
                });
                return;
            case 502:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Swapping items to the pattern list makes the grid positions match
                        // shapeItems indices.
                        ShapeOptionsMenu.this.items = ShapeOptionsMenu.this.shapeItems;
                        ShapeOptionsMenu.this.showOperationList(502);
                    }
                });
                return;
            case 503:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The picker opens on the stored color, or on -1 when none has been saved.
                        ShapeOptionsMenu.this.showColorPicker(PreferenceStore.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1));
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onSeekChanged(float value) {
        // The value is applied, saved as PREF_SHAPE_BG_TRANSPARENT, then rendered. Without
        // requestRender the change would not show until the next redraw.
        this.shapeSurface.setSplitV(value);
        PreferenceStore.getInstance().putFloat("PREF_SHAPE_BG_TRANSPARENT", value);
        this.shapeSurface.requestRender();
    }

    @Override
    protected void onGridItemClick(int color) {
        this.selectedIndex = color;
        updateSelection(false);
        if (this.menuType != 502) {
            return;
        }
        // Pattern indices are stored above the 24-bit color range
        int newColor = 16777216 + color;
        // Example: grid position 2 is saved and set as 16777218.
        PreferenceStore.getInstance().putInt("PREF_SHAPE_BG_COLOR", newColor);
        this.shapeSurface.setColor(newColor);
        // The raw position, not the encoded value, picks the SizeItem. applyOperation must follow
        // for the helper to act on it.
        this.shapeHelper.setShapeBackground((SizeItem) this.shapeItems.get(color));
        this.shapeHelper.applyOperation();
    }

    @Override
    protected void onColorPicked(int color) {
        // Dropping the top 8 bits keeps the value under 16777216, so 0xFF0000FF is stored as
        // 0x0000FF and is never read as a pattern.
        color = color & 0xffffff;
        PreferenceStore.getInstance().putInt("PREF_SHAPE_BG_COLOR", color);
        this.shapeSurface.setColor(color);
        this.shapeSurface.requestRender();
    }

    @Override
    protected List buildMenuItems() {
        List items = new ArrayList();
        // The 501 to 503 ids here are the cases onOperationClicked handles. List order only sets
        // display position.
        items.add(new MenuItem3(this.activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));
        items.add(new MenuItem3(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        items.add(new MenuItem3(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return items;
    }
}
