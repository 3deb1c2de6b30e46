package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeEditorHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.BackgroundItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.IconMenuOption;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu for the shape editor background: transparency, pattern and plain color.
 */
public class ShapeOptionsMenu extends EditorMenuHelper {
    protected ShapeEditorHelper shapeHelper;
    protected ShapeEditorGLSV shapeSurface;
    protected List shapeItems;

    public ShapeOptionsMenu(LocalizedActivity activity, ShapeEditorGLSV surface, ShapeEditorHelper helper) {
        super(activity, surface);
        this.shapeHelper = helper;
        this.shapeSurface = surface;
        this.shapeItems = ItemListFactory.buildSizeItems(2);
    }

    public BackgroundItem getBackgroundItem(int id) {
        // Ids past the end map to the last item. Negative ids are not clamped, and an empty list
        // makes get fail.
        if (id >= this.shapeItems.size()) {
            id = this.shapeItems.size() - 1;
        }
        return (BackgroundItem) this.shapeItems.get(id);
    }

    public double getItemCount() {
        return (double) this.shapeItems.size();
    }

    @Override
    protected void onMenuItemClick(int id) {
        final MenuOption menuItem = (MenuOption) this.menuItems.get(id);
        resetState();
        switch (menuItem.getIndex()) {
            case 501:
                runAfterAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ShapeOptionsMenu shapeOptionsMenu = ShapeOptionsMenu.this;
                        // The slider starts at the surface's current split value. onWidthChanged
                        // receives it without scaling.
                        shapeOptionsMenu.openSlider(501, R.array.adjustV, new float[]{shapeOptionsMenu.shapeSurface.getSplitV()});
                    }
                });
                return;
            case 502:
                runAfterAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ShapeOptionsMenu.this.activeItems = ShapeOptionsMenu.this.shapeItems;
                        ShapeOptionsMenu.this.openSubMenu(502);
                    }
                });
                return;
            case 503:
                runAfterAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // -1 is used when no color has been stored yet.
                        ShapeOptionsMenu.this.openColorPicker(PreferenceStore.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1));
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onWidthChanged(float value) {
        this.shapeSurface.setSplitV(value);
        // The transparency is stored under this key. A render is requested after the surface is
        // updated.
        PreferenceStore.getInstance().putFloat("PREF_SHAPE_BG_TRANSPARENT", value);
        this.shapeSurface.requestRender();
    }

    @Override
    protected void onColorPicked(int color) {
        this.pickedValue = color;
        setPanelVisible(false);
        // Only a pick from the pattern submenu (502) is applied.
        if (this.menuId != 502) {
            return;
        }
        // Pattern indices are stored above the 24-bit color range
        int newColor = 16777216 + color;
        // For example, pattern 2 is stored as 16777218.
        PreferenceStore.getInstance().putInt("PREF_SHAPE_BG_COLOR", newColor);
        this.shapeSurface.setColor(newColor);
        // Here color is the pattern's list index. An index outside shapeItems makes get fail.
        this.shapeHelper.setShapeBackground((BackgroundItem) this.shapeItems.get(color));
        this.shapeHelper.applyOperation();
    }

    @Override
    protected void applyColor(int color) {
        // Masking off alpha keeps plain colors below the pattern range. For example, 0x80112233
        // becomes 0x112233.
        color = color & 0xffffff;
        PreferenceStore.getInstance().putInt("PREF_SHAPE_BG_COLOR", color);
        this.shapeSurface.setColor(color);
        this.shapeSurface.requestRender();
    }

    @Override
    protected List buildMenuItems() {
        List items = new ArrayList();
        items.add(new IconMenuOption(this.activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));
        items.add(new IconMenuOption(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        items.add(new IconMenuOption(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return items;
    }
}
