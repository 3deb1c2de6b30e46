/*
 * Builds the options menu for one photo slot in a layout collage and carries out the chosen
 * action. showItems is the entry point: it refreshes the CollageLayoutActivity, then either
 * completes a pending swap or rebuilds the option list for the newly tapped BitmapLayerSticker.
 * onOperationClicked maps each option id to a swap prompt, a gallery chooser, a camera launch, an
 * export for editing, or a background color picker. The swap and color actions wait for the menu's
 * dismiss animation before showing their next control. Results of the launched screens come back
 * to the activity through startActivityForResult.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageLayoutActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.BitmapLayerSticker;

import java.io.File;

public class PhotoOptionsMenu extends EditorMenuHelper {
    private Class cameraActivity;
    private Class exportActivity;
    /**
     * Key of the last tapped slot, read through getBorderWidth. It is the first argument to
     * swapItems and the base name of the export output file.
     */
    private int selectedIndex;
    /**
     * True between choosing swap and the next tap on a different slot, unless hideMenu clears it
     * first.
     */
    private boolean swapPending;

    public PhotoOptionsMenu(CollageLayoutActivity activity, EditorBaseGLSV surface, Class cameraActivity, Class exportActivity) {
        super(activity, surface);
        this.cameraActivity = cameraActivity;
        this.exportActivity = exportActivity;
        this.textSize = 20;
        this.padding = 10;
    }

    @Override
    public boolean hideMenu() {
        // Resetting the flag keeps a later tap from swapping after the menu has been hidden.
        this.swapPending = false;
        return super.hideMenu();
    }

    @Override
    public void showItems(TransformableItem currentItem) {
        ((CollageLayoutActivity) this.activity).refreshCollage();
        // The refresh above runs on every call, but a repeat tap on the current slot changes
        // nothing else.
        if (this.currentItem != currentItem) {
            int backgroundSize = ((BitmapLayerSticker) currentItem).getBorderWidth();
            // A selection made while a swap is pending swaps the two parts
            if (this.swapPending) {
                this.glView.swapItems(this.selectedIndex, backgroundSize);
                this.glView.requestRender();
                dismiss();
                // The flag is cleared after the swap, so the next tap opens a normal menu.
                // currentItem still points at the first slot.
                this.swapPending = false;
                return;
            }
            this.selectedIndex = backgroundSize;
            this.currentItem = currentItem;
            // Old entries are dropped so options from the previously tapped slot never carry over.
            this.menuItems.clear();
            if (((BitmapLayerSticker) this.currentItem).hasImage()) {
                // Ids 201 to 206 must match the cases in onOperationClicked.
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
            } else {
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));
            }
            // items is what the operations menu displays, so it must point at menuItems before
            // showOperationsMenu runs.
            this.items = this.menuItems;
            showOperationsMenu();
        }
    }

    protected void launchExport() {
        Intent intent = new Intent(this.activity, this.exportActivity);
        intent.putExtra("INTENT_FILES", new File[]{new File(this.currentItem.getPath())});
        // Output goes to the external cache under selectedIndex plus .jpg, so slot key 2 writes
        // 2.jpg. The input is the current slot's file path.
        intent.putExtra("INTENT_FILE", new File(this.activity.getExternalCacheDir(), this.selectedIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        // INTENT_DONE_TO_FINISH is sent as true. Request code 2001 tells the activity this result
        // came from the edit export.
        this.activity.startActivityForResult(intent, 2001);
    }

    protected void launchCamera() {
        Intent cameraIntent = new Intent(this.activity, this.cameraActivity);
        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        // Request code 1001 marks results from the camera screen.
        this.activity.startActivityForResult(cameraIntent, 1001);
    }

    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 1002 marks the picked photo. Both the empty-slot gallery option and the
        // change option use it.
        this.activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    @Override
    protected void onColorPicked(int color) {
        ((BitmapLayerSticker) this.currentItem).setBackgroundColor(color);
        this.glView.requestRender();
    }

    @Override
    protected void onOperationClicked(int id) {
        switch (((MenuItem2) this.menuItems.get(id)).getIndex()) {
            case 201:
                // Setting the flag before the dismiss means the swap is armed even while the
                // prompt is still animating in.
                this.swapPending = true;
                // The swap prompt is shown only once the dismiss animation ends, so the two menus
                // never overlap.
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PhotoOptionsMenu.this.showTextMenu(PhotoOptionsMenu.this.activity.getString(R.string.str_select_to_swap));
                    }
                });
                return;
            case 202:
            case 203:
                openGalleryPicker();
                return;
            case 204:
                launchExport();
                return;
            case 205:
                launchCamera();
                return;
            case 206:
                // The color picker opens after the dismiss animation, seeded with the slot's
                // current background color.
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PhotoOptionsMenu.this.showColorPicker(((BitmapLayerSticker) PhotoOptionsMenu.this.currentItem).getBackgroundColor());
                    }
                });
                return;
            default:
                return;
        }
    }
}
