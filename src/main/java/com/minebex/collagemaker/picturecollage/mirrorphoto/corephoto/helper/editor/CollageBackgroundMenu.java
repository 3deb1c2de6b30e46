/*
 * Drives the collage background editor menu: the top list offers width, pattern and color, and
 * each choice opens a follow-up control once the current menu's dismiss animation ends. Slider,
 * grid and color-picker callbacks from EditorMenuHelper then save the choice in PreferenceStore
 * and push it to the CollageEditorSGLSV. Patterns and plain colors share the one
 * PREF_COLLAGE_BG_COLOR int. A pattern is saved at or above 16777216 and a plain color below it,
 * which is how the two are told apart.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class CollageBackgroundMenu extends EditorMenuHelper {
    protected CollageEditorSGLSV collageSurface;
    /**
     * Pattern entries built once in the constructor. They replace items only while the pattern
     * submenu (502) is open, so a grid position there is the pattern index saved in
     * onGridItemClick.
     */
    protected List patternItems;

    public CollageBackgroundMenu(LocalizedActivity activity, CollageEditorSGLSV surface) {
        super(activity, surface);
        this.collageSurface = surface;
        this.patternItems = ItemListFactory.buildSizeItems(0);
    }

    public int getItemCount() {
        return this.patternItems.size();
    }

    @Override
    protected void onOperationClicked(int id) {
        // id is a position in menuItems. The switch goes on the item's own index, the value set in
        // buildMenuItems.
        final MenuItem2 menuItem = (MenuItem2) this.menuItems.get(id);
        dismiss();
        switch (menuItem.getIndex()) {
            case 502:
                // Each follow-up control is opened from onAnimationEnd, so it appears only after
                // the current menu has finished animating out.
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        CollageBackgroundMenu.this.items = CollageBackgroundMenu.this.patternItems;
                        CollageBackgroundMenu.this.showOperationList(502);
                    }
                });
                return;
            case 503:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The default is 16777216 + 16. Under the encoding used in onGridItemClick,
                        // that reads as pattern index 16.
                        CollageBackgroundMenu.this.showColorPicker(PreferenceStore.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232));
                    }
                });
                return;
            case 504:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        CollageBackgroundMenu collageBackgroundMenu = CollageBackgroundMenu.this;
                        // The surface's border width is multiplied by 10 for the slider and
                        // onSeekChanged divides by 10. A width of 0.5 shows as 5, and a slider
                        // value of 5 is saved and applied as 0.5.
                        collageBackgroundMenu.showRangeMenu(504, R.array.collageBorderWidth, new float[]{collageBackgroundMenu.collageSurface.getBorderWidth() * 10.0f});
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onSeekChanged(float width) {
        PreferenceStore pref = PreferenceStore.getInstance();
        float newWidth = width / 10.0f;
        // The width is saved on every slider change, not only when the menu closes.
        pref.putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", newWidth);
        this.collageSurface.applyBorderWidth(newWidth);
    }

    @Override
    protected void onGridItemClick(int color) {
        // The selection and its highlight move for any grid, even when the check below applies
        // nothing.
        this.selectedIndex = color;
        updateSelection(false);
        // The pick is applied only while the pattern submenu (502) is open. Otherwise only
        // selectedIndex is kept.
        if (this.menuType != 502) {
            return;
        }
        // Pattern indices are stored above the 24-bit color range
        color += 16777216;
        // Example: pattern 3 is saved and applied as 16777219.
        PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        this.collageSurface.applyEffect(color);
    }

    @Override
    protected void onColorPicked(int color) {
        // Masking keeps only the low 24 RGB bits and drops alpha, so 0xFF00FF00 becomes 0x00FF00.
        // A picked color therefore always stays below 16777216 and never reads as a pattern.
        color = color & 0xffffff;
        PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        this.collageSurface.applyEffect(color);
    }

    @Override
    protected List buildMenuItems() {
        List items = new ArrayList();
        // List order sets item positions; the ids are what onOperationClicked switches on.
        items.add(new MenuItem3(this.activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
        items.add(new MenuItem3(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        items.add(new MenuItem3(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return items;
    }
}
