/*
 * Lets the user layer an overlay image, stickers and text over a base picture, then save, share or
 * pass on the composed view. Tab clicks go through onClick, which calls hideAllPanels to clear
 * every mode flag, sets the one mode it needs, and calls updateTabSelection to mirror the flags
 * into the tabs and the save icon. Picks from the list adapters arrive at onItemSelected, which
 * acts only on the current mode: overlayMode replaces the overlay drawable, and stickerMode loads
 * a bitmap that returns through onBitmapLoadedSuccess as a new view on mainEditView. Saving
 * renders mainEditView into a bitmap through getViewBitmap. setupCanvasLayout fills the static
 * fields of EditorState, and onDestroy clears them again.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.myandroid.views.ImageTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.TextFragment;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.adapter.StickerCategoryAdapter;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.blendereffect.StickerImageView;
import com.minebex.collagemaker.picturecollage.blendereffect.StickerView;
import com.minebex.collagemaker.picturecollage.classes.GridImagesViewSimple;
import com.minebex.collagemaker.picturecollage.classes.OnGridImagesViewListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.util.BitmapLoadListener;
import com.minebex.collagemaker.picturecollage.util.BitmapLoader;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This one instance is the click listener for every tab and button, the opacity seek bar listener,
 * the selection listener handed to the list adapters, and the callback for sticker bitmap loads.
 */
public class MyOverlayMainActivity extends ToolbarBaseActivity implements OnClickListener, OnSeekBarChangeListener, OnItemSelectedListener, BitmapLoadListener, OnGridImagesViewListener {
    /**
     * overlayMode starts true so that the default overlay request in initViews6 takes the overlay
     * branch of onItemSelected; initViews6 sets it back to false right after. The two Loaded flags
     * decide whether a tab reuses its cached list or sends a network request.
     */
    boolean stickerMode = false, overlayMode = true, stickersLoaded = false, overlaysLoaded = false, textMode = false, opacityMode = false;
    /**
     * Set together with overlayMode by showOverlayOptions; updateTabSelection reads it to mark the
     * overlay tab as selected.
     */
    boolean overlayTabSelected = false;
    /**
     * customList scrolls horizontally and holds the categories, while subCustomList is a
     * six-column grid; each adapter built here receives subCustomList as well.
     */
    RecyclerView customList, subCustomList;
    /**
     * onDestroy dismisses this dialog when it is non-null and showing, and onItemSelected passes
     * it to BitmapLoader for sticker loads.
     */
    public ProgressDialog stickerLoadingDialog;
    LinearLayout bottomMenu, opacityLayout;
    private SeekBar opacitySeekBar;
    FrameLayout fragmentContainer, textViewContainer;
    RelativeLayout mainEditView;
    /**
     * Both lists are replaced wholesale by showStickerAdapter and showOverlayAdapter each time a
     * response is shown.
     */
    private ArrayList<StickerImages> stickerList = new ArrayList<StickerImages>();
    private ArrayList<StickerImages> overlayList = new ArrayList<StickerImages>();
    private ImageView overlayImage, selectedImage;
    private ImageButton menuButton4, saveButton;
    /**
     * Set to this in onCreate and used as the Context for progress dialogs, including those
     * created inside anonymous callbacks and the save task.
     */
    private Activity activity;
    private DisplayImageOptions displayOptions;
    /**
     * Holds every sticker view that onBitmapLoadedSuccess added, so that removeStickerViews and
     * removeStickerControls can reach them later.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Created in onLoadStarted of an overlay load and dismissed when that load either succeeds or
     * fails.
     */
    ProgressDialog overlayLoadingDialog = null;

    /**
     * Uses the cached overlay list once a request has succeeded; until then every tap sends a new
     * request.
     */
    private void showOverlayOptions() {
        overlayMode = overlayTabSelected = true;
        if (overlaysLoaded) showOverlayAdapter(overlayList);
        else loadOverlayList();
    }

    /**
     * Reuses the cached sticker list once stickersLoaded is set; otherwise it starts a request
     * through loadStickerList.
     */
    private void showStickerOptions() {
        stickerMode = true;
        if (stickersLoaded) showStickerAdapter(stickerList);
        else loadStickerList();
    }

    /**
     * Takes each tracked sticker off the edit view, then empties the list so that no later loop
     * touches views that are already detached.
     */
    private void removeStickerViews() {
        for (int i = 0; i < stickerViews.size(); i++) {
            mainEditView.removeView(stickerViews.get(i));
        }
        stickerViews.clear();
    }

    /**
     * Puts the screen back in its base state: both lists hidden, bottom menu shown, opacity panel
     * hidden, every mode flag false and the plain save icon. Each tab handler calls this first, so
     * at most one mode is active afterwards.
     */
    private void hideAllPanels() {
        customList.setVisibility(View.GONE);
        subCustomList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        opacityLayout.setVisibility(View.GONE);
        opacityMode = stickerMode = overlayMode = textMode = overlayTabSelected = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * Copies the flags onto the four tabs. The done icon is set only while some mode is active;
     * otherwise the icon stays as hideAllPanels left it. For example, after the opacity tab is
     * tapped, only opacityMode is true, so only that tab is selected and the save button shows the
     * done icon.
     */
    private void updateTabSelection() {
        overlayTab.setSelected(overlayTabSelected);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        opacityTab.setSelected(opacityMode);
        if (stickerMode || overlayTabSelected || textMode || opacityMode || overlayMode)
            saveButton.setImageResource(R.drawable.button_ok_done);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress runs from 0 to 255 because of setMax in initViews6, and it is used directly as
        // the image alpha: 0 makes the overlay fully transparent and 255 makes it fully opaque.
        if (seekBar.getId() == R.id.seekBarForOpacity) {
            overlayImage.setImageAlpha(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Removes the sticker layout from the grid view and then nulls the shared EditorState
     * references, so a later screen does not find views that belong to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        hideAllPanels();
        if (stickerLoadingDialog != null && stickerLoadingDialog.isShowing()) {
            stickerLoadingDialog.dismiss();
        }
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

    /**
     * Options for the base image load in loadInitialImage: full ARGB_8888 colour with alpha, a 100
     * ms fade-in, disk caching, and decoding stretched to the exact size of the target view.
     */
    private void initImageOptions() {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        b.bitmapConfig(Bitmap.Config.ARGB_8888);
        b.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100));
        b.cacheOnDisk(true);
        b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        displayOptions = b.build();
    }

    private View opacityTab;

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout. It
     * wires the seek bar, both list layouts and all click targets to this activity, requests the
     * default overlay, and then builds the shared canvas views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews6() {
        initAds();
        mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        opacityLayout = (LinearLayout) findViewById(R.id.llOpacity);
        overlayImage = (ImageView) findViewById(R.id.ivOverlay);
        customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton4 = (ImageButton) findViewById(R.id.imageViewMenu);
        overlayTab = findViewById(R.id.tvOverlay);
        opacityTab = findViewById(R.id.tvOpacity);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        
        textViewContainer = (FrameLayout) findViewById(R.id.flTextView);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekBarForOpacity);
        opacitySeekBar.incrementProgressBy(5);
        // The maximum is set before the progress because progress is clamped to the current
        // maximum, which would hold a value of 255 down to the default of 100. This way the slider
        // starts fully opaque, matching the overlay's initial alpha.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);
        LinearLayoutManager _LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(_LayoutManager);
        // Six columns per row for the item grid that sits under the category strip.
        GridLayoutManager _LayoutManager1 = new GridLayoutManager(this, 6);
        subCustomList.setLayoutManager(_LayoutManager1);


        menuButton4.setOnClickListener(this);

        selectedImage = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        selectedImage.setOnTouchListener(new ImageTouchListener());
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);

        overlayTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        opacityTab.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        // overlayMode is still true here, so this request loads the default overlay, and the next
        // line clears the mode so that no overlay tab appears active at start.
        onItemSelected("http://cdn.example/images/overlay/magic/small/magic_1.jpg");
        overlayMode = false;
        // Runs last, because it adds views into textViewContainer and changes fragmentContainer,
        // which are both found above.
        setupCanvasLayout();
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it; Yes dismisses the dialog
     * and finishes the activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure you want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        MyOverlayMainActivity.this.finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Builds a title-less dialog with three actions. Save and share both run SaveImageTask, with
     * the boolean choosing whether a share sheet follows. The effect action writes a snapshot to
     * the cache directory and opens it through MediaUtils.openPhotoEditor. Each action resets the
     * panels and dismisses the dialog before doing its work.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);
        TextView saveTextView = (TextView) dialog.findViewById(R.id.tvSave);
        TextView shareTextView = (TextView) dialog.findViewById(R.id.tvShare);
        TextView effectTextView = (TextView) dialog.findViewById(R.id.tvEffect);
        saveTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels();
                dialog.dismiss();
                new SaveImageTask(false).execute();
            }
        });
        shareTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels();
                dialog.dismiss();
                new SaveImageTask(true).execute();
            }
        });
        effectTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideAllPanels();
                    dialog.dismiss();
                    // The same cache file is overwritten on every tap, and it is written as a JPEG
                    // at quality 90. Any failure, such as the view having zero size, is only
                    // logged.
                    File f = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream ostream = new FileOutputStream(f);
                    Bitmap snapshot = getViewBitmap(mainEditView);
                    snapshot.compress(Bitmap.CompressFormat.JPEG, 90, ostream);
                    ostream.flush();
                    ostream.close();
                    MediaUtils.openPhotoEditor(MyOverlayMainActivity.this, Uri.parse("file://" + f.getAbsolutePath()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * onPreExecute shows a dialog on the main thread, and doInBackground only waits 200 ms. The
     * real work, rendering and writing the PNG and then sharing or confirming, happens in
     * onPostExecute, which runs on the main thread where the view can be drawn.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String imagePath;
        /**
         * Fixed by the constructor. saved turns true only after the file is written, and it gates
         * both the share and the success toast.
         */
        boolean shareAfterSave = false;
        boolean saved = false;

        SaveImageTask(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }


        /**
         * Writes to a folder named after the app's name string, under the external storage root.
         * The name uses a timestamp of year, month and day followed by hours, minutes and seconds
         * separated by underscores, so names are unique only to the second, and a second save
         * within the same second deletes the earlier file first.
         */
        private void saveImageToStorage() {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + File.separator + getResources().getString(R.string.app_name));
            // mkdirs creates any missing parent folders; its result is not checked, so a folder
            // that cannot be created shows up as a failure when the file is opened.
            myDir.mkdirs();
            String date = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String fileName = "Overlay_" + date + ".png";
            File file = new File(myDir, fileName);
            // Recorded before the write so that onPostExecute can build the share URI or the toast
            // from it; the path is meaningful only when saved is true.
            imagePath = file.getAbsolutePath();
            if (file.exists()) file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                Bitmap snapshot = getViewBitmap(mainEditView);
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                saved = true;
                // Asks the media scanner to index the new PNG so that gallery apps can list it.
                MediaScannerConnection.scanFile(MyOverlayMainActivity.this, new String[]{imagePath}, new String[]{"image/png"}, null);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the user sees a toast and saved stays false, so neither the share nor
                // the success message follows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyOverlayMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

            }

        }

        @Override
        protected Void doInBackground(Void... bitmaps) {
            try {
                // The wait on the worker thread is the only thing done off the main thread; an
                // interrupt just ends the wait early.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            saveImageToStorage();
            // The share intent sends the saved file as a file URI stream, typed as any MIME type,
            // along with text holding the app's store page address built from its package name,
            // and opens a chooser for it.
            if (saved && shareAfterSave) {
                String packageName = ImageHelper.getAppPackageInfo(MyApplication.getAppContext()).packageName;
                String shareBody = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("*/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Collage"));
            } else if (saved)
                Toast.makeText(MyOverlayMainActivity.this, "Overlay Image is saved at " + imagePath, Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Uses the activity field as the dialog's Context, since this is an inner task class.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

    }


    /**
     * Has an empty body; initViews6 calls it before any other setup.
     */
    public void initAds() {

    }

    private View overlayTab, stickerTab, textTab;


    private void loadOverlayList() {
        // The flag is set only once the request succeeds, so a failed request or a null config is
        // retried on the next tap.
        if (MyApplication.loadConfig() != null) {
            // Reads the request address stored under key 80 in the loaded config map; when the
            // config is null, nothing happens and no dialog appears. The dialog can be cancelled,
            // but cancelling it does not cancel the request.
            String url = (String) MyApplication.getImageLinks().get("80");
            final ProgressDialog progress = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progress.setTitle("Please wait...");
            progress.setMessage("Getting list of overlay...");
            progress.setCancelable(true);
            progress.show();

            // A successful response is shown whether or not it is empty, whereas the sticker
            // request skips empty responses.
            ApiClient.getInstance(activity).getOverlays(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                @Override
                public void onResponse(ArrayList<StickerImages> response) {
                    progress.dismiss();
                    overlaysLoaded = true;
                    showOverlayAdapter(response);
                }

                @Override
                public void onError(ANError anError) {
                    progress.dismiss();
                    showMessage(anError.getMessage());
                }
            });
        }
    }

    /**
     * Has an empty body, so for either list request a failure shows only as its progress dialog
     * closing.
     */
    private void showMessage(String s) {
    }

    private void loadStickerList() {
        // The flag is set before the request, so later taps go to showStickerAdapter with the
        // cached list; while that list is still empty, it calls back into this method.
        stickersLoaded = true;
        if (MyApplication.loadConfig() != null) {
            String url = (String) MyApplication.getImageLinks().get("101");
            final ProgressDialog progress = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progress.setTitle("Please wait...");
            progress.setMessage("Getting list of sticker...");
            progress.setCancelable(true);
            progress.show();

            ApiClient.getInstance(activity).getStickers(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                @Override
                public void onResponse(ArrayList<StickerImages> response) {
                    progress.dismiss();
                    // An empty response is ignored, so stickerList keeps whatever value it held
                    // before.
                    if (!response.isEmpty()) showStickerAdapter(response);
                }

                @Override
                public void onError(ANError anError) {
                    progress.dismiss();
                    showMessage(anError.getMessage());
                }
            });
        }
    }

    /**
     * Replaces the cached list and builds a new adapter, which gets subCustomList and this
     * activity as its selection listener, then shows both lists.
     */
    private void showOverlayAdapter(ArrayList<StickerImages> imageList) {

        overlayList = imageList;
        StickerCategoryAdapter adapter = new StickerCategoryAdapter(overlayList, subCustomList, this);
        customList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty list is shown the same way as the overlays.
     */
    private void showStickerAdapter(ArrayList<StickerImages> imageList) {
        stickerList = imageList;
        if (stickerList.size() > 0) {
            StickerCategoryAdapter adapter = new StickerCategoryAdapter(stickerList, subCustomList, this);
            customList.setAdapter(adapter);
            customList.setVisibility(View.VISIBLE);
            subCustomList.setVisibility(View.VISIBLE);
        } else {
            // An empty list starts another request with its own progress dialog.
            loadStickerList();
        }
    }


    /**
     * The current mode decides what a pick means, and when neither mode is set the pick is
     * ignored. For an overlay, every occurrence of the text small becomes full and every .jpg
     * becomes .png, so for example a picked path ending in small/a_1.jpg is loaded from
     * full/a_1.png. For a sticker, the name goes through ItemListFactory.toFullSizeName and the
     * bitmap comes back through onBitmapLoadedSuccess.
     */
    @Override
    public void onItemSelected(String folder) {
        if (overlayMode) {
            ImageLoader.loadIntoTarget(folder.replace("small", "full").replace(".jpg", ".png"), overlayImage, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    overlayImage.setImageDrawable(resource);
                    if (overlayLoadingDialog != null) overlayLoadingDialog.dismiss();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (overlayLoadingDialog != null) overlayLoadingDialog.dismiss();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Each load start creates a new dialog and replaces the field, and the ready
                    // and failed callbacks dismiss whichever dialog the field then holds.
                    overlayLoadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading overlay...");
                }
            });
        } else if (stickerMode) {
            String url = ItemListFactory.toFullSizeName(folder);
            new BitmapLoader().loadBitmap(this, url, stickerLoadingDialog, "Sticker is loading...", this);
        }
    }

    /**
     * Each loaded bitmap becomes a new sticker view, added as the last child of the edit view and
     * tracked in stickerViews.
     */
    @Override
    public void onBitmapLoadedSuccess(Bitmap loadedBitmap) {
        StickerImageView sticker = new StickerImageView(this);
        sticker.setImageBitmap(loadedBitmap);
        mainEditView.addView(sticker);
        stickerViews.add(sticker);
    }

    /**
     * A failed sticker load has no effect in this class.
     */
    @Override
    public void onBitmapLoadedFailed() {
    }

    private void loadInitialImage() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        String initialImagePath = getIntent().getStringExtra(MediaUtils.overlayImagePathKey);
        if (initialImagePath != null && !initialImagePath.equals("")) {
            String imagePath = "file://";
            imagePath += initialImagePath.replace("file:/", "");
            imagePath = imagePath.replace("file://", "");
            imagePath = "file://" + imagePath;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imagePath, selectedImage, displayOptions);
        }
    }


    /**
     * For request code 501 with a data URI, the same intent is passed back with result code 2989
     * and the screen closes. A null intent makes getData throw inside the try, where the error is
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 501) {
            try {
                Uri selectedImageUri = intent.getData();
                if (selectedImageUri != null) {
                    setResult(2989, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides each sticker's controls but leaves the views in place, then empties the list, so
     * removeStickerViews can no longer reach those stickers.
     */
    private void removeStickerControls() {
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        stickerViews.clear();
    }

    /**
     * Back acts only when neither the overlay nor the opacity panel is open: in sticker mode it
     * removes every sticker, in text mode it closes the fragment, and otherwise it asks to exit.
     * In every case the panels are reset afterwards, so with the opacity panel open, back just
     * closes that panel.
     */
    @Override
    public void onBackPressed() {
        if (!overlayMode && !opacityMode) {
            if (stickerMode) {
                removeStickerViews();
            } else if (textMode) {
                closeTextFragment();
            } else {
                showExitDialog();
            }
        }
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        hideAllPanels();
        updateTabSelection();
    }


    /**
     * The window feature and fullscreen flags are set before setContentView. initImageOptions and
     * initViews6 must both run before loadInitialImage, which needs displayOptions and
     * selectedImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_overlay);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.overlay_editor));
        initImageOptions();
        initViews6();
        loadInitialImage();
    }

    /**
     * Most tabs start with hideAllPanels and then switch on their own mode, so that
     * updateTabSelection sees only that mode. The menu button behaves exactly like back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOverlay:
                hideAllPanels();
                bottomMenu.setVisibility(View.GONE);
                showOverlayOptions();
                updateTabSelection();
                break;
            case R.id.tvOpacity:
                hideAllPanels();
                opacityMode = true;
                opacityLayout.setVisibility(View.VISIBLE);
                updateTabSelection();
                break;
            case R.id.tvSticker:
                hideAllPanels();
                bottomMenu.setVisibility(View.GONE);
                showStickerOptions();
                updateTabSelection();
                break;
            case R.id.tvBG:
            case R.id.tv_title:
                hideAllPanels();
                updateTabSelection();
                break;
            case R.id.imageViewSave:
                // Save acts only when no list or opacity panel is open; in text mode it shows the
                // canvas container and commits the text fragment, and otherwise it opens the save
                // dialog.
                if (!overlayMode && !stickerMode && !opacityMode) {
                    if (textMode) {
                        textViewContainer.setVisibility(View.VISIBLE);
                        // EditorState.currentFragment holds the TextFragment stored by openTextFragment;
                        // it is null once closeTextFragment has run.
                        if (EditorState.currentFragment != null)
                            ((TextFragment) EditorState.currentFragment).onDoneClick(null);
                    } else
                        showSaveDialog();
                }
                // Runs whether or not a dialog opened, and leaves stickerViews empty.
                removeStickerControls();
                hideAllPanels();
                updateTabSelection();
                break;
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            case R.id.tvText:
                hideAllPanels();
                // Cleared before the new fragment opens, so no earlier text sticker reference is
                // carried into it.
                EditorState.editingTextSticker = null;
                openTextFragment();
                updateTabSelection();
                break;
            default:
                break;

        }

    }


    /**
     * Sets textMode after the hideAllPanels call in onClick, so the flag survives for
     * updateTabSelection. INVISIBLE keeps the bottom menu's space in the layout. Committing while
     * allowing state loss avoids an exception after the state is saved, and executing pending
     * transactions attaches the fragment before this method returns. Any error is only logged.
     */
    public void openTextFragment() {
        try {
            textMode = true;
            bottomMenu.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            Fragment fragment = new TextFragment();
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.fragment_continer, fragment);
            ft.commitAllowingStateLoss();
            EditorState.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    /**
     * The bitmap has the view's current size with 4 bytes per pixel, so a 1080 by 1080 view takes
     * 4,665,600 bytes. A view that has not been laid out has zero width or height, and
     * createBitmap then throws.
     */
    public Bitmap getViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Removes the stored fragment, pops the back stack and flushes both at once, then empties and
     * hides the container. Any error is only logged, and the rest of the steps after it are
     * skipped.
     */
    public void closeTextFragment() {
        try {
            EditorState.reset();
            if (EditorState.currentFragment != null)
                getSupportFragmentManager().beginTransaction().remove(EditorState.currentFragment).commitAllowingStateLoss();

            EditorState.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }


    /**
     * Records this activity and the screen size in EditorState, then builds a fresh grid view
     * holding a sticker layout inside textViewContainer.
     */
    private void setupCanvasLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        EditorState.editorActivity = this;
        EditorState.screenHeight = metrics.heightPixels;
        EditorState.screenWidth = metrics.widthPixels;
        if (EditorState.gridImagesView != null) {
            if (EditorState.stickerLayout != null)
                EditorState.gridImagesView.removeView(EditorState.stickerLayout);
            // A view can have only one parent, and adding a view that is still attached throws, so
            // any old parent gives it up first.
            if (EditorState.gridImagesView.getParent() instanceof ViewGroup)
                ((ViewGroup) EditorState.gridImagesView.getParent()).removeView(EditorState.gridImagesView);
            EditorState.stickerLayout = null;
        }
        // Grid views left by another screen were detached above, so new ones are built here.
        if (EditorState.stickerLayout == null) {

            EditorState.gridImagesView = new GridImagesViewSimple(this);
            EditorState.stickerLayout = new RelativeLayout(this);

            // canvas side: 5/8 of the screen height, capped by the screen width, smaller on tablets
            double h = EditorState.screenHeight * 500f / 800f;
            // On a 1080 by 1920 phone, h is 1920 times 500 divided by 800, which is 1200; that
            // exceeds the width, so the side is 1080, and on a tablet it becomes 864. On a 720 by
            // 1280 screen, h is 800, which is capped to 720.
            double s = h > EditorState.screenWidth ? EditorState.screenWidth : h;
            if (EditorState.isTablet(this)) {
                s = s * 0.8;
            }
            // canvasSize, layoutWidth and layoutHeight all share this one square side in pixels.
            EditorState.canvasSize = EditorState.layoutWidth = (int) s;
            EditorState.layoutHeight = EditorState.layoutWidth;

            // The sticker layout fills the grid view, and the grid view wraps its content; both
            // are centred in their parents.
            RelativeLayout.LayoutParams mainLayoutRelativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mainLayoutRelativeParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            EditorState.stickerLayout.setLayoutParams(mainLayoutRelativeParam);

            RelativeLayout.LayoutParams gridLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            gridLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            EditorState.gridImagesView.setLayoutParams(gridLayoutParam);

            EditorState.gridImagesView.addView(EditorState.stickerLayout);

            // The container starts hidden and not clickable; save in text mode makes it visible
            // again.
            textViewContainer.addView(EditorState.gridImagesView);
            EditorState.stickerLayout.bringToFront();
            textViewContainer.setClickable(false);
            textViewContainer.setVisibility(View.GONE);
            EditorState.stickerLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The grid view callbacks below are required by OnGridImagesViewListener and have empty bodies
     * here.
     */
    @Override
    public void onRequestImage(int position) {

    }

    @Override
    public void onRequestPopupMenu(int position, Point point) {

    }

    @Override
    public void onSelectedSticker(com.minebex.collagemaker.picturecollage.classes.StickerImageView stickerImageView) {

    }

    /**
     * The context returned by LocaleHelper.applySavedLanguage is attached as the base context, so
     * resources looked up later come from it. This must happen in this override because a base
     * context can be attached only once.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.applySavedLanguage(newBase);
        super.attachBaseContext(context);
    }
}
