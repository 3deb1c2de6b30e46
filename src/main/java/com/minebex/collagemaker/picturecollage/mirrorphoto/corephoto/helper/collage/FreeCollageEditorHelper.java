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

/**
 * Free-form collage editor. Images are added as separate items, and the chosen frame is persisted.
 */
public class FreeCollageEditorHelper extends PhotoEditorBaseHelper {
    protected CollageFrameHelper frameHelper;

    protected OverlayOperationHelper colorHelper;

    public FreeCollageEditorHelper(LocalizedActivity paramActivity) {
        super(paramActivity);
        // With no images, frameHelper, colorHelper and selectedFrame stay unset.
        if (this.imageFiles.size() == 0) {
            return;
        }

        // glView must be a CollageEditorFGLSV for this cast. createGLView supplies one when
        // none is given.
        CollageFrameHelper localCollageFrameHelper = new CollageFrameHelper(paramActivity, (CollageEditorFGLSV) this.glView);
        this.frameHelper = localCollageFrameHelper;

        OverlayOperationHelper localOverlayOperationHelper = new OverlayOperationHelper(paramActivity, this.glView);
        this.colorHelper = localOverlayOperationHelper;

        PreferenceStore localPreferenceStore = PreferenceStore.getInstance();
        List localList = this.frameList;
        // The stored index, default 6, must be below frameList.size() or get throws.
        int i = localPreferenceStore.getInt("PREF_FREE_COLLAGE_FG_FRAME", 6);
        Blender localTemplate = (Blender) localList.get(i);
        this.selectedFrame = localTemplate;
    }

    @Override
    protected void onGridItemClick(int paramInt) {
        // Mode 2 is the frame menu. The picked index is saved so the next start restores it.
        if (this.menuType == 2) {
            PreferenceStore.getInstance().putInt("PREF_FREE_COLLAGE_FG_FRAME", paramInt);
        }
        super.onGridItemClick(paramInt);
    }

    @Override
    protected List buildMenuItems() {
        ArrayList localArrayList = new ArrayList();
        MenuItem3 localMenuItem3A = new MenuItem3(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102);
        localArrayList.add(localMenuItem3A);
        MenuItem3 localMenuItem3B = new MenuItem3(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2);
        localArrayList.add(localMenuItem3B);
        return localArrayList;
    }

    @Override
    public void onStarted() {
        int k = this.glView.getMaxNumOfText();
        if (k > 8) {
            // A size of 2 means only the buildMenuItems entries exist, so effect, text and sticker
            // are added once per helper.
            if (this.menuItems.size() == 2) {
                MenuItem3 localMenuItem3A = new MenuItem3(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1);
                this.menuItems.add(localMenuItem3A);
                MenuItem3 localMenuItem3B = new MenuItem3(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5);
                this.menuItems.add(localMenuItem3B);
                MenuItem3 localMenuItem3C = new MenuItem3(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9);
                this.menuItems.add(localMenuItem3C);
                List localList = this.menuItems;
                this.items = localList;
                // The refresh runs on the UI thread, whatever thread calls onStarted.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showOperationsMenu();
                    }
                });
            }
            int l = this.imageFiles.size();
            // With more than 8 slots, images are capped at k - 11. For example, 16 gives 5.
            int m = k - 11;
            if (l > m) {
                this.imageFiles = this.imageFiles.subList(0, m);
            }
        } else {
            int i1 = this.imageFiles.size();
            // Otherwise images are capped at k - 4 (8 gives 4), and the effect is forced to
            // PassThroughEffect.
            int i2 = k - 4;
            if (i1 > i2) {
                this.imageFiles = this.imageFiles.subList(0, i2);
            }
            this.selectedEffect = new PassThroughEffect();
        }
        // Frame state is restored only after the base start.
        super.onStarted();
        this.frameHelper.restoreState();
        applyOperation();
    }

    @Override
    public void changeOrAddImage(File paramFile) {
        MediaUtils.logWarning("PhotoEditorBaseHelper", "changeImage");
        // A null list or null file is ignored.
        if (this.imageFiles == null) {
            return;
        }
        if (paramFile == null) {
            return;
        }
        // The file is recorded in imageFiles and also handed to the view as a new item, not as a
        // replacement.
        this.imageFiles.add(paramFile);
        File[] arrayOfFile = new File[1];
        arrayOfFile[0] = paramFile;
        this.glView.addFileItems(arrayOfFile);
    }

    @Override
    protected void createGLView(EditorBaseGLSV glView) {
        if (glView == null) {
            glView = new CollageEditorFGLSV(this.activity, this);
        }
        super.createGLView(glView);
    }

    @Override
    public void onShapeSelected(TransformableItem paramTransformableItem) {
        EditorMenuHelper localEditorMenuHelper = this;
        if (paramTransformableItem != null) {
            if ((paramTransformableItem instanceof TextSticker2)) {
                localEditorMenuHelper = this.textHelper;
            } else if ((paramTransformableItem instanceof RandomBitmapSticker)) {
                localEditorMenuHelper = this.colorHelper;
            } else if ((paramTransformableItem instanceof ImageSticker)) {
                localEditorMenuHelper = this.stickerHelper;
            }
        }
        // The target helper's menu is reset even when it is already current.
        localEditorMenuHelper.dismiss();
        localEditorMenuHelper.setCurrentItem(paramTransformableItem);
        if (this.currentHelper != localEditorMenuHelper) {
            if (this.currentHelper != null) {
                this.currentHelper.hideMenu();
            }
        } else {
            return;
        }
        this.currentHelper = localEditorMenuHelper;
        this.currentHelper.showItems(paramTransformableItem);
    }

    @Override
    public void randomize() {
        dismiss();
        this.frameHelper.randomizeBackground();
    }

    @Override
    protected void onOperationClicked(int paramInt) {
        MenuItem2 localMenuItem2 = (MenuItem2) this.menuItems.get(paramInt);
        switch (localMenuItem2.getIndex()) {
            default:
                super.onOperationClicked(paramInt);
                return;
            case 2:
                dismiss(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator paramAnimator) {
                        items = frameList;
                        // indexOf gives -1 when selectedFrame is not in frameList.
                        selectedIndex = frameList.indexOf(selectedFrame);
                        showOperationList(2);
                    }
                });
                return;
            case 102:
                // Unlike the other codes, 102 resets the menu before switching to frameHelper,
                // which is shown with no item.
                dismiss();
                if (this.currentHelper != null) {
                    this.currentHelper.hideMenu();
                }
                this.currentHelper = this.frameHelper;
                this.currentHelper.showItems(null);
        }
    }
}
