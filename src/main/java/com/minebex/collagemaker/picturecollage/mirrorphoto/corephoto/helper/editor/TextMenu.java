/*
 * Edits the text sticker held in currentItem: its content, its removal, its background and text
 * colors, its font and its size. onOperationClicked switches on the action code of the tapped
 * entry. For each action other than removal, it opens the next control only after the dismiss
 * animation ends. Results come back through onTextEntered, onColorPicked, onSeekChanged and
 * onGridItemClick, which change the sticker and request a render. isBackgroundMode carries the
 * choice between the two color targets from the menu tap to the picker callback.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.font.FontItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;

import java.util.ArrayList;
import java.util.List;

public class TextMenu extends EditorMenuHelper {
    /**
     * Set by a tap on code 203 or 204 and read later in onColorPicked, so it is set before the
     * picker opens.
     */
    private boolean isBackgroundMode;
    /**
     * One FontItem per file in the fonts asset folder, shown as the grid for code 205.
     */
    private List fonts;

    public TextMenu(LocalizedActivity editorController, EditorBaseGLSV glView) {
        super(editorController, glView);
        try {
            // fonts is assigned before the assets are listed, so if listing throws it is left
            // empty, or holding the fonts added so far, rather than null.
            this.fonts = new ArrayList();
            String[] fontNames = editorController.getAssets().list("fonts");
            for (String name : fontNames) {
                this.fonts.add(new FontItem(name, editorController));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onGridItemClick(int itemIndex) {
        Blender item = (Blender) this.items.get(itemIndex);
        // 205 is the value passed to showOperationList when the font list opens. In that mode the
        // tapped index is also saved as the default font index.
        if (this.menuType == 205) {
            String path = ((FontItem) item).getFontName();
            PreferenceStore.getInstance().putInt("PREF_DEFAULT_FONT_INDEX", itemIndex);
            applyFont(path);
        }
        this.selectedIndex = itemIndex;
        updateSelection(false);
    }

    @Override
    protected void onSeekChanged(float width) {
        // Same mapping as the sticker menu: a slider value of 0.5 gives a scale of 2.0, applied to
        // both axes.
        width = (3.0f * width) + 0.5f;
        this.currentItem.setUserScaleX(width);
        this.currentItem.setUserScaleY(width);
        this.glView.requestRender();
    }

    @Override
    protected void onTextEntered(String text) {
        ((TextSticker2) this.currentItem).setText(text);
        this.glView.requestRender();
    }

    @Override
    protected List buildMenuItems() {
        List menu = new ArrayList();
        // The codes 202 to 206 here are the values that onOperationClicked switches on.
        menu.add(new MenuItem3(this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 202));
        menu.add(new MenuItem3(this.activity.getString(R.string.editor_common_bg), "thumbs/menus/text_bg.png", null, 203));
        menu.add(new MenuItem3(this.activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, 204));
        menu.add(new MenuItem3(this.activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, 205));
        menu.add(new MenuItem3(this.activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, 206));
        return menu;
    }

    protected void applyFont(final String fontName) {
        // Runs on the GL thread
        this.glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // currentItem is read when the event runs on the GL thread, not when applyFont is
                // called.
                glView.setOverlayText((TextSticker2) currentItem, fontName);
                glView.requestRender();
            }
        });
    }

    @Override
    protected void onColorPicked(int color) {
        if (this.isBackgroundMode) {
            PreferenceStore.getInstance().putInt("PREF_TEXT_BG_COLOR", color);
            ((TextSticker2) this.currentItem).setColor(color);
        } else {
            PreferenceStore.getInstance().putInt("PREF_TEXT_COLOR", color);
            ((TextSticker2) this.currentItem).setTextColor(color);
        }
        this.glView.requestRender();
    }

    @Override
    protected void onOperationClicked(int itemIndex) {
        switch (((MenuItem2) this.menuItems.get(itemIndex)).getIndex()) {
            case 201:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTextInputDialog(((TextSticker2) currentItem).getText());
                    }
                });
                return;
            case 202:
                dismiss();
                // Removal passes the current sticker to setOverlayItem and backs out of the menu
                // straight away, without waiting for the dismiss animation.
                this.glView.setOverlayItem(this.currentItem);
                this.glView.requestRender();
                this.activity.onBackPressed();
                return;
            case 203:
                this.isBackgroundMode = true;
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The background picker always starts at color 0, unlike the text color
                        // picker, which starts from the stored value.
                        showColorPicker(0, true);
                    }
                });
                return;
            case 204:
                this.isBackgroundMode = false;
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // -1 is opaque white as an ARGB int; it is used when no text color has
                        // been stored.
                        showColorPicker(PreferenceStore.getInstance().getInt("PREF_TEXT_COLOR", -1));
                    }
                });
                return;
            case 205:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // items is switched to the font list only after the animation ends.
                        items = fonts;
                        showOperationList(205);
                    }
                });
                return;
            case 206:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This is the inverse of onSeekChanged, so the slider opens at the
                        // sticker's current scale: a scale of 1.25 gives 0.25.
                        showRangeMenu(206, R.array.overlaySize, new float[]{(currentItem.getUserScaleX() - 0.5f) / 3.0f});
                    }
                });
                return;
            default:
                return;
        }
    }
}
