/*
 * Drives the free-form collage editor, where images are passed to the surface one at a time
 * through addFileItems instead of being fitted to numbered layouts. The constructor builds frame
 * and colour helpers around the surface and restores the saved frame index from preferences.
 * onStarted extends the menu and trims the image list according to the surface's
 * getMaxNumOfText(), then restores frame state and applies the operation. Tapped shapes go to the
 * text, colour or sticker helper, while the border and frame menu entries hand control to the
 * frame helper or the frame grid.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.CollageFrameHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.EditorMenuHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.OverlayOperationHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.PassThroughEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.RandomBitmapSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FreeCollageEditorHelper extends PhotoEditorBaseHelper {
    /**
     * Serves the border/background menu and randomize; null if the constructor returned early.
     */
    protected CollageFrameHelper frameHelper;

    /**
     * Receives RandomBitmapSticker selections.
     */
    protected OverlayOperationHelper colorHelper;

    public FreeCollageEditorHelper(LocalizedActivity activity) {
        super(activity);
        // With no images, both helpers stay null and the saved frame is not restored.
        if (this.imageFiles.size() == 0) {
            return;
        }

        // glView must be a CollageEditorFGLSV for this cast. createGLView supplies one when
        // none is given.
        CollageFrameHelper collageFrameHelper = new CollageFrameHelper(activity, (CollageEditorFGLSV) this.glView);
        this.frameHelper = collageFrameHelper;

        OverlayOperationHelper overlayOperationHelper = new OverlayOperationHelper(activity, this.glView);
        this.colorHelper = overlayOperationHelper;

        PreferenceStore prefs = PreferenceStore.getInstance();
        List frames = this.frameList;
        // The default frame index is 6; a stored index must lie within frameList or get fails.
        int i = prefs.getInt("PREF_FREE_COLLAGE_FG_FRAME", 6);
        Blender savedFrame = (Blender) frames.get(i);
        this.selectedFrame = savedFrame;
    }

    @Override
    protected void onGridItemClick(int position) {
        // Only in the frame grid, menu type 2, is the tapped position saved, so the constructor
        // restores it next time.
        if (this.menuType == 2) {
            PreferenceStore.getInstance().putInt("PREF_FREE_COLLAGE_FG_FRAME", position);
        }
        super.onGridItemClick(position);
    }

    @Override
    protected List buildMenuItems() {
        ArrayList result = new ArrayList();
        // Only two entries are built here; onStarted checks for exactly two before appending more.
        MenuItem3 borderItem = new MenuItem3(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102);
        result.add(borderItem);
        MenuItem3 frameItem = new MenuItem3(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2);
        result.add(frameItem);
        return result;
    }

    @Override
    public void onStarted() {
        int k = this.glView.getMaxNumOfText();
        // Above 8, the menu gains effect, text and sticker entries and at most k - 11 images
        // remain (16 gives 5). Otherwise at most k - 4 remain and the effect is set to
        // PassThroughEffect.
        if (k > 8) {
            // The size check keeps a repeated start from appending the three entries again.
            if (this.menuItems.size() == 2) {
                MenuItem3 effectItem = new MenuItem3(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1);
                this.menuItems.add(effectItem);
                MenuItem3 textItem = new MenuItem3(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5);
                this.menuItems.add(textItem);
                MenuItem3 stickerItem = new MenuItem3(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9);
                this.menuItems.add(stickerItem);
                List menuList = this.menuItems;
                this.items = menuList;
                // items now points at the enlarged menu list, and the menu is re-shown on the UI
                // thread.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showOperationsMenu();
                    }
                });
            }
            int l = this.imageFiles.size();
            int m = k - 11;
            if (l > m) {
                this.imageFiles = this.imageFiles.subList(0, m);
            }
        } else {
            int i1 = this.imageFiles.size();
            int i2 = k - 4;
            if (i1 > i2) {
                this.imageFiles = this.imageFiles.subList(0, i2);
            }
            this.selectedEffect = new PassThroughEffect();
        }
        // Frame state is restored and the operation applied only after the base start logic has
        // run.
        super.onStarted();
        this.frameHelper.restoreState();
        applyOperation();
    }

    @Override
    public void changeOrAddImage(File file) {
        MediaUtils.logWarning("PhotoEditorBaseHelper", "changeImage");
        // A null list or file is ignored; otherwise the file is appended to imageFiles and sent to
        // the surface as a one-element array.
        if (this.imageFiles == null) {
            return;
        }
        if (file == null) {
            return;
        }
        this.imageFiles.add(file);
        File[] files = new File[1];
        files[0] = file;
        this.glView.addFileItems(files);
    }

    @Override
    protected void createGLView(EditorBaseGLSV glView) {
        if (glView == null) {
            // No typed field is kept here; the constructor casts glView where it needs a
            // CollageEditorFGLSV.
            glView = new CollageEditorFGLSV(this.activity, this);
        }
        super.createGLView(glView);
    }

    @Override
    public void onShapeSelected(TransformableItem item) {
        EditorMenuHelper targetHelper = this;
        if (item != null) {
            if ((item instanceof TextSticker2)) {
                targetHelper = this.textHelper;
            } else if ((item instanceof RandomBitmapSticker)) {
                targetHelper = this.colorHelper;
            } else if ((item instanceof ImageSticker)) {
                targetHelper = this.stickerHelper;
            }
        }
        // The target is dismissed and given the item even when it is already current, so a tap on
        // another item of the same type still updates that helper.
        targetHelper.dismiss();
        targetHelper.setCurrentItem(item);
        if (this.currentHelper != targetHelper) {
            if (this.currentHelper != null) {
                this.currentHelper.hideMenu();
            }
        } else {
            return;
        }
        this.currentHelper = targetHelper;
        this.currentHelper.showItems(item);
    }

    @Override
    public void randomize() {
        // Dismisses the menu and hands off to the frame helper's background randomizer; no layout
        // is involved.
        dismiss();
        this.frameHelper.randomizeBackground();
    }

    @Override
    protected void onOperationClicked(int position) {
        MenuItem2 menuItem = (MenuItem2) this.menuItems.get(position);
        // The menu is not dismissed before the switch: each case dismisses for itself, and the
        // default leaves that to the base class.
        switch (menuItem.getIndex()) {
            default:
                super.onOperationClicked(position);
                return;
            case 2:
                // The frame grid opens after the dismiss animation, with selectedIndex at -1 when
                // selectedFrame is not in frameList.
                dismiss(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        items = frameList;
                        selectedIndex = frameList.indexOf(selectedFrame);
                        showOperationList(2);
                    }
                });
                return;
            case 102:
                // Hides the current helper's menu and hands control to frameHelper, with no item.
                dismiss();
                if (this.currentHelper != null) {
                    this.currentHelper.hideMenu();
                }
                this.currentHelper = this.frameHelper;
                this.currentHelper.showItems(null);
        }
    }
}
