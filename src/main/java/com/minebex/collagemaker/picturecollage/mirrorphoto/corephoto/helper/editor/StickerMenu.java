/*
 * Shows sticker images fetched over the network, grouped into categories, and the actions for a
 * sticker already placed on the GL surface. showItems chooses the path. With a current sticker it
 * lists the remove, rotate and size actions; otherwise it builds the group menu from the cached
 * stickerList, or fetches that list first when it is empty. Group menu entries use indices equal
 * to their positions in stickerGroups, so onOperationClicked tells a group tap from an action code
 * by comparing the index with the group count. setupPreview, run from the constructor, writes
 * screen metrics and a fresh preview layout into the static EditorState.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.classes.GridImagesViewSimple;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.sticker.StickerItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageSticker;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerMenu extends EditorMenuHelper {
    /**
     * Static, so it holds the activity of the most recently constructed StickerMenu; fetchStickers
     * uses it for the network check and the API client.
     */
    private static LocalizedActivity editorActivity;
    /**
     * Cache of the last successful response; while it is non-empty, showItems rebuilds the groups
     * from it without a new request.
     */
    ArrayList<StickerImages> stickerList = new ArrayList<>();
    /**
     * One list of StickerItem2 entries per non-empty group, in the same order as the group menu
     * entries.
     */
    private ArrayList<ArrayList<Blender>> stickerGroups = new ArrayList<>();
    private FrameLayout stickerContainer;

    public StickerMenu(final LocalizedActivity activity, EditorBaseGLSV glView, FrameLayout fl) {
        super(activity, glView);
        try {
            editorActivity = activity;
            stickerContainer = fl;
            setupPreview(activity, fl);
        } catch (Exception e) {
        }
    }

    private void fetchStickers() {
        if (!MediaUtils.isNetworkAvailable(editorActivity)) {
            // Without a network the menu is shown with an empty list, and items and menuItems
            // become the same list object.
            items = menuItems = new ArrayList<>();
            showOperationsMenu();
        } else if (MyApplication.loadConfig() != null) {
            // The sticker feed URL is read from the image links under the key "101".
            String url = (String) MyApplication.getImageLinks().get("101");
            ApiClient.getInstance(editorActivity).getStickers(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                @Override
                public void onResponse(ArrayList<StickerImages> list) {
                    // The cache is replaced rather than appended to, so repeated fetches do not
                    // duplicate groups.
                    stickerList.clear();
                    stickerList.addAll(list);
                    buildStickerGroups(list);
                }

                @Override
                public void onError(ANError anError) {
                }
            });
        }
    }

    /**
     * Groups with no images are skipped. order counts only kept groups, so each MenuItem3 index
     * equals its position in stickerGroups, which onOperationClicked relies on.
     */
    private void buildStickerGroups(ArrayList<StickerImages> stickers) {
        List<MenuItem3> izMenuItems = new ArrayList<>();
        stickerGroups = new ArrayList<>();
        int order = 0;
        for (StickerImages data : stickers) {
            ArrayList<Blender> groupItems = new ArrayList<>();
            if (data.getImages() != null && data.getImages().size() > 0) {
                for (int stickerOrder = 0; stickerOrder < data.getImages().size(); stickerOrder++) {
                    // Each image path becomes the thumbnail, its full-size name comes from
                    // toFullSizeName, and stickerOrder is the item's position within its group.
                    groupItems.add(new StickerItem2("", "", (String) data.getImages().get(stickerOrder), ItemListFactory.toFullSizeName((String) data.getImages().get(stickerOrder)), stickerOrder));
                }
                stickerGroups.add(groupItems);
                // With groups A (3 images), B (none) and C (2 images), stickerGroups holds A and
                // C, and their menu entries get indices 0 and 1.
                izMenuItems.add(new MenuItem3(data.getName(), data.getDefaultImage(), null, order));
                order++;
            }
        }
        // menuItems and items share one list, so a later menuItems.clear() in showItems empties
        // both.
        menuItems = izMenuItems;
        items = izMenuItems;
        showOperationsMenu();
    }

    @Override
    protected void onGridItemClick(int itemIndex) {
        // The clicked thumbnail's full-size name is set as the surface's background path.
        String path = ItemListFactory.toFullSizeName(((Blender) this.items.get(itemIndex)).getThumbnailPath());
        this.glView.setBackgroundPath(path);
        this.activity.onBackPressed();
        this.activity.onBackPressed();
    }

    @Override
    protected void onSeekChanged(float delta) {
        // Maps the slider value to a scale between 0.5 and 3.5
        float width = (delta * 3.0f) + 0.5f;
        // Both axes get the same value, which keeps the sticker's proportions; a slider value of
        // 0.25 gives a scale of 1.25.
        this.currentItem.setUserScaleX(width);
        this.currentItem.setUserScaleY(width);
        this.glView.requestRender();
    }

    @Override
    public boolean hideMenu() {
        // currentItem is kept when dismiss reports true and cleared otherwise.
        boolean parent = dismiss(null, 0);
        // menuType is reset whether or not the dismiss succeeded.
        this.menuType = 0;
        if (!parent) {
            this.currentItem = null;
        }
        return parent;
    }

    @Override
    public void showItems(TransformableItem sticker) {
        this.currentItem = sticker;
        if (sticker != null) {
            this.menuItems.clear();
            this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 401));
            this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, 405));
            this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, 404));
            this.menuItems.add(new MenuItem3(this.activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 403));
            this.items = this.menuItems;
            showOperationsMenu();
        } else if (stickerList == null || stickerList.size() <= 0) {
            fetchStickers();
        } else {
            buildStickerGroups(stickerList);
        }
    }

    public void setupPreview(LocalizedActivity activity, FrameLayout fl) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        EditorState.editorActivity = activity;
        EditorState.screenHeight = dm.heightPixels;
        EditorState.screenWidth = dm.widthPixels;
        // EditorState is static; grid and sticker layout are created only while the sticker layout is null.
        if (!(EditorState.gridImagesView == null || EditorState.stickerLayout == null)) {
            // When both views already exist, the old sticker layout is detached and cleared, so
            // the creation block below runs on every call.
            EditorState.gridImagesView.removeView(EditorState.stickerLayout);
            EditorState.stickerLayout = null;
        }
        if (EditorState.stickerLayout == null) {
            EditorState.gridImagesView = new GridImagesViewSimple(activity);
            EditorState.stickerLayout = new RelativeLayout(activity);
            // The canvas edge is the smaller of 500/800 of the screen height and the screen width.
            // On a 1080x1920 portrait screen that is min(1200, 1080) = 1080, or 864 on a tablet
            // after the 0.8 factor.
            double size = Math.min((((float) EditorState.screenHeight) * 500.0f) / ((float) 800), (double) EditorState.screenWidth);
            if (EditorState.isTablet(activity)) {
                size *= 0.8d;
            }
            EditorState.canvasSize = (int) size;
            EditorState.layoutWidth = EditorState.canvasSize;
            EditorState.layoutHeight = EditorState.canvasSize;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rule 13 with -1 is CENTER_IN_PARENT set
            // to true, which centres each view in its parent.
            RelativeLayout.LayoutParams contL = new RelativeLayout.LayoutParams(-1, -1);
            contL.addRule(13, -1);
            EditorState.stickerLayout.setLayoutParams(contL);
            RelativeLayout.LayoutParams gridL = new RelativeLayout.LayoutParams(-2, -2);
            gridL.addRule(13, -1);
            EditorState.gridImagesView.setLayoutParams(gridL);
            EditorState.gridImagesView.addView(EditorState.stickerLayout);
            fl.addView(EditorState.gridImagesView);
            EditorState.stickerLayout.bringToFront();
            // The container receives the grid but is made non-clickable and hidden, so this setup
            // leaves the preview invisible.
            fl.setClickable(false);
            fl.setVisibility(View.GONE);
            EditorState.stickerLayout.bringToFront();
        }
    }

    @Override
    protected void onColorPicked(int color) {
        // The picked color is stored before it is applied, so the color picker opened for code 402
        // starts from it next time.
        PreferenceStore.getInstance().putInt("PREF_STICKER_BG_COLOR", color);
        ((ImageSticker) this.currentItem).setColor(color);
        this.glView.requestRender();
    }

    @Override
    protected void onOperationClicked(int itemIndex) {
        try {
            final MenuItem2 menuItem = (MenuItem2) this.menuItems.get(itemIndex);
            // The first dismiss runs for every tap. A group tap then calls dismiss again with a
            // listener that swaps items only after the animation ends.
            dismiss();
            // Indices below the group count open a sticker group; the rest are actions
            if (menuItem.getIndex() < this.stickerGroups.size()) {
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // items becomes the group's StickerItem2 list, and the group index is
                            // passed to showOperationList.
                            items = stickerGroups.get(menuItem.getIndex());
                            showOperationList(menuItem.getIndex());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });
            } else {
                switch (menuItem.getIndex()) {
                    case 401:
                        // The remove action passes the current sticker to setBackgroundItem,
                        // renders, and backs out of the menu.
                        this.glView.setBackgroundItem(this.currentItem);
                        this.glView.requestRender();
                        this.activity.onBackPressed();
                        break;
                    case 402:
                        showColorPicker(PreferenceStore.getInstance().getInt("PREF_STICKER_BG_COLOR", 0), true);
                        break;
                    case 403:
                        // Inverse of onSeekChanged: a scale of 2.0 gives a slider value of 0.5.
                        showRangeMenu(403, R.array.overlaySize, new float[]{(this.currentItem.getUserScaleX() - 0.5f) / 3.0f});
                        break;
                    case 404:
                        // Rotate right adds 0.08 and rotate left (405) subtracts it, so one tap of
                        // each cancels out.
                        this.currentItem.setRotation((float) (this.currentItem.getRotation() + 0.08));
                        this.glView.requestRender();
                        break;
                    case 405:
                        this.currentItem.setRotation((float) (this.currentItem.getRotation() - 0.08));
                        this.glView.requestRender();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
