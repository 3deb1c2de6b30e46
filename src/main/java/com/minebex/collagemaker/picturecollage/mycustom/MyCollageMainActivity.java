/*
 * Runs the collage editor screen: it opens on a template chooser, then hosts a grid view of photo
 * cells that the user fills, styles and saves. Much of the editing state lives in static
 * `EditorState` fields, such as the current grid view, the sticker layer, the open fragment, the
 * chosen frame or background and the photo URIs per cell. This activity writes that state, and
 * `onDestroy` resets it. Bottom-bar buttons fill one shared item list shown in a second recycler,
 * and picks from that list are applied to `EditorState.gridImagesView`. Photo pickers and the
 * photo editor report back through `onActivityResult`, where the request code says which cell the
 * result belongs to.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.photosdk.utils.FenroFenUtils;
import com.fenrofen.photosdk.utils.FileUtil;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.OnAdsPopupListenner;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.minebex.collagemaker.picturecollage.MyDownloadFrameActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.StickerFragment;
import com.minebex.collagemaker.picturecollage.StyleFragment;
import com.minebex.collagemaker.picturecollage.TextFragment;
import com.minebex.collagemaker.picturecollage.classes.GridImagesViewFancy;
import com.minebex.collagemaker.picturecollage.classes.GridImagesViewSimple;
import com.minebex.collagemaker.picturecollage.classes.OnGridImagesViewListener;
import com.minebex.collagemaker.picturecollage.classes.StickerImageView;
import com.minebex.collagemaker.picturecollage.fragment.CollageChooserFragment;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.imagesavelib.ImageSaver;
import com.minebex.collagemaker.picturecollage.item.CollageBGItem;
import com.minebex.collagemaker.picturecollage.item.CollageFrameItem;
import com.minebex.collagemaker.picturecollage.item.CollageGridHomeItem;
import com.minebex.collagemaker.picturecollage.item.CollageGridItem;
import com.minebex.collagemaker.picturecollage.item.CollageOperationItem;
import com.minebex.collagemaker.picturecollage.item.CollageRatioItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.ConfirmDialog;
import com.minebex.collagemaker.picturecollage.myadapter.CollageAdapter;
import com.minebex.collagemaker.picturecollage.util.BitmapLoadListener;
import com.minebex.collagemaker.picturecollage.util.BitmapLoader;
import com.minebex.collagemaker.picturecollage.util.CollageExitHelper;
import com.minebex.collagemaker.picturecollage.util.CollagePopupMenu;
import com.minebex.collagemaker.picturecollage.util.ColorSeekBar;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Editor activity that owns the collage canvas and acts as the grid view's listener, receiving its
 * image requests and popup-menu requests.
 */
public class MyCollageMainActivity extends ToolbarBaseActivity implements OnGridImagesViewListener {
    private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Static handle to the live activity, set first thing in `onCreate` because `initData` passes
     * it to `ImageHelper` and to both adapters before setup finishes.
     */
    public static MyCollageMainActivity instance;
    public int lastIndex;
    FrameLayout fragmentContainer;
    String fullImagePath = "";
    private ImageButton saveButton;
    private AdManager adManager;
    private CollagePopupMenu popupMenu;
    private RecyclerView bottomRecycler, actionRecycler;
    /**
     * `displayedItems` is the one list backing `actionAdapter`; each bottom-bar choice clears it
     * and copies in the grid, background, frame or ratio list, so the action recycler always shows
     * the most recently chosen set.
     */
    private ArrayList<DisplayableItem> displayedItems, gridItems, backgroundItems, ratioItems, frameItems;
    private View actionSettingView;
    private ArrayList<DisplayableItem> operationItems;
    private CollageAdapter operationAdapter, actionAdapter;
    private SeekBar borderSeekBar, shadowSeekBar, cornerSeekBar;
    private ColorSeekBar colorSeekBar;
    private ProgressDialog progressDialog;
    /**
     * Fallback width used when the display reports zero pixels; it is replaced by the real width
     * in `initData`.
     */
    private int screenWidth = 640;
    private LinearLayout cornerLayout;
    private String collageType = "";
    /**
     * Photo count and template position saved by `pickPhotosForGrid` so the multi-photo picker
     * result (request 1001) can select that template and report the expected count on failure.
     */
    private int gridNumber = 0, gridPosition = 0;
    /**
     * Forwards every cross-promotion view event (click, close, display, sponsored click) to
     * `EventTracker` under the event name the ad library supplies.
     */
    private CrossTrackingListenner crossTrackingListener = new CrossTrackingListenner() {

        @Override
        public void onClickView(String event) {
            EventTracker.trackEvent(event);
        }

        @Override
        public void onCloseView(String event) {
            EventTracker.trackEvent(event);
        }

        @Override
        public void onDisplayView(String event) {
            EventTracker.trackEvent(event);
        }

        @Override
        public void onSponsoredAllClick(String event) {
            EventTracker.trackEvent(event);
        }
    };

    /**
     * Collapses all three option panels (shape sliders, color bar, item strip) so only one is
     * visible after a new bottom-bar choice.
     */
    private void hideActionViews() {
        actionSettingView.setVisibility(View.GONE);
        colorSeekBar.setVisibility(View.GONE);
        actionRecycler.setVisibility(View.GONE);
    }

    /**
     * Builds one background item per entry in `EditorState.backgroundColors`, reading
     * `backgroundResIds` at the same index, so that array must be at least as long; ids run 0, 1,
     * 2 and so match list positions.
     */
    private void loadBackgroundItems() {
        backgroundItems.clear();
        int id = 0;
        for (int i = 0; i < EditorState.backgroundColors.length; i++) {
            backgroundItems.add(new CollageBGItem(id++, "Bg" + i, 1, EditorState.backgroundColors[i], EditorState.backgroundResIds[i]));
        }
    }


    /**
     * Fills the frame strip with a download entry first, then one thumbnail item per bundled asset
     * frame.
     */
    private void loadFrameItems() {
        frameItems.clear();
        // Id -1 with type 2 marks the download entry; `onCollageFrameClick` sees type 2 and opens
        // the download screen instead of applying a frame.
        frameItems.add(new CollageFrameItem(-1, "Download", 2, "file:///android_asset/images/frames/download_unpress.png"));
        // Asset frames get ids 0 to 75, and each id is passed to `setCustomBorderId` when picked.
        for (int i = 0; i < 76; i++) {
            String assetPath = "file:///android_asset/thumbs/frames/" + i + ".png";
            frameItems.add(new CollageFrameItem(i, "Asset Frame " + i, 1, assetPath));
        }
    }

    /**
     * Chooses the template list from the `Home_Collage_Type` extra. The grid type and any unknown
     * or empty type show the corner slider row; shape templates hide it.
     */
    private void loadTemplateItems() {
        gridItems.clear();
        cornerLayout = (LinearLayout) findViewById(R.id.llCorner);
        if (collageType.contentEquals("Collage_template_grid")) {
            gridItems.addAll(CollageChooserFragment.getSquareGridItems());
            cornerLayout.setVisibility(View.VISIBLE);
        } else if (collageType.contentEquals("Collage_template_shape")) {
            gridItems.addAll(CollageChooserFragment.getShapeGridItems());
            cornerLayout.setVisibility(View.GONE);
        } else {
            gridItems.addAll(CollageChooserFragment.getAllCollageItems());
            cornerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds seven aspect-ratio items from the current `canvasSize`, keeping the longer side at
     * full size. For example, with a canvas of 1080, 3x2 gives 1080x720, 4x3 gives 1080x810 and
     * 1x2 gives 540x1080.
     */
    private void loadRatioItems() {
        ratioItems.clear();
        // The ids 0 to 6 equal list positions, which lets the ratio branch in the operation click
        // handler scroll to the selected item by its id.
        ratioItems.add(new CollageRatioItem(0, "1x1", EditorState.canvasSize, EditorState.canvasSize, R.drawable.selector_ratio_1x1));
        ratioItems.add(new CollageRatioItem(1, "3x2", EditorState.canvasSize, (int) (EditorState.canvasSize * 2f / 3f), R.drawable.selector_ratio_3x2));
        ratioItems.add(new CollageRatioItem(2, "2x3", (int) (EditorState.canvasSize * 2f / 3f), EditorState.canvasSize, R.drawable.selector_ratio_2x3));
        ratioItems.add(new CollageRatioItem(3, "4x3", EditorState.canvasSize, (int) (EditorState.canvasSize * 3f / 4f), R.drawable.selector_ratio_4x3));
        ratioItems.add(new CollageRatioItem(4, "3x4", (int) (EditorState.canvasSize * 3f / 4f), EditorState.canvasSize, R.drawable.selector_ratio_3x4));
        ratioItems.add(new CollageRatioItem(5, "2x1", EditorState.canvasSize, (int) (EditorState.canvasSize / 2f), R.drawable.selector_ratio_2x1));
        ratioItems.add(new CollageRatioItem(6, "1x2", (int) (EditorState.canvasSize / 2f), EditorState.canvasSize, R.drawable.selector_ratio_1x2));
    }

    /**
     * Hands the banner container and its inner frame to the ad manager, so `adManager` must
     * already exist.
     */
    private void initBannerAd() {
        OneBannerContainer oneBannerContainer = findViewById(R.id.ad_view_container);
        adManager.initBannerOther(oneBannerContainer, oneBannerContainer.getFrameContainer());
    }

    /**
     * Creates the lists and adapters, measures the screen to size the canvas, resets the editing
     * state in `EditorState`, and attaches the template chooser fragment. It must run before
     * `setupViews`, which binds these adapters to the recyclers.
     */
    private void initData() {
        operationItems = new ArrayList<>();
        gridItems = new ArrayList<>();
        backgroundItems = new ArrayList<>();
        displayedItems = new ArrayList<>();
        frameItems = new ArrayList<>();
        ratioItems = new ArrayList<>();
        progressDialog = new ProgressDialog(this);

        popupMenu = new CollagePopupMenu(this);

        getResources().getString(R.string.app_name);

        // `instance` must already point at this activity here. The cached helper is read right
        // after, so it must exist once `getInstance` returns.
        ImageHelper.getInstance(instance);
        ImageHelper.getCachedInstance().getRootFolder().toString();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (screenWidth == 0) screenWidth = 640;
        EditorState.screenWidth = screenWidth;
        EditorState.screenHeight = metrics.heightPixels;
        // The canvas is the smaller of 5/8 of the screen height and the full width, scaled by 0.8
        // on tablets. For example, 1080x1920 gives min(1200, 1080) = 1080 on a phone and 864 on a
        // tablet.
        EditorState.canvasSize = (int) (Math.min(EditorState.screenHeight * 500f / 800f, EditorState.screenWidth) * (EditorState.isTablet(this) ? 0.8 : 1));
        EditorState.layoutWidth = EditorState.canvasSize;
        EditorState.layoutHeight = EditorState.canvasSize;

        // Starting values for a new session: no frame, no background image, no border, corner and
        // shadow at zero, and background color 0. With color id 0, `setGridType` applies the color
        // rather than an image.
        EditorState.selectedFrameId = -1;
        EditorState.selectedBgImageId = -1;
        EditorState.pendingSelection = -1;
        EditorState.backgroundColorId = 0;
        EditorState.backgroundImageId = -1;
        EditorState.borderId = -1;
        EditorState.cornerRadius = 0;
        EditorState.shadowSize = 0;

        EditorState.keyboardHidden = false;
        EditorState.lineThickness = 0.02f;

        BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        EditorState.placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);

        // The chooser is added, not replaced, and recorded as `currentFragment`.
        // `updateSaveButton` and `onBackPressed` use that record to tell they are on the chooser.
        CollageChooserFragment currentFragment = CollageChooserFragment.newInstance(collageType);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.fragment_continer, currentFragment);
        trans.commit();

        EditorState.currentFragment = currentFragment;
        EditorState.editorActivity = this;
        // Clearing the grid view and the sticker layer makes the first `setGridType` call build a
        // new grid view and a new sticker layer.
        EditorState.gridImagesView = null;
        EditorState.stickerLayout = null;

        //init actionAdapter
        actionAdapter = new CollageAdapter(instance, displayedItems);

        //recycler view of operation items
        operationItems.clear();
        // Each operation carries a type string. The bottom-bar click handler compares that string
        // to choose a panel and also sends it as the analytics event, so the two must stay
        // identical.
        operationItems.add(new CollageOperationItem("Grid", "COLLAGE_CLICK_GRID", R.drawable.btn_collage_grids));
        operationItems.add(new CollageOperationItem("Shape", "COLLAGE_CLICK_SHAPE", R.drawable.btn_style_shape));
        operationItems.add(new CollageOperationItem("Color", "COLLAGE_CLICK_COLOR", R.drawable.btn_style_color));
        operationItems.add(new CollageOperationItem("BG", "COLLAGE_CLICK_BG", R.drawable.btn_style_pattern));
        operationItems.add(new CollageOperationItem("Frame", "COLLAGE_CLICK_FRAME", R.drawable.btn_style_frame));
        operationItems.add(new CollageOperationItem("Ratio", "COLLAGE_CLICK_RATIO", R.drawable.btn_style_ratio));

        operationItems.add(new CollageOperationItem("Sticker", "COLLAGE_CLICK_STICKER", R.drawable.btn_blender_sticker));
        operationItems.add(new CollageOperationItem("Text", "COLLAGE_CLICK_TEXT", R.drawable.btn_blender_text));

        operationAdapter = new CollageAdapter(instance, operationItems);
        operationAdapter.notifyDataSetChanged();
        // The popup menu's callbacks act on the cell index it was opened for, and each one checks
        // that index against the per-cell arrays before using it.
        popupMenu.setOnPopupMenuListener(new CollagePopupMenu.OnPopupMenuListener() {
            @Override
            public void onNoAction(int id) {
            }

            @Override
            public void onPickImage(int id) {
                // Out-of-range cell ids are ignored. Valid ones start the single-photo picker,
                // whose result comes back under request code id + 4096.
                if (id < 0 || id >= EditorState.gridBitmaps.length) return;
                onRequestImage(id);
            }

            @Override
            public void onSaveImage(int id) {
                if (id < 0 || id >= EditorState.gridBitmaps.length) return;
                if (EditorState.gridImageUris[id] != null) {
                    try {
                        // Opens the photo editor for the cell's current image with request code id
                        // + 8192; for example, cell 2 returns as 8194, and `onActivityResult`
                        // subtracts 8192 to find the cell again.
                        MediaUtils.showPhotoEditor(instance, EditorState.gridImageUris[id], id + 8192);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onClearImage(int id) {
                // Clearing blanks the cell in the view, if one exists, and forgets its URI, so a
                // later edit or save does nothing for that cell.
                if (id < 0 || id >= EditorState.gridImageUris.length) return;
                if (EditorState.gridImagesView != null) {
                    EditorState.gridImagesView.setImageBitmap(null, id);
                }
                EditorState.gridImageUris[id] = null;
            }
        });

        // The item lists are loaded after the adapters exist but before `setupViews` attaches
        // listeners. The two hook methods around them have empty bodies.
        setupHook();
        loadTemplateItems();
        loadBackgroundItems();
        loadFrameItems();
        loadRatioItems();

        loadHook();
    }

    /**
     * Sets the toolbar title and the save button's look for the fragment shown now, then sets a
     * click action chosen by a mode number: 1 saves, 2 closes the style or sticker fragment, 3
     * finishes text entry, and 0 does nothing.
     */
    private void updateSaveButton() {
        int mode = 0;

        // While the help overlay is visible the mode stays 0, so the button does nothing. The mode
        // is fixed when this method runs, so a later change to the overlay takes effect only at
        // the next call.
        if (findViewById(R.id.relativeLayoutHelp).getVisibility() == View.VISIBLE) {
            // help overlay is shown: the button does nothing
        } else if(EditorState.currentFragment == null){
            System.out.println("MAIN");
            mode = 1;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(R.drawable.ic_save);
            setToolbarTitle(getResources().getString(R.string.collage_editor));

        }else if (EditorState.currentFragment.getClass().equals(CollageChooserFragment.class)) {
            saveButton.setVisibility(View.INVISIBLE);
            setToolbarTitle(getResources().getString(R.string.collage_choose));

        } else if (EditorState.currentFragment.getClass().equals(StyleFragment.class)) {
            mode = 2;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(com.fenrofen.photosdk.R.drawable.ic_ok);
            setToolbarTitle(getResources().getString(R.string.collage_style));

        } else if (EditorState.currentFragment.getClass().equals(TextFragment.class)) {
            mode = 3;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(com.fenrofen.photosdk.R.drawable.ic_ok);
            setToolbarTitle(getResources().getString(R.string.collage_text));

        } else if (EditorState.currentFragment.getClass().equals(StickerFragment.class)) {
            mode = 2;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(com.fenrofen.photosdk.R.drawable.ic_ok);
            setToolbarTitle(getResources().getString(R.string.collage_sticker));
        }

        // The mode is copied into a final local so the anonymous listener can capture it.
        final int mode_ = mode;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 3 is set only while `currentFragment` is a `TextFragment`; the null check
                // covers a fragment that was closed before the tap.
                if (mode_ == 1) {
                    onButtonSave(null);
                } else if (mode_ == 2) {
                    onButtonStickerOK(null);
                } else if (mode_ == 3) {
                    if (EditorState.currentFragment != null) {
                        ((TextFragment) EditorState.currentFragment).onDoneClick(null);
                    } else {
                        Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Loads the frame image passed in at launch and applies it as the grid's custom border. It
     * reads `EditorState.gridImagesView` on success, so it is only called from `setGridType` after
     * that view exists.
     */
    private void loadFullImageFrame() {
        new BitmapLoader().loadBitmap(this, fullImagePath, progressDialog, "Frame is loading...", new BitmapLoadListener() {
            @Override
            public void onBitmapLoadedFailed() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                EditorState.gridImagesView.setCustomBorderBitmap(bitmap);
            }
        });
    }

    /**
     * Applies a frame chosen on the download screen, whose result intent carries the image path
     * under `fullImagePath`. A null intent does nothing.
     */
    private void loadDownloadedFrame(Intent data) {
        if (data != null) {
            String imgPath = data.getStringExtra("fullImagePath");
            // This dialog is separate from the shared `progressDialog`, and both load callbacks
            // dismiss it.
            final ProgressDialog progress = ProgressDialog.show(instance, "Please wait", "Frame is downloading");
            new BitmapLoader().loadBitmap(instance, imgPath, progress, "Frame is downloading...", new BitmapLoadListener() {
                @Override
                public void onBitmapLoadedFailed() {
                    if (progress != null) {
                        progress.dismiss();
                    }
                }

                @Override
                public void onBitmapLoadedSuccess(Bitmap bitmap) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    if (EditorState.gridImagesView != null) {
                        EditorState.gridImagesView.setCustomBorderBitmap(bitmap);
                    }
                }
            });
        }
    }


    /**
     * Creates the ad manager bound to this activity's lifecycle, prepares the full-screen ad and
     * loads the banner. The save flow and `onActivityResult` both use `adManager`, so this must
     * have run before either.
     */
    private void initAds() {
        adManager = new AdManager(this, getLifecycle(), crossTrackingListener);
        adManager.initPopupInApp();

        initBannerAd();

    }

    /**
     * Looks up the views and wires the bottom bar, the item strip, the color bar and the three
     * sliders. It relies on adapters and lists made in `initData` and ends with every option panel
     * hidden.
     */
    private void setupViews() {
        initViews();
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        initBackButton();

        setToolbarTitle(getResources().getString(R.string.collage_choose));
        saveButton.setVisibility(View.INVISIBLE);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);

        actionSettingView = findViewById(R.id.linearLayoutActionSetting);
        borderSeekBar = (SeekBar) findViewById(R.id.seekBarBorder);
        shadowSeekBar = (SeekBar) findViewById(R.id.seekBarShadow);
        cornerSeekBar = (SeekBar) findViewById(R.id.seekBarCorner);

        //recycler view for action
        actionRecycler = (RecyclerView) findViewById(R.id.recyclerViewActionList);
        LinearLayoutManager actionLayoutManager
                = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        actionRecycler.setLayoutManager(actionLayoutManager);
        actionRecycler.setAdapter(actionAdapter);

        //colorSeekbar
        colorSeekBar = (ColorSeekBar) findViewById(R.id.colorSeekBarBGColor);
        // Color picks go straight to the current grid view; before a template is chosen there is
        // no grid view and the pick is dropped.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChanged(int selectedAlpha, int selectedColor, int color) {
                if (EditorState.gridImagesView != null) {
                    EditorState.gridImagesView.setSelectedBackgroundColor(color);
                }
            }
        });

        bottomRecycler = (RecyclerView) findViewById(R.id.recyclerViewMainBottom);
        LinearLayoutManager bottomLayoutManager
                = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(bottomLayoutManager);
        bottomRecycler.setAdapter(operationAdapter);
        // Only operation clicks matter on the bottom bar; its other item callbacks are empty
        // because it lists only operation items.
        operationAdapter.setListener(new CollageAdapter.CollageListener() {


            @Override
            public void onCollageOperationClick(CollageOperationItem item) {

                // The type string is tracked first, then earlier panels are hidden, so each branch
                // below starts from a blank panel area.
                EventTracker.trackEvent(item.getType());
                hideActionViews();
                operationAdapter.notifyDataSetChanged();
                if (item.getType().contentEquals("COLLAGE_CLICK_STICKER")) {
                    onButtonSticker(null);
                } else if (item.getType().contentEquals("COLLAGE_CLICK_TEXT")) {
                    onButtonText(null);
                } else if (item.getType().contentEquals("COLLAGE_CLICK_GRID")) {
                    actionRecycler.setVisibility(View.VISIBLE);
                    displayedItems.clear();
                    // Copies all templates into the shared list and scrolls the strip to the
                    // selected one. `setGridType` keeps `isSelect` in step with
                    // `EditorState.gridType`.
                    for (DisplayableItem displayableItem : gridItems) {
                        displayedItems.add(displayableItem);
                        if (displayableItem instanceof CollageGridItem) {
                            CollageGridItem gridItem = (CollageGridItem) displayableItem;
                            if (gridItem.getPosition() < gridItems.size() && gridItem.isSelect()) {
                                actionRecycler.smoothScrollToPosition(gridItem.getPosition());
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                } else if (item.getType().contentEquals("COLLAGE_CLICK_SHAPE")) {
                    actionSettingView.setVisibility(View.VISIBLE);
                } else if (item.getType().contentEquals("COLLAGE_CLICK_BG")) {
                    colorSeekBar.setVisibility(View.GONE);
                    actionRecycler.setVisibility(View.VISIBLE);
                    displayedItems.clear();
                    // Background ids equal their positions, so a selected item's id doubles as its
                    // scroll target.
                    for (DisplayableItem displayableItem : backgroundItems) {
                        displayedItems.add(displayableItem);
                        if (displayableItem instanceof CollageBGItem) {
                            CollageBGItem bgItem = (CollageBGItem) displayableItem;
                            if (bgItem.isSelect()) {
                                if (bgItem.getId() < backgroundItems.size()) {
                                    actionRecycler.smoothScrollToPosition(bgItem.getId());
                                }
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                } else if (item.getType().contentEquals("COLLAGE_CLICK_COLOR")) {
                    colorSeekBar.setVisibility(View.VISIBLE);
                    actionRecycler.setVisibility(View.GONE);
                } else if (item.getType().contentEquals("COLLAGE_CLICK_FRAME")) {
                    actionRecycler.setVisibility(View.VISIBLE);
                    displayedItems.clear();
                    // Scrolls to the selected frame by its id, which is only run when the id is
                    // below the list size.
                    for (DisplayableItem displayableItem : frameItems) {
                        displayedItems.add(displayableItem);
                        if (displayableItem instanceof CollageFrameItem) {
                            CollageFrameItem frameItem = (CollageFrameItem) displayableItem;
                            if (frameItem.isSelect()) {
                                if (frameItem.getId() < frameItems.size()) {
                                    actionRecycler.smoothScrollToPosition(frameItem.getId());
                                }
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                } else if (item.getType().contentEquals("COLLAGE_CLICK_RATIO")) {
                    actionRecycler.setVisibility(View.VISIBLE);
                    displayedItems.clear();
                    // Same copy and scroll steps as the other lists; ratio ids equal their
                    // positions.
                    for (DisplayableItem displayableItem : ratioItems) {
                        displayedItems.add(displayableItem);
                        if (displayableItem instanceof CollageRatioItem) {
                            CollageRatioItem ratioItem = (CollageRatioItem) displayableItem;
                            if (ratioItem.isSelect()) {
                                if (ratioItem.getId() < ratioItems.size()) {
                                    actionRecycler.smoothScrollToPosition(ratioItem.getId());
                                }
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onCollageBGClick(CollageBGItem item) {

            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {

            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {

            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {

            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {

            }
        });

        // Item picks in the action strip apply directly to `EditorState.gridImagesView`; each pick
        // is tracked with the item's name before it is applied.
        actionAdapter.setListener(new CollageAdapter.CollageListener() {
            @Override
            public void onCollageOperationClick(CollageOperationItem item) {

            }

            @Override
            public void onCollageBGClick(CollageBGItem item) {
                EventTracker.trackKeyValue("COLLAGE_CLICK_BG_CHOOSE", item.getName());
                actionAdapter.notifyDataSetChanged();
                if (EditorState.gridImagesView != null) {
                    // The chosen id is stored in `selectedBgImageId` only when a grid view exists
                    // to take it.
                    EditorState.gridImagesView.setCustomBackgroundImageId(item.getId());
                    EditorState.selectedBgImageId = item.getId();
                }
            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {
                EventTracker.trackKeyValue("COLLAGE_CLICK_GRID_CHOOSE", item.getName());
                setGridType(item.getPosition());
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {
                EventTracker.trackKeyValue("COLLAGE_CLICK_FRAME_CHOOSE", item.getName());
                actionAdapter.notifyDataSetChanged();

                // Type 2 is the download entry; its result comes back as request 89 with result
                // code 90 and is handled by `loadDownloadedFrame`.
                if (item.getType() == 2) {
                    Intent intent = new Intent(instance, MyDownloadFrameActivity.class);
                    startActivityForResult(intent, 89);
                } else {
                    if (EditorState.gridImagesView != null) {

                        EditorState.gridImagesView.setCustomBorderId(item.getId());
                        EditorState.selectedFrameId = item.getId();
                    }
                }
            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {

            }


            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
                EventTracker.trackKeyValue("COLLAGE_CLICK_RATIO_CHOOSE", item.getName());
                actionAdapter.notifyDataSetChanged();
                if (EditorState.gridImagesView != null) {

                    // Resizes the grid view to the ratio's pixel size, then re-centres the sticker
                    // layer at `EditorState.layoutWidth` by `layoutHeight`. This path relies on
                    // `stickerLayout` being present whenever a grid view exists, which
                    // `setGridType` ensures.
                    EditorState.gridImagesView.setSize((int) item.getSizeWidth(), (int) item.getSizeHeight());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            EditorState.layoutWidth,
                            EditorState.layoutHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    EditorState.stickerLayout.setLayoutParams(params);

                }
            }
        });

        // The border slider maps 0 to 100 onto a thickness of 0 to 0.1. The starting thickness of
        // 0.02 gives progress 20, and moving to 50 sets 0.05.
        borderSeekBar.setProgress((int) ((((EditorState.lineThickness) / 0.1f) * 100)));
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (EditorState.gridImagesView != null) {
                    EditorState.gridImagesView.setLineThickness(((float) progress / 100) * 0.1f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The corner slider's progress is used as the radius itself (progress / 100 * 100); with
        // the starting radius of 0 it opens at 0.
        cornerSeekBar.setProgress((int) ((EditorState.cornerRadius / 100) * 100));
        cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (EditorState.gridImagesView != null) {
                    EditorState.gridImagesView.setCornerRadious(((float) progress / 100) * 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The shadow slider maps 0 to 100 onto a shadow size of 0 to 5; for example, progress 40
        // sets a size of 2.0.
        shadowSeekBar.setProgress((int) ((EditorState.shadowSize / 5) * 100));
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (EditorState.gridImagesView != null) {
                    EditorState.gridImagesView.setShadowSize(((float) progress / 100) * 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The panels start hidden so nothing shows until a bottom-bar button is tapped.
        hideActionViews();

    }

    /**
     * Returns true only if a running process named after this package reports foreground
     * importance; a null process list counts as not foreground.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAppInForeground();
    }

    /**
     * Sets up the window and layout, reads the launch extras, then runs `initData`, `setupViews`
     * and `initAds` in that order, because each step uses objects the one before it created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before `initData`, which passes `instance` to helpers and adapters.
        instance = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        setContentView(R.layout.activity_main_collage);

        EventTracker.trackSingleEvent("SCREEN_COLLAGE_EDITOR");
        // Missing extras become empty strings, so later `equals` and `contentEquals` calls on
        // `fullImagePath` and `collageType` never meet null.
        Intent i = getIntent();
        if (i != null) {
            fullImagePath = i.getStringExtra("fullImagePath");
            collageType = i.getStringExtra("Home_Collage_Type");
            if (fullImagePath == null) {
                fullImagePath = "";
            }
            if (collageType == null) {
                collageType = "";
            }
        }

        initData();
        setupViews();
        initAds();
    }

    /**
     * Remembers which template and how many photos were asked for, then opens the multi-photo
     * picker. Its result arrives as request 1001.
     */
    public void pickPhotosForGrid(CollageGridHomeItem gridHomeItem) {
        gridNumber = gridHomeItem.getNumber();
        gridPosition = gridHomeItem.getPosition();
        FenroFenUtils.getPickerCollagePhoto(this, gridNumber, false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.applySavedLanguage(newBase);
        super.attachBaseContext(context);
    }

    /**
     * Sends each result to a cell or action by its request code. Codes from 8192 up are
     * photo-editor results, codes from 4096 up are single-photo picks, 1001 is the multi-photo
     * pick, 89 with result 90 is a downloaded frame, and 19998 is the save screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdsTestUtils.logs(MyCollageMainActivity.class.getSimpleName(), "requestCode: " + requestCode + ",resultCode: " + resultCode);
        // Cancelling the save screen, opened with code 19998 in `onButtonSave`, reloads ads.
        if (requestCode == 19998 && resultCode == RESULT_CANCELED) {
            adManager.reloadAds();
        }
        if (resultCode == RESULT_OK) {
            // The 8192 test must come before the 4096 test, since every editor code is also at
            // least 4096; for example, 8195 is cell 3 from the editor, while 4099 is cell 3 from
            // the picker.
            if (requestCode >= 8192) {
                Uri uriResult = MediaUtils.getEditorResultUri(instance, data, false);
                if (uriResult != null) {
                    if (EditorState.gridImagesView != null) {
                        int j = requestCode - 8192;
                        EditorState.gridImagesView.setImageBitmap(uriResult, j);
                        EditorState.gridImageUris[j] = uriResult;
                    }
                }
            } else if (requestCode >= 4096) {
                // A photo in place makes saving possible, so the save button is shown even if the
                // path below turns out to be null.
                saveButton.setVisibility(View.VISIBLE);
                String path = FenroFenUtils.getPickerOnlyPhotoPath(resultCode, data);
                int j = requestCode - 4096;
                if (path != null && EditorState.gridImagesView != null) {
                    Uri uri = Uri.parse(path);
                    EditorState.gridImagesView.setImageBitmap(uri, j);
                    EditorState.gridImageUris[j] = uri;
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            } else if (requestCode == 1001) {
                // The multi-photo picker returns a list of paths that fill the cells in list
                // order, starting at cell 0.
                saveButton.setVisibility(View.VISIBLE);

                ArrayList<String> photoPath = FenroFenUtils.getPickerCollagePhotoPath(resultCode, data);

                if (photoPath != null && photoPath.size() > 0) {
                    // Creates the chosen template's grid view and closes the chooser before any
                    // cells are filled, so the loop below has a view to write into.
                    selectGridAndClose(gridPosition);
                    for (int i = 0; i < photoPath.size(); i++) {
                        String path = photoPath.get(i);
                        if (path != null && EditorState.gridImagesView != null) {
                            Uri uri = Uri.parse(path);
                            EditorState.gridImagesView.setImageBitmap(uri, i);
                            EditorState.gridImageUris[i] = uri;
                        }
                    }
                    // After the first fill, the help tour may run once over the help overlay.
                    showCaseLibrary(findViewById(R.id.relativeLayoutHelp));
                } else {
                    ImageHelper.showCenteredToast(this, String.format(getString(R.string.str_select_x_photos), gridNumber));
                }
            }
        } else if(requestCode == 89 && resultCode == 90){
            // Result 90 for request 89 comes from the download screen, whose intent carries the
            // frame path; it is not an `RESULT_OK` result, so it has its own branch.
            loadDownloadedFrame(data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the grid for the template position and then closes the open fragment, which returns
     * the screen to the editor state.
     */
    public void selectGridAndClose(int position) {
        setGridType(position);
        closeEditorFragment();
    }

    /**
     * On the chooser, back leaves the activity. In a style, sticker or text fragment, it closes
     * the fragment and then calls `CollageExitHelper`. In the bare editor, it asks for
     * confirmation before finishing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (EditorState.currentFragment != null) {
                if (EditorState.currentFragment.getClass().equals(CollageChooserFragment.class)) {
                    this.finish();
                } else {
                    closeEditorFragment();
                    CollageExitHelper.handleExit(instance);
                }
            } else {
                MediaUtils.showConfirmDialog(instance, new ConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onButtonGridItem(View view) {
    }

    /**
     * Renders the collage to a bitmap, writes it to storage, then shows an interstitial ad and
     * opens the save screen once the ad closes. It returns early while any fragment is open.
     */
    public void onButtonSave(View view) {
        EventTracker.trackEvent("COLLAGE_CLICK_SAVE");
        try {
            deleteTempFiles();
            if (EditorState.currentFragment != null) {
                return;
            } else {
                if (EditorState.gridImagesView != null) {
                    // State is reset before rendering, so any selection shown on the canvas is
                    // cleared before `getContentBitmap` captures it.
                    EditorState.reset();
                    Bitmap bitmap_ = null;

                    // Renders within 1024, then 512, then 341 pixels a side, stopping at the first
                    // non-null bitmap.
                    for (int i = 1; i < 4; i++) {
                        bitmap_ = EditorState.gridImagesView.getContentBitmap(1024 / i, 1024 / i);
                        if (bitmap_ != null) {
                            break;
                        }
                    }
                    // If all three render sizes return null, a null bitmap is passed on; a null or
                    // empty result URI stops the flow with no ad and no save screen.
                    Uri result = FileUtil.saveImageToStorage(getApplicationContext(), bitmap_);
                    final Uri savedUri = result;
                    if (savedUri != null) {
                        if (!result.toString().isEmpty()) {
                            adManager.showPopupInappWithCacheFAN(new OnAdsPopupListenner() {
                                @Override
                                public void onPreloadIfNeed() {

                                }

                                @Override
                                public void onAdOpened() {
                                    ConstantAds.countPreviewPhoto++;
                                }

                                @Override
                                public void onAdsClose() {
                                    // The save screen is opened with request code 19998, and
                                    // cancelling it brings the result back to `onActivityResult`,
                                    // which reloads ads.
                                    ImageSaver.saveImage(instance, "",
                                            savedUri.toString(), 19998);
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Works only from the bare editor, and starts a new text entry by clearing any sticker being
     * edited.
     */
    public void onButtonText(View view) {
        if (EditorState.currentFragment != null) {
            return;
        }
        EditorState.editingTextSticker = null;
        openTextFragment();
    }

    /**
     * Hides the bottom bar, puts a text fragment in the container and records it as
     * `currentFragment`. It does not check for an open fragment, so callers that need that check
     * use `onButtonText`.
     */
    public void openTextFragment() {
        try {
            bottomRecycler.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            TextFragment currentFragment = new TextFragment();

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fragment_continer, currentFragment);
            trans.commitAllowingStateLoss();

            EditorState.currentFragment = currentFragment;
            // Running the pending transaction at once attaches the fragment before
            // `updateSaveButton` checks its class to pick mode 3.
            getSupportFragmentManager().executePendingTransactions();

            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    /**
     * Opens the sticker fragment the same way the text fragment is opened, but only when no other
     * fragment is open; `updateSaveButton` then gives the button mode 2, which closes it.
     */
    public void onButtonSticker(View view) {
        if (EditorState.currentFragment != null) {
            return;
        }

        try {
            bottomRecycler.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            StickerFragment currentFragment = new StickerFragment();

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fragment_continer, currentFragment);
            trans.commitAllowingStateLoss();

            EditorState.currentFragment = currentFragment;
            getSupportFragmentManager().executePendingTransactions();

            EditorState.reset();
            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }

    }

    /**
     * Returns to the bare editor: resets editing state, removes and pops the fragment, empties and
     * hides the container, shows the bottom bar again and clears `currentFragment`. With
     * `currentFragment` null, `updateSaveButton` then picks the save mode.
     */
    public void closeEditorFragment() {
        try {
            EditorState.reset();
            if (EditorState.currentFragment != null) {
                final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.remove(EditorState.currentFragment);
                trans.commitAllowingStateLoss();
            }
            EventTracker.trackSingleEvent("SCREEN_COLLAGE_GRID");
            EditorState.currentFragment = null;
            // The transactions are run right away so the container holds no fragment views when
            // `removeAllViews` runs.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            bottomRecycler.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    public void onButtonStickerOK(View view) {
        closeEditorFragment();
    }

    /**
     * Opens the style fragment, unlike the sticker and text paths leaving the bottom bar visible;
     * `onButtonStyleOK` or the button's mode 2 closes it.
     */
    public void onButtonStyle(View view) {
        if (EditorState.currentFragment != null) {
            return;
        }

        try {
            fragmentContainer.setVisibility(View.VISIBLE);

            StyleFragment currentFragment = new StyleFragment();

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fragment_continer, currentFragment);
            trans.commitAllowingStateLoss();

            EditorState.currentFragment = currentFragment;
            getSupportFragmentManager().executePendingTransactions();
            EditorState.reset();
            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }

    }

    public void onButtonStyleOK(View view) {
        closeEditorFragment();

    }

    @Override
    public void onSelectedSticker(StickerImageView imageView) {

    }

    /**
     * Stores the keyboard state in `EditorState`, then starts a service found by action string,
     * limited to this app's package by `setPackage`.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_NO:
                EditorState.keyboardHidden = true;
                break;
            case Configuration.KEYBOARDHIDDEN_YES:
                EditorState.keyboardHidden = false;
                break;
        }

        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Every menu action goes to the same handler as the matching button. The method returns true
     * for every item id, even ones it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save: {
                onButtonSave(null);
                break;
            }
            case R.id.action_sticker_ok: {
                onButtonStickerOK(null);
                break;
            }
            case R.id.action_style_ok: {
                onButtonStyleOK(null);
                break;
            }
            case R.id.action_text_ok: {
                if (EditorState.currentFragment != null) {
                    ((TextFragment) EditorState.currentFragment).onDoneClick(null);
                } else {
                    Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        return true;
    }


    /**
     * Detaches the sticker layer and clears the static editor state, so a new editor session
     * starts with no grid view, no fragment and empty cells.
     */
    @Override
    protected void onDestroy() {
        if (EditorState.gridImagesView != null && EditorState.stickerLayout != null) {
            EditorState.gridImagesView.removeView(EditorState.stickerLayout);
        }
        EditorState.editingTextSticker = null;
        EditorState.currentFragment = null;
        EditorState.editorActivity = null;
        EditorState.screenHeight = 0;
        EditorState.screenWidth = 0;
        EditorState.gridImagesView = null;
        EditorState.stickerLayout = null;
        // Fresh arrays of 12 slots replace the old ones, so earlier bitmaps and URIs are not
        // carried into the next session.
        EditorState.gridBitmaps = new Bitmap[12];
        EditorState.gridImageUris = new Uri[12];

        System.gc();

        super.onDestroy();
    }

    /**
     * Offsetting the cell id by 4096 lets `onActivityResult` recover the cell; for example, cell 5
     * is requested as 4101.
     */
    @Override
    public void onRequestImage(int id) {
        FenroFenUtils.getPickerOnlyPhotoWithCode(this, id + 4096);
    }

    /**
     * Opens the cell's popup menu and closes any open option panel and bottom-bar selection so
     * they don't overlap it.
     */
    @Override
    public void onRequestPopupMenu(int id, Point point) {
        popupMenu.setPosition(id);
        popupMenu.show();
        hideActionViews();
        operationAdapter.clearSelection();
    }

    public void onPopupEdit(View view) {
    }

    public void onPopupChange(View view) {
    }

    public void onPopupDelete(View view) {
    }

    public void onPopupCancel(View view) {
    }

    /**
     * Makes the grid view match a template number. Numbers below 256 use the simple grid view;
     * numbers from 256 use the fancy one, with 256 taken off as its index. A view of the right
     * kind is reused, otherwise a new one is built and the current style is applied to it.
     */
    void setGridType(int gridType) {
        EditorState.gridType = gridType;
        final RelativeLayout mainworkRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMainWork);
        // Tapping the empty work area closes option panels; the listener is set again on every
        // call.
        mainworkRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideActionViews();
                operationAdapter.clearSelection();
            }
        });

        // When the template stays in the same family, only the grid number changes, and the
        // current view keeps its frame, background and stickers.
        if (
                ((EditorState.gridType < 256) && (EditorState.gridImagesView instanceof GridImagesViewSimple)) ||
                        ((EditorState.gridType >= 256) && (EditorState.gridImagesView instanceof GridImagesViewFancy))
                ) {
            EditorState.gridImagesView.setGridNumber(EditorState.gridType);
        } else {
            // The sticker layer is detached from the old view before that view leaves the layout,
            // so it can be moved onto the new one.
            if (EditorState.gridImagesView != null) {
                if (EditorState.stickerLayout != null) {
                    EditorState.gridImagesView.removeView(EditorState.stickerLayout);
                }
                mainworkRelativeLayout.removeView(EditorState.gridImagesView);
            }

            // Checks the template number's range: 260 becomes fancy index 4, 320 gives fancy index
            // 64 and throws, and a simple number of 63 or more throws.
            int gridType_ = EditorState.gridType;
            if (gridType_ >= 256) {
                gridType_ -= 256;
                if (gridType_ >= 64) {
                    throw new AssertionError();
                } else {
                    EditorState.gridImagesView = new GridImagesViewFancy(this);
                }
            } else if (gridType_ >= 63) {
                throw new AssertionError();
            } else {
                EditorState.gridImagesView = new GridImagesViewSimple(this);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    EditorState.layoutWidth,
                    EditorState.layoutHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            EditorState.gridImagesView.setLayoutParams(params);
            mainworkRelativeLayout.addView(EditorState.gridImagesView);
            EditorState.gridImagesView.setGridNumber(EditorState.gridType);
            EditorState.gridImagesView.setCornerRadious(EditorState.cornerRadius);
            // A background color id of 0 or more wins over a background image id; the color is
            // used unless `backgroundColorId` is negative.
            if (EditorState.backgroundColorId >= 0) {
                EditorState.gridImagesView.setCustomBackgroundColorId(EditorState.backgroundColorId);
            } else if (EditorState.backgroundImageId >= 0) {
                EditorState.gridImagesView.setCustomBackgroundImageId(EditorState.backgroundImageId);
            }
            EditorState.gridImagesView.setCustomBorderId(EditorState.borderId);
            if (EditorState.stickerLayout != null) {
                EditorState.gridImagesView.addView(EditorState.stickerLayout);
            }
        }

        // On the first call there is no sticker layer yet, so one the size of the canvas is made
        // and placed inside the grid view.
        if (EditorState.stickerLayout == null) {
            EditorState.stickerLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    EditorState.layoutWidth,
                    EditorState.layoutHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            EditorState.stickerLayout.setLayoutParams(params);
            EditorState.gridImagesView.addView(EditorState.stickerLayout);
        }
        // Keeps stickers drawn above the photo cells, including after the cells were rebuilt.
        EditorState.stickerLayout.bringToFront();

        // A frame passed in at launch is loaded again on every template change, so each new grid
        // view gets it too.
        if (!fullImagePath.equals("")) {
            loadFullImageFrame();
        }

        // Marks only the item whose position equals the template number as selected, and the grid
        // branch of the bottom bar scrolls to it.
        if (gridItems != null && gridItems.size() > 0) {
            for (DisplayableItem item : gridItems) {
                if (item instanceof CollageGridItem) {
                    CollageGridItem gridItem = (CollageGridItem) item;
                    if (gridItem.getPosition() == gridType) {
                        gridItem.setSelect(true);
                    } else {
                        gridItem.setSelect(false);
                    }
                }
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the `Temp` entry in the app's external pictures folder and logs whether it went.
     * `File.delete` removes only a file or an empty folder, and any exception is printed and
     * ignored.
     */
    public void deleteTempFiles() {
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");

            boolean deleted = file.delete();

            if (deleted) {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Deleted");
            } else {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Not Deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //hook
    private void setupHook() {

    }

    private void loadHook() {

    }

    /**
     * Runs a one-time tour over the help overlay after the first photos are placed. A null view
     * only shows a toast.
     */
    public void showCaseLibrary(final View view) {
        if (view != null) {
            // The check both tests and clears a stored marker, so the popup and tour below run at
            // most once per marker.
            if (MediaUtils.checkAndClearMenuPad(this, "layout_menu_pad")) {
                // Opens the popup menu for cell 1 so the tour has the edit option on screen.
                onRequestPopupMenu(1, new Point(EditorState.screenWidth / 2, EditorState.screenHeight / 2));
                MaterialShowcaseView.Builder setting = new MaterialShowcaseView.Builder(this);
                setting.setTarget(view);
                setting.setTitleText("Edit Image");
                setting.setDismissOnTouch(true);
                setting.setListener(new uk.co.deanwild.materialshowcaseview.IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        view.setVisibility(View.GONE);
                    }
                });
                setting.setDismissText("GOT IT");
                setting.setContentText("When you tap on Image, you will new option named Edit, with that you can edit image, apply filter, apply text, " +
                        "apply stickers, apply frame");
                setting.setDelay(1000);
                // `singleUse` keys the tour to a fixed id, so it is not shown again once seen;
                // dismissing it hides the overlay, which lets a later `updateSaveButton` call give
                // the save button a mode other than 0.
                setting.singleUse("simple example");
                setting.show();
            }
        } else {
            Toast.makeText(this, "View is getting null", Toast.LENGTH_SHORT).show();
        }
    }


}
