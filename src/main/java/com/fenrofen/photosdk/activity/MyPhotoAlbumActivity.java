/*
 * Shows the saved JPG and PNG images from FileUtil.getRootFolder() in a three-column grid, newest
 * first, and lets the user preview, share, delete or set them as wallpaper. loadData scans the
 * folder on an IO thread through getAllFileInMyCreative, then on the main thread refills listFile
 * and builds a new adapter. Deleting files or returning from an edit calls loadData again.
 * Multi-select runs in a support ActionMode built from MyPhotoAlbumCallback, which calls back into
 * onActionDelete, onActionShare and onDestroyActionMode; actionMode is non-null only while that
 * mode is open. All subscriptions go into the base class's CompositeDisposable, so they are
 * disposed in onDestroy.
 */
package com.fenrofen.photosdk.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.callback.MyPhotoAlbumCallback;
import com.fenrofen.photosdk.moreutils.MyPhotoAlbumAdapter;
import com.fenrofen.photosdk.utils.CommonUtil;
import com.fenrofen.photosdk.utils.FileUtil;
import com.fenrofen.photosdk.viewcustom.EmptyRecyclerView;
import com.fenrofen.photosdk.viewcustom.ItemOffsetDecoration;
import com.fenrofen.photosdk.viewcustom.PopupWindowHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyPhotoAlbumActivity extends BaseActivity implements MyPhotoAlbumCallback.ActionModeListener {
    Toolbar toolbar;
    View emptyViewPRo;
    EmptyRecyclerView rvMyCreative;
    public ActionMode actionMode;
    private MyPhotoAlbumAdapter adapter;
    /**
     * The same list instance is handed to each new adapter; loadData clears and refills it in
     * place.
     */
    private List<File> listFile = new ArrayList<>();

    /**
     * onActivityResult reloads the grid when a result comes back with this request code.
     */
    private static final int REQUEST_CODE_EDIT_IMAGE = 1600;


    public static void openMyCreative(Activity activity) {
        Intent intent = new Intent(activity, MyPhotoAlbumActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView because it requests a window feature.
        setFullScreen();
        setContentView(R.layout.amo_sdk_activity_photo_album);
        setUp();
    }

    public void setActionModeTitle(String title) {
        // The title is set only when both the mode and the adapter exist, so it is ignored before
        // the first load finishes.
        if (actionMode != null && adapter != null) {
            actionMode.setTitle(title);
        }
    }

    public void setTitle() {
        if (adapter != null) {
            int size = adapter.getNumberItemSelected();
            // Example: 3 selected items give "3 " followed by the selected label.
            setActionModeTitle(String.format(
                    Locale.getDefault(), "%d %s", size, getString(R.string.lbl_selected)));
        }
    }

    public void showActionModeIfNeed() {
        // Guards against starting a second mode; hideActionMode resets the field so a later long
        // press can start one again.
        if (actionMode == null) {
            actionMode = startSupportActionMode(new MyPhotoAlbumCallback(this));
        }
    }

    public void hideActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            // Clearing the field lets showActionModeIfNeed start a fresh mode next time.
            actionMode = null;
        }
    }


    private void initActionBar() {
        // set a Toolbar to replace the ActionBar
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(R.string.lbl_my_creative);
    }

    protected void setUp() {
        toolbar = findViewById(R.id.toolbar);
        emptyViewPRo = findViewById(R.id.empty_view_pro);
        rvMyCreative = findViewById(R.id.rv_my_creative);
        initActionBar();
        initAds();

        // Three columns with 8 passed to the item spacing decoration.
        rvMyCreative.setLayoutManager(new GridLayoutManager(this, 3));
        rvMyCreative.addItemDecoration(new ItemOffsetDecoration(8, this));
        rvMyCreative.setEmptyView(emptyViewPRo);
        // Loading starts only after the views and layout manager are in place, since the result
        // callback sets the adapter on rvMyCreative.
        loadData();


    }

    private void initAds() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_album, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Select-all marks every file in the adapter, opens the action mode, then shows the new
        // count in its title.
        if (id == R.id.action_select) {
            if (adapter != null) {
                adapter.setSelecteAllFile();
                showActionModeIfNeed();
                setTitle();
            }
        }
        return true;
    }

    private Observable<List<File>> getAllFileInMyCreative() {
        // Emits exactly one list and completes; the list is empty when the folder is missing, is
        // not a directory, cannot be listed or has no entries.
        return Observable.create(emitter -> {
            String listAllImageFolde = FileUtil.getRootFolder();
            // get all the files from a directory
            File direct = new File(listAllImageFolde);
            // listFiles() is null for a missing or unreadable folder; the checks
            // short-circuit before fList.length is read.
            File[] fList = direct.listFiles();
            if (direct.exists() && direct.isDirectory() && fList != null && fList.length > 0) {
                List<File> selectedImages = new ArrayList<>();
                for (File file : fList) {
                    // Subfolders are skipped and not searched, so only the top level of the folder
                    // is shown.
                    if (!file.isDirectory()) {
                        // Matching is a case-sensitive substring test on the whole path:
                        // "x.jpg.bak" passes, "x.JPG" does not.
                        if (file.getAbsolutePath().contains(".jpg") ||
                                file.getAbsolutePath().contains(".png")) {

                            selectedImages.add(file);
                        }
                    }
                }
                emitter.onNext(selectedImages);
                emitter.onComplete();
            } else {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            }
        });
    }

    public void showIntertitialsAds() {
    }

    private void loadData() {
        // The scan runs on the IO scheduler and the result is handled on the main thread, where
        // the views can be touched.
        getCompositeDisposable().add(getAllFileInMyCreative()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> selectedImages) {
                        // Cleared even when the scan returns nothing, so deleted files disappear
                        // from the grid.
                        listFile.clear();
                        if (selectedImages.size() > 0) {
                            // newest first
                            Collections.sort(selectedImages, (f1, f2) -> {
                                long lastModified1 = f1.lastModified();
                                long lastModified2 = f2.lastModified();
                                // Arguments are swapped to sort in descending order: a file
                                // modified at 200 comes before one modified at 100.
                                return Long.compare(lastModified2, lastModified1);
                            });

                            listFile.addAll(selectedImages);
                        }

                        if (adapter != null) {
                            adapter = null;
                        }
                        // A new adapter is built on every load, so any earlier selection state is
                        // dropped with the old one.
                        adapter = new MyPhotoAlbumAdapter(listFile, MyPhotoAlbumActivity.this);
                        rvMyCreative.setAdapter(adapter);
                        adapter.setOnClickListener(new MyPhotoAlbumAdapter.OnActionItemFile() {
                            @Override
                            public void onClickItem(final int position, final File file) {
                                try {
                                    // Turns the file into a content URI with the FileProvider
                                    // authority from resources; a file outside the provider's
                                    // paths throws, which is caught below and shown as an error.
                                    String path = FileProvider.getUriForFile(MyPhotoAlbumActivity.this, getString(R.string.file_provider_authority), file).toString();
                                    MyPhotoPreviewActivity.startPreviewActivity(MyPhotoAlbumActivity.this, path);
                                } catch (Exception e) {
                                    showMessage(R.string.some_error);
                                }
                            }

                            @Override
                            public void onClickMore(final View view, final File file) {
                                showPopupMore(view, file);
                            }

                            @Override
                            public void onItemLongClick(final int position, final File file) {
                                // A long click only opens the action mode; onSelectedItem then
                                // keeps its title count in step with the selection.
                                showActionModeIfNeed();
                            }

                            @Override
                            public void onSelectedItem(final int position, final File file) {
                                setTitle();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a scan failure the error is shown and the grid keeps whatever it
                        // showed before.
                        showMessage(R.string.some_error);
                    }
                }));
    }

    final void showPopupMore(final View anchorView, final File file) {
        // One listener serves every popup button and acts by view id.
        new PopupWindowHelper().showPopupWindow(this, anchorView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.btn_share) {
                    CommonUtil.shareImage(MyPhotoAlbumActivity.this, file.getAbsolutePath());
                } else if (id == R.id.btn_delete) {
                    // The file is deleted only after the user confirms, then the grid is reloaded
                    // to drop it.
                    CommonUtil.showDialogConfirmDeletePackage(
                            MyPhotoAlbumActivity.this,
                            getString(R.string.lbl_delete),
                            getString(R.string.lbl_confirm_delete),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view1) {
                                    FileUtil.deleteFile(MyPhotoAlbumActivity.this, file);
                                    loadData();
                                }
                            });
                } else if (id == R.id.btn_set_wallpaper) {
                    setWallpaper(file);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code for this request, including a cancelled edit.
        if (requestCode == REQUEST_CODE_EDIT_IMAGE) {
            loadData();
        }
    }

    @Override
    public void onPrepareActionMode() {
    }

    @Override
    public void onDestroyActionMode() {
        // Closing the mode also clears the adapter's selection so no items stay marked.
        hideActionMode();
        if (adapter != null) {
            adapter.clearAllSelected();
        }
    }

    @Override
    public void onActionDelete() {
        // Nothing happens when no files are selected, so no empty confirmation dialog appears.
        if (adapter != null && adapter.getListFileSelected().size() > 0) {
            CommonUtil.showDialogConfirmDeletePackage(
                    this,
                    getString(R.string.lbl_delete),
                    getString(R.string.lbl_confirm_delete),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // The selection is read when the user confirms, not when the dialog
                            // opened.
                            List<File> fileList = adapter.getListFileSelected();
                            for (File file : fileList) {
                                FileUtil.deleteFile(
                                        MyPhotoAlbumActivity.this,
                                        file);
                            }
                            // The mode is closed before reloading, because the new adapter will
                            // not carry the old selection.
                            hideActionMode();
                            loadData();
                        }
                    });
        }
    }

    @Override
    public void onActionShare() {
        if (adapter != null && adapter.getListFileSelected().size() > 0) {
            List<File> fileList = adapter.getListFileSelected();
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // Lets the receiving app read the content URIs put in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type is image/png for every file, including JPGs.
            intent.setType("image/png");
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (File file : fileList) {
                Uri imageUri =
                        FileProvider.getUriForFile(
                                MyPhotoAlbumActivity.this,
                                getString(R.string.file_provider_authority),
                                new File(file.getPath()));
                imageUris.add(imageUri);
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(intent);
        }
    }

    public void setWallpaper(final File file) {
        // The dialog is shown before the background job, and both the success and error consumers
        // hide it.
        showLoading();
        getCompositeDisposable().add(Observable.<Boolean>create(emitter -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap;
            try {
                // OutOfMemoryError is rethrown as an IOException so it reaches the error consumer
                // like any other failure.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } catch (OutOfMemoryError e) {
                throw new IOException(e);
            }
            // decodeFile returns null for a file it cannot decode, which is turned into an error
            // here.
            if (bitmap == null) {
                throw new IOException(file.getAbsolutePath());
            }
            WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
            // The current wallpaper is cleared before the decoded bitmap is set.
            wpm.clear();
            wpm.setBitmap(bitmap);
            emitter.onNext(true);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        hideLoading();
                        // Runs only after the wallpaper was set successfully; the method body is
                        // empty.
                        showIntertitialsAds();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        showMessage(R.string.some_error);
                    }
                }));
    }
}
