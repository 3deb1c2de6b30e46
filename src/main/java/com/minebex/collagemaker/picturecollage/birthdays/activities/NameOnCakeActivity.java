/*
 * Composes a birthday cake picture from a background in selectedImage, bitmap stickers on editView
 * and text stickers edited in a TextFragment, then captures editView to save, share or open in the
 * photo editor. Menu buttons switch among three modes held in isBgMode, isStickerMode and
 * isTextMode, and onClick and onBackPressed run resetMenu and updateMenuState around each action.
 * Background and sticker catalogs come through ApiClient and are picked from a category list and a
 * six-column grid, returning through onItemSelected. Shared editor state lives in static
 * EditorState fields built by setupEditView and cleared in onDestroy.
 */
package com.minebex.collagemaker.picturecollage.birthdays.activities;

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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.adapter.StickerCategoryAdapter;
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
 * Serves as the click listener for the menu buttons and the item listener handed to
 * StickerCategoryAdapter. It is also the BitmapLoadListener that receives loaded sticker bitmaps.
 * The grid-view callbacks from OnGridImagesViewListener have empty bodies.
 */
public class NameOnCakeActivity extends ToolbarBaseActivity implements View.OnClickListener, OnItemSelectedListener, BitmapLoadListener, OnGridImagesViewListener {
    /**
     * Passed to BitmapLoader.loadBitmap when a sticker loads, and dismissed in onDestroy if it is
     * showing.
     */
    public ProgressDialog progressDialog;
    private Activity activity;
    private ImageView selectedImage;
    private ImageButton menuButton2, saveButton;
    private View bgButton, stickerButton, textButton;
    FrameLayout fragmentContainer, canvasContainer;
    /**
     * isBgMode starts true, so the onItemSelected call in initViews2 loads the default background.
     * The two loaded flags are set as soon as a fetch starts, not when it succeeds.
     */
    boolean isStickerMode = false,
            isBgMode = true,
            stickersLoaded = false,
            bgLoaded = false,
            isTextMode = false;
    RelativeLayout editView;
    private ArrayList<StickerImages> stickerImages = new ArrayList<>();
    private ArrayList<StickerImages> bgImages = new ArrayList<>();
    /**
     * Sticker views added to editView by onBitmapLoadedSuccess. Both clearControls and
     * removeStickerViews empty this list.
     */
    private ArrayList<StickerView> placedViews = new ArrayList<>();
    RecyclerView stickerList, subStickerList;
    ProgressDialog loadingDialog = null;
    LinearLayout bottomMenu;

    /**
     * Reuses bgImages once a fetch has been started, even if that fetch is still pending or
     * returned nothing. Otherwise it starts the fetch.
     */
    private void showBackgrounds() {
        isBgMode = true;
        if (bgLoaded) {
            showCards(bgImages);
        } else {
            loadBirthdayCards();
        }

    }

    /**
     * Unlike backgrounds, an empty sticker cache sends showStickerList back into loadStickers.
     * Stickers are therefore requested again on each tap until a non-empty list arrives.
     */
    private void showStickers() {
        isStickerMode = true;
        if (stickersLoaded) {
            showStickerList(stickerImages);

        } else {
            loadStickers();
        }
    }

    /**
     * Undo for sticker mode: detaches every sticker placed since placedViews was last emptied,
     * then forgets them.
     */
    private void removeStickerViews() {
        for (int i = 0; i < placedViews.size(); i++) {
            editView.removeView(placedViews.get(i));
        }
        placedViews.clear();
    }

    /**
     * Leaves every mode: hides both catalog lists, shows the bottom menu and restores the plain
     * save icon. Callers follow it with updateMenuState so the button selection matches.
     */
    private void resetMenu() {
        stickerList.setVisibility(View.GONE);
        subStickerList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        isStickerMode = false;
        isBgMode = false;
        isTextMode = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * Only switches the save icon to the done icon. Switching it back is left to resetMenu.
     */
    private void updateMenuState() {
        bgButton.setSelected(isBgMode);
        stickerButton.setSelected(isStickerMode);
        textButton.setSelected(isTextMode);
        if (isStickerMode || isTextMode || isBgMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }


    /**
     * Reached from onBackPressed only when no mode is active. Yes finishes the activity; No just
     * closes the dialog.
     */
    private void confirmExit() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(
                    DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Each of the three actions first leaves all modes and dismisses the dialog. Save and share
     * both run SaveCakeTask and differ only in whether a share chooser follows.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);
        TextView tvSave, tvShare, tvEffect;
        tvSave = (TextView) dialog.findViewById(R.id.tvSave);
        tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        tvEffect = (TextView) dialog.findViewById(R.id.tvEffect);
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenu();
                dialog.dismiss();
                new SaveCakeTask(false).execute();
            }


        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenu();
                dialog.dismiss();
                new SaveCakeTask(true).execute();
            }


        });
        tvEffect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resetMenu();
                    dialog.dismiss();
                    // Writes the capture as a quality-90 JPEG to a fixed cache file, replacing any
                    // earlier one, then passes its file URI to the photo editor. If writing fails,
                    // the error is printed and the editor is not opened.
                    File file = new File(NameOnCakeActivity.this.getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    captureView(editView).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    MediaUtils.openPhotoEditor(activity, Uri.parse("file://" + file.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_birthday_name_on_cake);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_name_cake));
        setupDefaults();
        // Binds the views that every other method uses, loads the default background and builds
        // the editor canvas. It has to follow setContentView.
        initViews2();
    }

    /**
     * Fetches the background list from the URL stored under image-link key "40", but only when
     * loadConfig returns a config. bgLoaded is set first either way, so with no config later taps
     * show the empty bgImages. A failed request only closes the cancelable progress dialog.
     */
    private void loadBirthdayCards() {
        bgLoaded = true;
        if (MyApplication.loadConfig() != null) {
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);

            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of birthday cards...");
            dialog.setCancelable(true);
            dialog.show();
            String url = (String) MyApplication.getImageLinks().get("40");
            ApiClient.getInstance(activity).getBirthdays(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                @Override
                public void onResponse(ArrayList<StickerImages> response) {
                    dialog.dismiss();
                    showCards(response);
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();

                }
            });
        }
    }

    /**
     * Follows the same flow as loadBirthdayCards, using key "101". Errors are passed to
     * showMessage, whose body is empty.
     */
    private void loadStickers() {
        stickersLoaded = true;
        if (MyApplication.loadConfig() != null) {
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of sticker...");
            dialog.setCancelable(true);
            dialog.show();
            String url = (String) MyApplication.getImageLinks().get("101");
            ApiClient.getInstance(activity).getStickers(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
                @Override
                public void onResponse(ArrayList<StickerImages> response) {
                    dialog.dismiss();
                    // An empty list is not shown, so it is not asked for again until the next tap.
                    if (response.size() > 0) {
                        showStickerList(response);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    showMessage(anError.getMessage());

                }
            });
        }
    }

    private void showMessage(String message) {

    }

    /**
     * Caches the response as bgImages and binds it to the horizontal category list. The adapter is
     * also given subStickerList and this activity as its listener. Both lists are made visible.
     */
    private void showCards(ArrayList<StickerImages> symbols) {
        bgImages = symbols;
        StickerCategoryAdapter adapter = new StickerCategoryAdapter(symbols, subStickerList, this);
        stickerList.setAdapter(adapter);
        stickerList.setVisibility(View.VISIBLE);
        subStickerList.setVisibility(View.VISIBLE);
    }

    private void showStickerList(ArrayList<StickerImages> stickers) {
        // The response is cached even when it is empty.
        stickerImages = stickers;
        // An empty cached list starts another request instead of showing the lists.
        if (stickerImages.size() > 0) {
            StickerCategoryAdapter adapter = new StickerCategoryAdapter(stickerImages, subStickerList, this);
            stickerList.setAdapter(adapter);
            stickerList.setVisibility(View.VISIBLE);
            subStickerList.setVisibility(View.VISIBLE);
        } else {
            loadStickers();
        }
    }

    /**
     * Hides the edit handles of each placed sticker, then drops them from placedViews while
     * leaving them in editView. A later back press in sticker mode no longer removes them.
     */
    private void clearControls() {
        for (int i = 0; i < placedViews.size(); i++) {
            placedViews.get(i).setControlsVisibility(false);
        }
        placedViews.clear();
    }


    /**
     * Each branch except the menu button runs resetMenu before or after its own step and ends with
     * updateMenuState. Only the mode set by that branch stays active.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewSave:
                // With a catalog open, the save button only closes it. In text mode it commits the
                // text through the fragment's onDoneClick. With no mode active it opens the save
                // dialog.
                if (!isBgMode && !isStickerMode) {
                    if (isTextMode) {
                        if (EditorState.currentFragment != null) {
                            ((TextFragment) EditorState.currentFragment).onDoneClick(null);
                        }
                    } else {
                        showSaveDialog();
                    }
                }
                clearControls();
                resetMenu();
                updateMenuState();
                break;
            case R.id.tvBG:
                resetMenu();
                // The bottom menu stays hidden while a catalog is shown; the next resetMenu brings
                // it back.
                bottomMenu.setVisibility(View.GONE);
                showBackgrounds();
                updateMenuState();
                break;
            case R.id.tvSticker:
                resetMenu();
                bottomMenu.setVisibility(View.GONE);
                showStickers();
                updateMenuState();
                break;
            case R.id.tvText:
                resetMenu();
                EditorState.editingTextSticker = null;
                openTextFragment();
                updateMenuState();
                break;
            case R.id.imageViewMenu:
                onBackPressed();
                break;

            case R.id.tv_title:
                resetMenu();
                updateMenuState();
                break;
        }
    }

    /**
     * Hands a new TextFragment for fragment_continer to a transaction. The fragment is stored in
     * EditorState.currentFragment so save and closeTextFragment can reach it. Failures are only
     * logged.
     */
    public void openTextFragment() {
        try {
            isTextMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            Fragment textFragment = new TextFragment();
            final FragmentTransaction beginTransaction = getSupportFragmentManager()
                    .beginTransaction();
            beginTransaction.replace(
                    R.id.fragment_continer, textFragment);
            beginTransaction.commitAllowingStateLoss();
            EditorState.currentFragment = textFragment;
            // Runs the commit immediately, so the fragment is attached before this method returns.
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    /**
     * Renders the view at its current size onto a new ARGB_8888 bitmap, drawing its background
     * drawable first. A view that has not been laid out has zero width or height, and
     * Bitmap.createBitmap throws for that.
     */
    public Bitmap captureView(View view) {
        Bitmap captureView;
        captureView = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captureView);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return captureView;
    }

    /**
     * Reverses openTextFragment: resets EditorState, removes the stored fragment, pops the back
     * stack and hides the emptied container. An exception is logged, and any remaining steps are
     * skipped.
     */
    public void closeTextFragment() {
        try {
            EditorState.reset();
            if (EditorState.currentFragment != null) {
                final FragmentTransaction beginTransaction = getSupportFragmentManager()
                        .beginTransaction();
                beginTransaction.remove(EditorState.currentFragment).commitAllowingStateLoss();
            }
            EditorState.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager()
                    .executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            MediaUtils.logException(e);
        }
    }

    private void setupDefaults() {

    }

    /**
     * Each loaded bitmap becomes a new StickerImageView on editView. It is tracked in placedViews
     * so that back in sticker mode can remove it.
     */
    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        StickerImageView stickerView = new StickerImageView(this);
        stickerView.setImageBitmap(bitmap);
        editView.addView(stickerView);
        placedViews.add(stickerView);
    }

    @Override
    public void onBitmapLoadedFailed() {

    }

    @Override
    public void onRequestImage(int type) {

    }

    @Override
    public void onSelectedSticker(com.minebex.collagemaker.picturecollage.classes.StickerImageView stickerImageView) {

    }

    @Override
    public void onRequestPopupMenu(int type, Point currentPos) {

    }


    /**
     * In background mode the item is a thumbnail URL. Every "small" in it becomes "full" before it
     * loads into selectedImage, so ".../small/love/01.jpg" becomes ".../full/love/01.jpg". A
     * progress dialog covers the load. In sticker mode, ItemListFactory's full-size name is loaded
     * by BitmapLoader, which reports back to onBitmapLoadedSuccess. Selections in text mode or
     * with no mode are ignored.
     */
    @Override
    public void onItemSelected(String item) {
        if (isBgMode) {
            // load the full-size version of the selected thumbnail
            ImageLoader.loadIntoTarget(item.replace("small", "full"), selectedImage, new SimpleTarget<Drawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading Cakes...");
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    selectedImage.setImageDrawable(resource);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if (isStickerMode) {
            String url = ItemListFactory.toFullSizeName(item);
            BitmapLoader loader = new BitmapLoader();
            loader.loadBitmap(this, url, progressDialog, "Sticker is loading...", this);
        }
    }

    public void initAds() {

    }

    /**
     * Binds the views, gives the category list a horizontal layout and the item grid six columns,
     * and registers this activity on the four menu buttons.
     */
    private void initViews2() {
        initAds();
        editView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        selectedImage = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        stickerList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subStickerList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton2 = (ImageButton) findViewById(R.id.imageViewMenu);

        bgButton = findViewById(R.id.tvBG);
        stickerButton = findViewById(R.id.tvSticker);
        textButton = findViewById(R.id.tvText);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        canvasContainer = (FrameLayout) findViewById(R.id.flTextView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(layoutManager);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this, 6);
        subStickerList.setLayoutManager(gridLayoutManager);
        menuButton2.setOnClickListener(this);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        bgButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // isBgMode is still true from its initializer, so this fixed thumbnail loads as the
        // starting cake background.
        onItemSelected("http://images.cakes.example/images/birthday/small/love/01.jpg");
        setupEditView();
    }

    /**
     * Records the screen size and this activity in EditorState and drops any canvas left from an
     * earlier editor. It then builds a new GridImagesViewSimple holding a full-size sticker layout
     * inside canvasContainer.
     */
    private void setupEditView() {
        DisplayMetrics newMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(newMetrics);
        EditorState.editorActivity = this;
        EditorState.screenHeight = newMetrics.heightPixels;
        EditorState.screenWidth = newMetrics.widthPixels;
        if (EditorState.gridImagesView != null) {
            if (EditorState.stickerLayout != null) {
                EditorState.gridImagesView.removeView(EditorState.stickerLayout);
            }
            if (EditorState.gridImagesView.getParent() instanceof ViewGroup) {
                ((ViewGroup) EditorState.gridImagesView.getParent()).removeView(EditorState.gridImagesView);
            }
            // Nulling stickerLayout guarantees the next block always builds a fresh canvas for
            // this activity.
            EditorState.stickerLayout = null;
        }

        if (EditorState.stickerLayout == null) {
            EditorState.gridImagesView = new GridImagesViewSimple(this);
            EditorState.stickerLayout = new RelativeLayout(this);

            // The canvas side is the smaller of 5/8 of the screen height and the screen width,
            // scaled by 0.8 in portrait. For a 1080x1920 portrait screen: min(1200, 1080) = 1080,
            // and 1080 × 0.8 = 864 pixels.
            float maxSize = Math.min(EditorState.screenHeight * 500.0F / 800.0F,
                    EditorState.screenWidth);
            double acceptableRatio = EditorState.isPortrait(this) ? 0.8 : 1.0;
            int screenUsed = (int) ((double) maxSize * acceptableRatio);
            EditorState.canvasSize = screenUsed;
            EditorState.layoutWidth = screenUsed;
            EditorState.layoutHeight = screenUsed;

            final RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // -1 is RelativeLayout.TRUE, which switches the centering rule on.
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            EditorState.stickerLayout.setLayoutParams(relParams);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            EditorState.gridImagesView.setLayoutParams(params);
            EditorState.gridImagesView.addView(EditorState.stickerLayout);
            canvasContainer.addView(EditorState.gridImagesView);
            EditorState.stickerLayout.bringToFront();
            canvasContainer
                    .setClickable(false);
            EditorState.stickerLayout.bringToFront();
            fragmentContainer
                    .setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying data is forwarded to the caller with result code 2809, and the
        // activity finishes. A null Intent throws inside the try and is only printed.
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Back undoes the current mode instead of leaving. Sticker mode removes the placed stickers,
     * text mode closes the text fragment, and background mode only leaves the mode. With no mode
     * active, it asks before exiting.
     */
    @Override
    public void onBackPressed() {
        if (isBgMode) {
            // background mode: nothing to undo
        } else if (isStickerMode) {
            removeStickerViews();
        } else if (isTextMode) {
            closeTextFragment();
        } else {
            confirmExit();
        }
        resetMenu();
        updateMenuState();
    }

    /**
     * Clears the static EditorState references, so the next editor instance's setupEditView starts
     * without a leftover canvas or fragment.
     */
    @Override
    protected void onDestroy() {
        resetMenu();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (EditorState.gridImagesView != null) {
            if (EditorState.stickerLayout != null) {
                EditorState.gridImagesView.removeView(EditorState.stickerLayout);
            }
            editView.removeView(EditorState.gridImagesView);
        }
        EditorState.editingTextSticker = null;
        EditorState.currentFragment = null;
        EditorState.editingTextSticker = null;
        EditorState.screenHeight = 0;
        EditorState.screenWidth = 0;
        EditorState.gridImagesView = null;
        EditorState.stickerLayout = null;
        super.onDestroy();
    }

    /**
     * The background step only sleeps briefly. Capture and file writing happen in onPostExecute on
     * the main thread, after the progress dialog has been dismissed.
     */
    class SaveCakeTask extends AsyncTask<Void, Void, Void> {
        String savedPath;
        ProgressDialog progressDialog;
        boolean shareAfterSave = false;

        SaveCakeTask(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected void onPreExecute() {
            // Older platforms lack the Holo dialog theme, so they get the default style.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(new ContextThemeWrapper(NameOnCakeActivity.this,
                        android.R.style.Theme_Holo_Dialog));
            } else {
                progressDialog = new ProgressDialog(NameOnCakeActivity.this);
            }
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Writes the capture into a folder named after the app under external storage. The file
         * name is built from the yyyyMMdd_HH_mm_ss pattern, and an existing file with that name is
         * deleted first. The written file is then handed to the media scanner.
         */
        private void saveImage() {

            String baseFolderPath = Environment.getExternalStorageDirectory().toString();
            File baseFolder = new File(baseFolderPath + File.separator + getResources().getString(R.string.app_name));
            baseFolder.mkdirs();

            String fileName = "Cake_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".png";
            File wallpaperDirectory = new File(baseFolder, fileName);
            savedPath = wallpaperDirectory.getAbsolutePath();

            if (wallpaperDirectory.exists()) {
                wallpaperDirectory.delete();
            }

            try {
                FileOutputStream out = new FileOutputStream(wallpaperDirectory);
                captureView(editView).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                MediaScannerConnection.scanFile(activity, new String[]{savedPath}, new String[]{"image/png"}, null);


            } catch (Exception e) {
                // savedPath is already set before the write, so on failure onPostExecute still
                // shares or reports that path after the error toast.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Share sends the saved file's URI, with the store page link for this package as text,
         * through a chooser. Otherwise a toast shows where the file went.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            saveImage();
            if (shareAfterSave) {
                String shareMessage;

                shareMessage = "https://play.google.com/store/apps/details?id=" + ImageHelper.getAppPackageInfo(MyApplication.getAppContext()).packageName;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");

                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedPath));
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "Share Cake..."));
            } else {
                Toast.makeText(NameOnCakeActivity.this, "Cake Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(aVoid);
        }
    }


}
