/*
 * Runs a template-based collage layout screen on a CollageEditorSGLSV surface. The constructor
 * reads a template index from the launching intent and picks that entry from the templates
 * CollageGridFactory returns for the current number of images. The surface is given that template
 * on every size change, and a new one when the user picks from the layout menu (id 101). Menu 102
 * hands control to a CollageBackgroundMenu, while randomize stores a random background under
 * PREF_COLLAGE_BG_COLOR, which onStarted applies. Items selected on the surface are routed to the
 * text, sticker or photo-options helper by their type, and the remaining methods pass image paths,
 * selection clearing and empty-overlay queries through to the surface.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.CollageBackgroundMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.EditorMenuHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.PhotoOptionsMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageLayoutActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CollageGridFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.BitmapLayerSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Manages items related to {@link CollageLayoutActivity}.
 */
public class CollageLayoutHelper extends PhotoEditorBaseHelper {

    /**
     * Layout currently on the surface, taken from templates in the constructor and in
     * onGridItemClick.
     */
    protected ShapeRenderer selectedTemplate;
    protected CollageBackgroundMenu borderHelper;
    /**
     * Templates for the number of loaded images, filled once in the constructor.
     */
    protected List templates;
    /**
     * Options menu used for BitmapLayerSticker items, created by createStickerHelper.
     */
    protected PhotoOptionsMenu stickerHelper2;


    /**
     * Constructor
     *
     * @param activity Parent activity
     */
    public CollageLayoutHelper(LocalizedActivity activity) {
        super(activity);
        // createStickerHelper is called here, so a subclass that overrides it changes which
        // options menu is built.
        createStickerHelper();
        borderHelper = new CollageBackgroundMenu(activity, (CollageEditorSGLSV) glView);

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        // Bundle.getInt returns 0 when the extra is absent, which selects the first template.
        int templateIndex = extras.getInt("INTENT_TEMPLATE_INDEX");
        // Templates are chosen by imageFiles.size(), and templateIndex indexes into that list, so
        // the index must refer to a list built for the same image count.
        templates = CollageGridFactory.getTemplates(imageFiles.size());
        selectedTemplate = (ShapeRenderer) templates.get(templateIndex);
    }

    @Override
    protected void onGridItemClick(int id) {
        selectedIndex = id;
        updateSelection(false);
        // The cast to Blender runs for every menu id, so each entry of items must be a
        // Blender even when the switch ignores it.
        Blender blender = (Blender) items.get(id);
        switch (menuType) {
            // Menu 101 is opened with items set to templates, so the picked entry is a
            // ShapeRenderer.
            case 101:
                selectedTemplate = (ShapeRenderer) blender;

                CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
                // requestRender asks the surface to redraw with the new layout.
                PGLSV.setCollage(selectedTemplate);
                glView.requestRender();
                break;
            default:
                break;
        }
    }

    @Override
    protected List<MenuItem2> buildMenuItems() {
        List<MenuItem2> items = new ArrayList<MenuItem2>();
        items.add(new MenuItem3(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));
        items.add(new MenuItem3(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        items.add(new MenuItem3(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return items;
    }

    /*
     * (non-Javadoc)
     * @see com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper#showItems(com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem)
     */
    @Override
    public void showItems(TransformableItem item) {
        super.showItems(item);
        // After the base menu is shown, the surface drops its current selection and redraws.
        CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
        PGLSV.clearSelection2();
        glView.requestRender();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Reads the background saved by randomize, or a default when nothing is stored.
        int color = PreferenceStore.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        glView.applyEffect(color);
    }

    /*
     * (non-Javadoc)
     * @see com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper#changeOrAddImage(java.io.File)
     */
    @Override
    public void changeOrAddImage(File file) {
        // A null file is ignored rather than passed to the surface.
        if (file != null) {
            CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
            PGLSV.setCurrentImage(file);
        }
    }

    @Override
    protected void createGLView(EditorBaseGLSV glsv) {
        // Every glView cast in this class needs a CollageEditorSGLSV, which is what gets created
        // when none is supplied; either view then goes to the base implementation.
        if (glsv == null) {
            glsv = new CollageEditorSGLSV(activity, this);
        }
        super.createGLView(glsv);
    }


    @Override
    public void onSizeChanged(int w, int h) {
        // Reapplies the selected template on every size change, whatever the aspect ratio.
        CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
        PGLSV.setCollage(selectedTemplate);
    }

    /**
     * Callback for when item has been selected
     *
     * @param item Item that has been selected
     */
    @Override
    public void onShapeSelected(TransformableItem item) {
        // The helper defaults to this class for null or unrecognised items; the types are tested
        // in order, so the first match wins.
        EditorMenuHelper helper = this;
        if (item != null) {
            if (item instanceof TextSticker2) {
                helper = textHelper;
            } else if (item instanceof BitmapLayerSticker) {
                helper = stickerHelper2;
                // The options menu is shown for the new item here, even when it is already the
                // current helper and the switch below is skipped.
                helper.showItems(item);
            } else if (item instanceof ImageSticker) {
                helper = stickerHelper;
            }
        }
        // The item goes to the helper that is current before any switch.
        currentHelper.setCurrentItem(item);
        // Switching hides the old helper's menu and shows the new helper with the item; selecting
        // another item of the same type keeps the same menu open.
        if (currentHelper != helper) {
            if (currentHelper != null) {
                currentHelper.hideMenu();
            }
            currentHelper = helper;
            currentHelper.showItems(item);
        }
    }

    /**
     * Change background randomly
     */
    @Override
    public void randomize() {
        int effectId = 0;
        // (int)(Math.random() * 2) is 0 or 1, so a texture and a plain colour are equally likely.
        boolean texture = (int)(Math.random() * 2) == 1;
        if(texture) {
            // texture ids start above the 24-bit color range
            effectId = 16777216 + (int)(Math.random() * borderHelper.getItemCount());
        } else {
            Random rand = new Random();
            int randomColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
            // ANDing with 0xFFFFFF drops the alpha byte and ORing with zero adds nothing, so
            // 0xFF123456 becomes 0x123456, which is always below the texture range starting at
            // 16777216.
            int keepMask    = 0x000000;
            int removeMask  = 0xFFFFFF;
            randomColor = (randomColor & removeMask) | keepMask;
            effectId = randomColor;
        }
        // Storing the value lets onStarted restore the same background next time.
        PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", effectId);
        glView.applyEffect(effectId);
        glView.requestRender();
    }

    @Override
    public void finishSave(boolean success){
        CollageEditorSGLSV sglsv = (CollageEditorSGLSV) glView;
        // The surface selection is cleared before the base class finishes the save.
        sglsv.clearSelection2();
        super.finishSave(success);
    }

    public void setImagePaths(String[] paths) {
        CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
        // The paths are handed to the surface to fill its empty overlays.
        PGLSV.fillEmptyOverlays(paths);
    }

    protected void createStickerHelper() {
        // The cast requires the activity to be a CollageLayoutActivity; the two activity classes
        // are passed on to PhotoOptionsMenu.
        stickerHelper2 = new PhotoOptionsMenu((CollageLayoutActivity) activity, glView, CameraBaseActivity.class, CollageEditorActivity.class);
    }

    public int getEmptyOverlayCount() {
        CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
        return PGLSV.getNumOfEmptyOverlays();
    }

    public boolean hasEmptyOverlays() {
        CollageEditorSGLSV PGLSV = (CollageEditorSGLSV) glView;
        // Returns the surface's isAllEmpty result.
        return PGLSV.isAllEmpty();
    }

    /**
     * Handles a click on a menu item
     *
     * @param index Index of the clicked menu item
     */
    @Override
    protected void onOperationClicked(int index) {
        MenuItem2 item = (MenuItem2) menuItems.get(index);

        // Any open menu is dismissed before the clicked entry is handled.
        dismiss();

        switch (item.getIndex()) {
            case 101:
                // The layout grid opens only when the dismiss animation ends, with items pointed
                // at templates.
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = templates;
                        // selectedTemplate always comes from templates, via the constructor or
                        // onGridItemClick, so this finds its position.
                        selectedIndex = templates.indexOf(selectedTemplate);
                        showGridOperations(101);
                    }
                });
                return;
            case 102:
                // Hides the active helper, then the background menu takes over with no item.
                if (currentHelper != null) {
                    currentHelper.hideMenu();
                }
                currentHelper = borderHelper;
                currentHelper.showItems(null);
                return;
        }
        // Other ids, including 5 for text, fall through to the base handler.
        super.onOperationClicked(index);
    }




}
