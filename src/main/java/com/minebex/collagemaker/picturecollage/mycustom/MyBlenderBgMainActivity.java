/*
 * Runs a photo blending editor: a source picture is shown over a replaceable background with a
 * soft, feathered border. The user can change the background, the border width, the picture's
 * opacity, stickers and text, then save, share or pass the composed view to another editor. Each
 * tab click calls resetPanels to clear all five mode flags and hide every panel, sets its own flag
 * and panel, then calls updateTabStates to mirror the flags onto the tabs and save button. The
 * save button commits the active mode's changes and Back discards them, and both end with the same
 * reset. Background and sticker lists are fetched over the network once and cached in fields,
 * while text editing and the canvas share static state through EditorState, which onDestroy
 * clears.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.TextFragment;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.blendereffect.StickerImageView;
import com.minebex.collagemaker.picturecollage.blendereffect.StickerView;
import com.minebex.collagemaker.picturecollage.classes.GridImagesViewSimple;
import com.minebex.collagemaker.picturecollage.classes.OnGridImagesViewListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.adapter.StickerCategoryAdapter;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.minebex.collagemaker.picturecollage.util.BitmapLoader;
import com.minebex.collagemaker.picturecollage.util.BitmapLoadListener;
import com.minebex.collagemaker.picturecollage.util.EditorState;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyBlenderBgMainActivity extends ToolbarBaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnItemSelectedListener, BitmapLoadListener, OnGridImagesViewListener {

    /**
     * Request code matched in onActivityResult; a result for it that carries a data URI is passed
     * back to this activity's caller.
     */
    private static final int CHOOSE_SHAPE_SKETCH = 501;
    FrameLayout textContainer;
    FrameLayout frameContainer;
    com.myandroid.views.ImageTouchListener touchListener;
    private SeekBar visibilitySeekBar;
    private SeekBar borderSeekBar;
    /**
     * Last committed border (feather) width. Back moves the border slider back to it, and the save
     * button overwrites it with the slider's current value; 70 matches the slider's start and the
     * blur applied when the picture first loads.
     */
    private int borderProgress = 70;
    /**
     * Last committed opacity, from 0 to 255, kept the same way as borderProgress; 230 matches the
     * initial alpha set on the picture.
     */
    private int visibilityProgress = 230;

    private Activity activity;

    RelativeLayout mainEditView;
    RecyclerView customList;
    RecyclerView subCustomList;
    LinearLayout bottomMenu;

    LinearLayout blenderPanel;
    LinearLayout visibilityPanel;

    private ImageButton saveButton;
    private ImageButton menuButton3;
    private View bgTab;
    private View stickerTab;
    private View textTab;
    /**
     * Mode flags: resetPanels sets all five to false and each tab handler sets one back to true.
     * isBgMode starts true, so Back before any tab is used only resets the panels.
     */
    boolean isStickerMode = false;
    boolean isBgMode = true;
    /**
     * Set once the matching list download succeeds, so later tab openings reuse the cached list
     * instead of fetching again.
     */
    boolean stickerLoaded = false;
    boolean blenderLoaded = false;

    private View blenderTab;
    private View effectTab;

    boolean isEffectMode = false;
    boolean isBlenderMode = false;
    boolean isTextMode = false;

    private ImageView selectedImageView;
    private ImageView backgroundView;

    private ArrayList<StickerImages> stickerList = new ArrayList<>();
    private ArrayList<StickerImages> blenderList = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Stickers added since the last commit. Back removes them from the layout, while the save
     * button only hides their controls and forgets them, leaving them on screen.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();

    /**
     * Unblurred source picture; createBlurredBitmap redraws from it each time, so border changes
     * never compound.
     */
    private Bitmap sourceBitmap = null;

    /**
     * Binds views and listeners for the editor; must run after setContentView and before
     * loadSourceImage and setupFrameLayout, which use the views found here.
     */
    private void initViews3() {
        initAds();
        mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        textContainer = (FrameLayout) findViewById(R.id.flTextView);
        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        blenderPanel = (LinearLayout) findViewById(R.id.llBlenderSlider);
        visibilityPanel = (LinearLayout) findViewById(R.id.llVisibilitySlider);
        customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);

        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton3 = (ImageButton) findViewById(R.id.imageViewMenu);

        bgTab = findViewById(R.id.tvBG);
        blenderTab = findViewById(R.id.tvBlender);
        effectTab = findViewById(R.id.tvEffect);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);

        visibilitySeekBar = (SeekBar) findViewById(R.id.seekBarForVisibility);
        borderSeekBar = (SeekBar) findViewById(R.id.seekBarForBorder);

        // Initial values are set before the listeners are attached below, so onProgressChanged
        // does not fire for them. The border slider gets 70 while the SeekBar default maximum of
        // 100 still applies, then its maximum becomes 255.
        visibilitySeekBar.incrementProgressBy(5);
        visibilitySeekBar.setMax(255);
        visibilitySeekBar.setProgress(230);

        borderSeekBar.incrementProgressBy(5);
        borderSeekBar.setProgress(70);
        borderSeekBar.setMax(255);



        LinearLayoutManager llmForTabs = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(llmForTabs);

        // Six columns for the items of the chosen category; StickerCategoryAdapter is given this
        // list along with the categories.
        GridLayoutManager llmForTabsList = new GridLayoutManager(this, 6);
        subCustomList.setLayoutManager(llmForTabsList);

        menuButton3.setOnClickListener(this);

        selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        backgroundView = (ImageView) findViewById(R.id.ivBackGround);

        frameContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        touchListener = new com.myandroid.views.ImageTouchListener();
        selectedImageView.setOnTouchListener(touchListener);

        bgTab.setOnClickListener(this);
        blenderTab.setOnClickListener(this);
        effectTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        visibilitySeekBar.setOnSeekBarChangeListener(this);
        borderSeekBar.setOnSeekBarChangeListener(this);


        // Matches visibilityProgress and the slider's start, so the first frame already shows the
        // default opacity.
        selectedImageView.setImageAlpha(230);
        backgroundView.setImageResource(R.drawable.blender_default_bg);

    }

    /**
     * Shows the cached background list if one was fetched, otherwise starts the download, whose
     * response shows the list only if this mode is still active.
     */
    private void openBgTab() {
        isBgMode = true;
        if (blenderLoaded) showBlenderList(blenderList);
        else fetchBlenders();
    }

    private void openStickerTab() {
        isStickerMode = true;
        if (stickerLoaded) showStickerList(stickerList);
        else fetchStickers();
    }

    /**
     * Discards uncommitted stickers: each view is removed from mainEditView and the list is
     * emptied.
     */
    private void removeStickerViews() {
        for (int v = 0; v < stickerViews.size(); v++) {
            mainEditView.removeView(stickerViews.get(v));
        }
        stickerViews.clear();
    }

    /**
     * Returns the screen to the plain tab bar: hides both lists and both slider panels, shows the
     * bottom menu, clears every mode flag and restores the normal save icon. Callers set the flag
     * for the new mode afterwards, and updateTabStates must follow to show it.
     */
    private void resetPanels() {
        subCustomList.setVisibility(View.GONE);
        customList.setVisibility(View.GONE);

        blenderPanel.setVisibility(View.GONE);
        visibilityPanel.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);

        isStickerMode = false;
        isBgMode = false;
        isBlenderMode = false;
        isEffectMode = false;
        isTextMode = false;

        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * While any mode is active the save button shows the done icon and acts as a commit; with none
     * active it keeps the icon from resetPanels and opens the save and share dialog.
     */
    private void updateTabStates() {
        bgTab.setSelected(isBgMode);
        blenderTab.setSelected(isBlenderMode);
        stickerTab.setSelected(isStickerMode);
        textTab.setSelected(isTextMode);
        effectTab.setSelected(isEffectMode);

        if (isStickerMode || isBlenderMode || isTextMode || isBgMode || isEffectMode)
            saveButton.setImageResource(R.drawable.button_ok_done);
    }

    private void buildDisplayOptions() {
        new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100))
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing. The steps after setContentView follow the order their lookups need: views
        // first, then the source picture, then the canvas.
        super.onCreate(savedInstanceState);

         activity = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_blender);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.blend_bg_editor));

        buildDisplayOptions();
        initViews3();
        loadSourceImage();
        setupFrameLayout();
    }


    /**
     * Reached from Back when no mode is active; Yes finishes the activity and No just closes the
     * dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        MyBlenderBgMainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {

        // Back undoes the active mode. Text closes the fragment and stickers drops uncommitted
        // stickers. The two slider modes move their slider back to the last committed value, which
        // also restores the picture through onProgressChanged. With no mode active it asks to
        // exit, and the final reset runs in every case.
        if (!isBgMode) {
            if (isTextMode) {
                closeTextFragment();
            } else if (isStickerMode) {
                removeStickerViews();
            } else if (isEffectMode) {
                if (visibilityProgress != 230) visibilitySeekBar.setProgress(visibilityProgress);
                else visibilitySeekBar.setProgress(230);
            } else if (isBlenderMode) {
                if (borderProgress != 70) borderSeekBar.setProgress(borderProgress);
                else borderSeekBar.setProgress(70);
                isBlenderMode = false;
            } else {
                showExitDialog();
            }
        }
        resetPanels();
        updateTabStates();
    }

    public void initAds() {

    }


    @Override
    public void onClick(View v) {
        // Tab handlers share one shape: reset everything, set up the chosen panel and flag, then
        // refresh the tab states.
        switch (v.getId()) {
            case R.id.imageViewMenu:
                onBackPressed();
                break;

            case R.id.imageViewSave:

                // In background and sticker modes a choice takes effect on tap, so nothing is left
                // to commit. With no mode active, this button saves instead of committing.
                if (isBgMode || isStickerMode)
                    ; // Do Nothing. View was opened for selections only.
                else if (isBlenderMode) borderProgress = borderSeekBar.getProgress();
                else if (isEffectMode) visibilityProgress = visibilitySeekBar.getProgress();
                else if (isTextMode) {

                    textContainer.setVisibility(View.VISIBLE);

                    // The text fragment commits its text through onDoneClick; the static field was
                    // set by openTextFragment.
                    if (EditorState.currentFragment != null) {
                        ((TextFragment) EditorState.currentFragment).onDoneClick(null);
                    }

                } else {
                    showSaveShareDialog();
                }
                // Runs after every branch, so stickers on screen lose their controls and can no
                // longer be removed by Back.
                clearStickerControls();
                resetPanels();
                updateTabStates();
                break;


            case R.id.tvBG:
                resetPanels();
                // The bottom menu is hidden so the category and item lists can take its place.
                bottomMenu.setVisibility(View.GONE);
                openBgTab();
                updateTabStates();
                break;

            case R.id.tvBlender:
                resetPanels();
                blenderPanel.setVisibility(View.VISIBLE);
                isBlenderMode = true;
                updateTabStates();
                break;

            case R.id.tvEffect:
                resetPanels();
                visibilityPanel.setVisibility(View.VISIBLE);
                isEffectMode = true;
                updateTabStates();
                break;

            case R.id.tvSticker:
                resetPanels();
                bottomMenu.setVisibility(View.GONE);
                openStickerTab();
                updateTabStates();
                break;

            case R.id.tvText:
                resetPanels();
                // Cleared so that no earlier text sticker is still marked as the one being edited
                // when the fragment opens.
                EditorState.editingTextSticker = null;
                openTextFragment();
                updateTabStates();
                break;

            case R.id.tv_title:
                resetPanels();
                updateTabStates();
                break;
        }
    }


    /**
     * Offers three actions on the composed picture: save to storage, save then share, or hand a
     * JPEG copy to another editor. Each one resets the panels and dismisses the dialog first.
     */
    private void showSaveShareDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);

        TextView saveText = (TextView) dialog.findViewById(R.id.tvSave);
        TextView shareText = (TextView) dialog.findViewById(R.id.tvShare);
        TextView effectText = (TextView) dialog.findViewById(R.id.tvEffect);


        saveText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetPanels();
                dialog.dismiss();
                // false only writes the file; true also shares it once written, in
                // SaveImageTask.onPostExecute.
                new SaveImageTask(false).execute();

            }
        });


        shareText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetPanels();
                dialog.dismiss();
                new SaveImageTask(true).execute();
            }
        });


        effectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resetPanels();
                    dialog.dismiss();

                    // A fixed name in the app's cache directory, so each use overwrites the
                    // previous copy. The whole view, including background and stickers, is
                    // captured at JPEG quality 90 and passed on as a file URI; any failure is only
                    // printed.
                    File photoFile = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream fos = new FileOutputStream(photoFile);
                    Bitmap bmp = captureView(mainEditView);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                    fos.flush();
                    fos.close();

                    Uri tempUri = Uri.parse("file://" + photoFile.getAbsolutePath());
                    MediaUtils.openPhotoEditor(activity, tempUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }

    /**
     * The flag is set once the request succeeds. From then on, opening the tab reuses blenderList;
     * a null config or a failed request is tried again on the next opening.
     */
    private void fetchBlenders() {
        if (null == MyApplication.loadConfig()) return; // config was null. Dont do anything.
        String url = (String) MyApplication.getImageLinks().get("50");

        // The dialog is cancelable, but cancelling only hides it; the request and its callbacks
        // still run.
        final ProgressDialog progress = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        progress.setTitle("Please wait...");
        progress.setMessage("Getting list of blender...");
        progress.setCancelable(true);
        progress.show();

        ApiClient
                .getInstance(activity)
                .getBlenderBackgrounds(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                    @Override
                    public void onResponse(ArrayList<StickerImages> imagesList) {
                        progress.dismiss();
                        blenderLoaded = true;
                        // The list is kept for the background tab and shown only if that tab is
                        // still active when the response arrives.
                        blenderList = imagesList;
                        if (isBgMode) showBlenderList(imagesList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        progress.dismiss();
                        showMessage(anError.getMessage());
                    }
                });
    }

    /**
     * Same flow as fetchBlenders for the sticker list: nothing happens without a config, a success
     * caches the list and sets stickerLoaded, and the list is shown only if sticker mode is still
     * active.
     */
    private void fetchStickers() {
        if (null == MyApplication.loadConfig()) return; // config was null. Dont do anything.
        String url = (String) MyApplication.getImageLinks().get("101");

        final ProgressDialog progress = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        progress.setTitle("Please wait...");
        progress.setMessage("Getting list of sticker...");
        progress.setCancelable(true);
        progress.show();

        ApiClient
                .getInstance(activity)
                .getStickers(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                    @Override
                    public void onResponse(ArrayList<StickerImages> imagesList) {
                        progress.dismiss();
                        stickerLoaded = true;
                        stickerList = imagesList;
                        if (isStickerMode) showStickerList(imagesList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        progress.dismiss();
                        showMessage(anError.getMessage());
                    }
                });
    }

    /**
     * Stores the list and gives it to a new adapter on the horizontal category row, passing the
     * six-column grid as well, then makes both lists visible.
     */
    private void showBlenderList(ArrayList<StickerImages> blenderList) {
        this.blenderList = blenderList;
        StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(blenderList, subCustomList, this);
        customList.setAdapter(stickerCategoryAdapter);

        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }

    private void showStickerList(ArrayList<StickerImages> stickerList) {
        this.stickerList = stickerList;
        StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(stickerList, subCustomList, this);
        customList.setAdapter(stickerCategoryAdapter);

        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the picture whose path came in the intent and shows it with the default border of 70.
     * It first decodes synchronously on the UI thread; if that returns null it falls back to
     * BitmapLoader, which delivers the bitmap later through the callback.
     */
    private void loadSourceImage() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        String pathOfFile = getIntent().getStringExtra(MediaUtils.blenderImagePathKey);
        if (pathOfFile == null || pathOfFile.equals("")) {
            return; // leaving nothing to be shown in preview
        }
        // Normalise the path to a single "file://" prefix
        pathOfFile = "file://" + pathOfFile.replace("file:/", "");
        pathOfFile = pathOfFile.replace("file://", "");
        pathOfFile = "file://" + pathOfFile;

        // ImageSize is the decoding target: a 1080 pixel wide screen asks for about 540 by 540, so
        // the border radius in pixels applies to that smaller bitmap.
        sourceBitmap = ImageLoader.getInstance().loadImageSync(pathOfFile, new ImageSize(width / 2, width / 2));

        if (sourceBitmap != null) {
            selectedImageView.setImageBitmap(createBlurredBitmap(70));
            return;
        }

        new BitmapLoader().loadBitmap(activity, pathOfFile, progressDialog, "Blender image is loading from server...", new BitmapLoadListener() {
            @Override
            public void onBitmapLoadedFailed() {
            }

            @Override
            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                sourceBitmap = bitmap;
                selectedImageView.setImageBitmap(createBlurredBitmap(70));
            }
        });
    }

    /**
     * Commits stickers: their controls are hidden and the list is emptied, so they stay in
     * mainEditView but Back no longer removes them.
     */
    private void clearStickerControls() {
        for (int v = 0; v < stickerViews.size(); v++) {
            stickerViews.get(v).setControlsVisibility(false);
        }
        stickerViews.clear();
    }


    /* ------------- Methods related to Tab/List action code --------------- */
    public void showListForTab(ArrayList<StickerImages> imagesList) {
        // Routes a list to the tab whose flag is set; with neither background nor sticker mode
        // active, the list is ignored.
        if (isBgMode) {
            showBlenderList(imagesList);
        } else if (isStickerMode) {
            showStickerList(imagesList);
        }
    }


    /* ------------- Methods those are being called outside ----------------- */

    @Override
    public void onRequestPopupMenu(int position, Point point) {}

    @Override
    public void onRequestImage(int position) {}

    @Override
    public void onSelectedSticker(com.minebex.collagemaker.picturecollage.classes.StickerImageView view) {}

    /**
     * Builds the feathered picture. A rectangle inset by blurValue on each side is drawn with a
     * blur mask of the same radius, then the source is drawn with SRC_IN, which keeps source
     * pixels only where the mask has coverage and scales their alpha by it. For a 540 by 540
     * source and 70, the rectangle spans 70 to 470 on each axis and its edges fade over roughly 70
     * pixels. Returns null until sourceBitmap is loaded, and each call allocates a new bitmap of
     * the source's size.
     */
    public Bitmap createBlurredBitmap(int blurValue) {
        if (sourceBitmap == null) return null;

        // BlurMaskFilter rejects a radius of zero, so 0 is raised to 1.
        if (blurValue == 0) blurValue = 1;
        int inset = blurValue, ourRadius = blurValue;
        Bitmap bmpWithBorder = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(ourRadius, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        path.moveTo(blurValue, blurValue); // Start point.
        path.lineTo(canvas.getWidth() - inset, inset);
        path.lineTo(canvas.getWidth() - inset, canvas.getHeight() - inset);
        path.lineTo(blurValue, canvas.getHeight() - inset);

        path.lineTo(blurValue, blurValue);
        path.close(); // End point.

        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return bmpWithBorder;

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language before any resources are read, so strings
        // loaded in onCreate, such as the toolbar title, follow it.
        Context context = LocaleHelper.applySavedLanguage(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
        // Opacity changes only the view's image alpha, while border changes rebuild the bitmap
        // from sourceBitmap on every step of a drag. This also fires for setProgress calls from
        // Back, which is how a restore reaches the picture.
        if (seek.getId() == R.id.seekBarForVisibility) {
            selectedImageView.setImageAlpha(progress);
        } else if (seek.getId() == R.id.seekBarForBorder) {
            selectedImageView.setImageBitmap(createBlurredBitmap(progress));
            selectedImageView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    private void showMessage(String message) {
    }

    @Override
    public void onItemSelected(String id) {
        // In background mode the full-size image replaces backgroundView, with a progress dialog
        // opened when loading starts and dismissed on success or failure. In sticker mode the
        // bitmap is loaded with this activity as listener, so onBitmapLoadedSuccess adds it as a
        // new sticker.
        if (isBgMode) {
            com.minebex.collagemaker.picturecollage.util.ImageLoader.loadIntoTarget(ItemListFactory.toFullSizeName(id), backgroundView, new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                    backgroundView.setImageDrawable(resource);
                    if (imageLoadingDialog != null) imageLoadingDialog.dismiss();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (imageLoadingDialog != null) imageLoadingDialog.dismiss();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    imageLoadingDialog = ProgressDialog.show(MyBlenderBgMainActivity.this, "Please wait...", "Blender image is loading from server...");
                }
            });
        } else if (isStickerMode) {
            String fullURL = ItemListFactory.toFullSizeName(id);
            new BitmapLoader().loadBitmap(this, fullURL, progressDialog, "Sticker is loading...", this);
        }

    }

    /**
     * Assigned each time a background download starts, so it refers to the latest loading dialog.
     */
    ProgressDialog imageLoadingDialog = null;

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        // Each loaded sticker goes on top of mainEditView and into stickerViews, staying
        // uncommitted until the next save button press.
        StickerImageView sticker = new StickerImageView(this);
        sticker.setImageBitmap(bitmap);
        mainEditView.addView(sticker);
        stickerViews.add(sticker);
    }

    @Override
    public void onBitmapLoadedFailed() {

    }

    @Override
    protected void onDestroy() {
        // EditorState is static, so its references to this activity, the text fragment and the
        // canvas views are cleared here; otherwise they would outlive the activity.
        resetPanels();

        if (progressDialog != null && progressDialog.isShowing())
        progressDialog.dismiss();

        if (EditorState.gridImagesView != null) {
            if (EditorState.stickerLayout != null)
                EditorState.gridImagesView.removeView(EditorState.stickerLayout);
            mainEditView.removeView(EditorState.gridImagesView);
        }

        EditorState.editingTextSticker = null;
        EditorState.currentFragment = null;
        EditorState.editorActivity = null;
        EditorState.screenHeight = 0;
        EditorState.screenWidth = 0;
        EditorState.gridImagesView = null;
        EditorState.stickerLayout = null;

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned URI sends the whole result intent back to this activity's caller and closes
        // the editor; a null data intent throws inside the try and is only printed.
        if (requestCode == CHOOSE_SHAPE_SKETCH) {
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Saves the composed picture as a PNG in a folder named after the app on external storage,
     * optionally sharing it. The view is captured in onPreExecute because views must be drawn on
     * the UI thread, and only the bitmap reaches doInBackground.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog saveDialog;

        boolean shareAfterSave = false;
        /**
         * Absolute path of the written file, or null after a failure; onPostExecute branches on
         * it.
         */
        String savedPath;
        Bitmap capturedBitmap;

        SaveImageTask(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected void onPostExecute(Void result) {
            saveDialog.dismiss();
            if (savedPath == null) {
                // Nothing was written; doInBackground has already shown the error.
            } else if (shareAfterSave) {

                String shareText = "https://play.google.com/store/apps/details?id=" + ImageHelper.getAppPackageInfo(MyApplication.getAppContext()).packageName;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedPath));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The saved file is handed to MediaUtils for sharing.
                MediaUtils.shareToInstagram(activity, new File(savedPath));

            } else {
                Toast.makeText(MyBlenderBgMainActivity.this, "Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                saveDialog = new ProgressDialog(activity);
            else
                saveDialog = new ProgressDialog(activity);

            saveDialog.setTitle("Saving Image");
            saveDialog.setMessage("Please wait, while image is saving");
            saveDialog.setCancelable(false);
            capturedBitmap = captureView(mainEditView);
            saveDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String extr = Environment.getExternalStorageDirectory().toString();
            File mFolder = new File(extr + File.separator + getResources().getString(R.string.app_name));
            mFolder.mkdirs();
            // The name carries the time down to the second, so two saves within the same second
            // share a name and the earlier file is deleted and replaced.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
            String format = s.format(new Date());
            String fname = "Frame_" + format + ".png";
            final File f = new File(mFolder, fname);

            savedPath = f.getAbsolutePath();
            if (f.exists()) {
                f.delete();
            }

            // write the bytes in file
            try {
                FileOutputStream fos = new FileOutputStream(f);
                Bitmap bmp = capturedBitmap;
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);

                fos.flush();
                fos.close();

                // Scanning registers the new PNG with the media store so gallery apps can list it.
                MediaScannerConnection.scanFile(MyBlenderBgMainActivity.this, new String[]{savedPath}, new String[]{"image/png"}, null);

            } catch (Exception e) {
                e.printStackTrace();
                // Clearing savedPath tells onPostExecute not to share or report a path; the toast
                // goes through runOnUiThread because this runs on a worker thread.
                savedPath = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyBlenderBgMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        saveDialog.dismiss();
                    }
                });
            }

            return null;
        }

    }

    /**
     * Opens the text editor fragment in fragment_continer. executePendingTransactions applies the
     * replace at once, so the fragment stored in EditorState.currentFragment is attached before
     * the save button can call its onDoneClick. commitAllowingStateLoss lets the commit proceed
     * even after state has been saved, and any exception is logged rather than thrown.
     */
    public void openTextFragment() {
        try {
            isTextMode = true;

            frameContainer.setVisibility(View.VISIBLE);
            TextFragment mainFragment = new TextFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, mainFragment);
            fragmentTransaction.commitAllowingStateLoss();


            EditorState.currentFragment = mainFragment;
            getSupportFragmentManager().executePendingTransactions();

        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, drawing its background
     * first, then the view and its children. The view must already be laid out, since
     * Bitmap.createBitmap throws for a zero width or height.
     */
    public Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.TRANSPARENT);

        v.draw(c);
        return b;
    }

    /**
     * Reverses openTextFragment: resets EditorState, removes the stored fragment, pops the back
     * stack, then empties and hides the fragment container.
     */
    public void closeTextFragment() {
        try {
            EditorState.reset();

            if (EditorState.currentFragment != null)
                getSupportFragmentManager().beginTransaction().remove(EditorState.currentFragment).commitAllowingStateLoss();
            EditorState.currentFragment = null;

            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            frameContainer.removeAllViews();
            frameContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();

        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    /**
     * Records the screen size and this activity in EditorState and builds a square canvas: a
     * GridImagesViewSimple holding a full-size RelativeLayout for stickers, placed inside
     * textContainer. Must run after initViews3, which finds textContainer.
     */
    private void setupFrameLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        EditorState.editorActivity = this;
        EditorState.screenHeight = metrics.heightPixels;
        EditorState.screenWidth = metrics.widthPixels;


        // A view can have only one parent and addView throws otherwise, so a grid view left from
        // an earlier editor is detached first. Clearing stickerLayout here makes the block below
        // build fresh views whenever an earlier grid view existed.
        if (EditorState.gridImagesView != null) {
            if (EditorState.stickerLayout != null)
                EditorState.gridImagesView.removeView(EditorState.stickerLayout);
            if (EditorState.gridImagesView.getParent() instanceof ViewGroup)
                ((ViewGroup) EditorState.gridImagesView.getParent()).removeView(EditorState.gridImagesView);
            EditorState.stickerLayout = null;
        }
        if (EditorState.stickerLayout == null) {

            EditorState.gridImagesView = new GridImagesViewSimple(this);

            EditorState.stickerLayout = new RelativeLayout(this);

            // The side is the smaller of the screen width and five eighths of the height, shrunk
            // to 80 percent on tablets. For a 1080 by 1920 phone, 1920 times 500 over 800 is 1200,
            // so the width of 1080 wins; on a tablet the same numbers give 864.
            double baseWidth = Math.min(((float) EditorState.screenHeight * 500.0F / 800.0F), EditorState.screenWidth);

            int viewWidth;
            if (EditorState.isTablet(this)) {
                viewWidth = (int) (0.8D * baseWidth);
            } else {
                viewWidth = (int) (1.0D * baseWidth);
            }

            EditorState.canvasSize = viewWidth;
            EditorState.layoutWidth = EditorState.canvasSize;

            EditorState.layoutHeight = EditorState.layoutWidth;

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 13 with -1 is CENTER_IN_PARENT
            // set to true, so both layers sit centred.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(13, -1);
            EditorState.stickerLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
            params2.addRule(13, -1);
            EditorState.gridImagesView.setLayoutParams(params2);
            EditorState.gridImagesView.addView(EditorState.stickerLayout);
            textContainer.addView(EditorState.gridImagesView);

            EditorState.stickerLayout.bringToFront();


            textContainer.setClickable(false);
            // textContainer starts hidden; the save branch for text mode makes it visible again.
            textContainer.setVisibility(View.GONE);
            EditorState.stickerLayout.bringToFront();
            frameContainer.setVisibility(View.VISIBLE);
        }
    }

}
