/*
 * Shows the per-part options menu for a collage grid. Tapping a part fills menuItems with actions
 * that depend on whether it already holds an image. onOperationClicked turns the chosen id into a
 * swap, a gallery or camera request, an edit export, or a background color pick. A swap takes two
 * taps: choosing swap sets swapPending, and the next different part passed to showItems is swapped
 * with the stored one on the surface. Picked photos and edited results return through
 * startActivityForResult to the hosting CollageGridActivity, the type this class casts its
 * activity to.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageGridActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ImageFrameSticker;

import java.io.File;

public class CollageOptionsMenu extends EditorMenuHelper {
    private Class cameraActivity;
    private Class exportActivity;
    /**
     * Value read from the tapped part's getBorderWidth. It serves as the part's key for swapItems
     * and as the name of the export file.
     */
    private int selectedIndex;
    /**
     * Set by the swap option and cleared by a completed swap or by hideMenu.
     */
    private boolean swapPending;

    public CollageOptionsMenu(CollageGridActivity activity, EditorBaseGLSV surface, Class cameraActivity, Class exportActivity) {
        super(activity, surface);
        this.cameraActivity = cameraActivity;
        this.exportActivity = exportActivity;
        this.textSize = 20;
        this.padding = 10;
    }

    @Override
    public boolean hideMenu() {
        // Clearing the flag here means hiding the menu cancels a swap that is still waiting for
        // its second part.
        this.swapPending = false;
        return super.hideMenu();
    }

    @Override
    public void showItems(TransformableItem currentItem) {
        ((CollageGridActivity) this.activity).refreshCollage();
        // Tapping the part that is already current does nothing beyond the refresh above.
        if (this.currentItem != currentItem) {
            int backgroundSize = ((ImageFrameSticker) currentItem).getBorderWidth();
            // A selection made while a swap is pending swaps the two parts
            if (this.swapPending) {
                this.glView.swapItems(this.selectedIndex, backgroundSize);
                this.glView.requestRender();
                dismiss();
                // currentItem stays the first part here, and the menu is dismissed instead of
                // rebuilt.
                this.swapPending = false;
                return;
            }
            this.selectedIndex = backgroundSize;
            this.currentItem = currentItem;
            // The list is rebuilt on each new selection, so its options match the newly tapped
            // part.
            this.menuItems.clear();
            if (((ImageFrameSticker) this.currentItem).hasImage()) {
                // Option ids are dispatched in onOperationClicked: 201 swap, 202 gallery, 203 change,
                // 204 edit, 205 camera, 206 background color.
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
            } else {
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
                this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));
            }
            // The operations menu reads from items, so items is pointed at the freshly built list
            // before showing.
            this.items = this.menuItems;
            showOperationsMenu();
        }
    }

    protected void launchExport() {
        Intent intent = new Intent(this.activity, this.exportActivity);
        // The current part's file is sent as the input. The output file in the external cache is
        // named after selectedIndex, so 3 gives 3.jpg.
        intent.putExtra("INTENT_FILES", new File[]{new File(this.currentItem.getPath())});
        intent.putExtra("INTENT_FILE", new File(this.activity.getExternalCacheDir(), this.selectedIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        // The result arrives in the activity's onActivityResult under request code 2001.
        this.activity.startActivityForResult(intent, 2001);
    }

    protected void launchCamera() {
        Intent cameraIntent = new Intent(this.activity, this.cameraActivity);
        // The camera screen is started by explicit class but also carries the image capture
        // action.
        cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
        this.activity.startActivityForResult(cameraIntent, 1001);
    }

    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // The gallery (202) and change (203) options both land here. The chooser's result returns
        // under request code 1002.
        this.activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    @Override
    protected void onColorPicked(int color) {
        ((ImageFrameSticker) this.currentItem).setBackgroundColor(color);
        this.glView.requestRender();
    }

    @Override
    protected void onOperationClicked(int id) {
        switch (((MenuItem2) this.menuItems.get(id)).getIndex()) {
            case 201:
                // The swap itself happens in showItems when the next different part is tapped.
                this.swapPending = true;
                // The prompt is shown at once, without waiting for a dismiss animation.
                showTextMenu(this.activity.getString(R.string.str_select_to_swap));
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
                super.showColorPicker(((ImageFrameSticker) this.currentItem).getBackgroundColor());
                return;
            default:
                return;
        }
    }
}
