/*
 * Lets the user pick gallery images whose paths end in jpg and returns their file paths to the
 * caller through setResult. The intent action sets the mode: ACTION_PICK returns one path on the
 * first tap, ACTION_MULTIPLE_PICK offers an ok button and a free-collage button, and
 * ACTION_MULTIPLE_PICK_WITH_OK_BTN offers only the ok button. Without an action the screen closes.
 * Limits come from the intent extras and are checked by the tap and button listeners, while the
 * toolbar shows the selected count against the maximum. Paths come from a MediaStore CursorLoader
 * and fill the adapter when loading finishes.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.GalleryAdapter;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.GalleryAdapter.GalleryItem;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class MultiPhotoPickerActivity extends ToolbarBaseActivity {
    private Activity activity;
    private GalleryAdapter adapter;
    private String action;

    private GridView gridView;
    private ImageView noMediaView;
    /**
     * Read from INTENT_MULTIPLE_PICK_MIN_NUM and INTENT_MULTIPLE_PICK_MAX_NUM, defaulting to 0 and
     * 10 when the extras are missing.
     */
    protected int minSelect;
    protected int maxSelect;
    /**
     * Copy of the adapter's selection size, refreshed after each multi-select tap and used only
     * for the toolbar title.
     */
    private int selectedCount;
    private TextView okButton;
    private TextView freeCollageOkButton;

    /**
     * Runs after every finished load, so the no-media image tracks whether the latest query
     * returned anything.
     */
    private void updateEmptyView() {
        if (adapter.isEmpty()) {
            noMediaView.setVisibility(View.VISIBLE);
        } else {
            noMediaView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_multi_photo_picker);
        initViews();
        initBackButton();
        if (getIntent().getExtras() != null) {
            minSelect = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
            maxSelect = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MAX_NUM", 10);
        } else {
            minSelect = 0;
            maxSelect = 10;
        }
        selectedCount = 0;
        updateCountText();

        onPreInit();

        action = getIntent().getAction();
        if (action == null) {
            finish();
            return;
        }
        onSetupComplete();

        initGallery();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Rows come back sorted by ascending _ID and are reversed, so the highest id is shown first.
     * The same temp list is cleared on each finished load, so a reload replaces the items instead
     * of adding to them. A null cursor is ignored, and an exception while reading is printed and
     * skips the adapter update.
     */
    protected void loadImages() {
        final ArrayList<GalleryItem> temp = new ArrayList<>();

        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
                // The pattern %jpg keeps only paths ending in jpg, so .jpeg or .png files are left
                // out.
                return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_data like ?", new String[]{"%jpg"}, MediaStore.Images.Media._ID);
            }

            @Override
            public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
                if (cursor != null) {
                    try {
                        temp.clear();
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                final GalleryItem galleryItem = new GalleryItem();
                                galleryItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                temp.add(galleryItem);
                            }
                        }

                        Collections.reverse(temp);
                        adapter.setItems(temp);
                        updateEmptyView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoaderReset(final Loader<Cursor> loader) {
            }
        });
    }

    /**
     * The action decides the tap mode and whether the bottom bar with the buttons is shown. An
     * action matching none of the three sets no item listener and leaves the bar as laid out. The
     * ok listener is attached in every mode, and loading starts only after the adapter is on the
     * grid.
     */
    protected void initGallery() {
        gridView = (GridView) findViewById(R.id.grid_gallery);
        gridView.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(activity);
        okButton = (TextView) findViewById(R.id.btn_galley_ok);

        if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
            freeCollageOkButton = (TextView) findViewById(R.id.btn_free_collage_ok);
            freeCollageOkButton.setOnClickListener(freeCollageClickListener);
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(multiClickListener);
            adapter.setMultiSelect(true);
        } else if (action.equalsIgnoreCase("ACTION_PICK")) {
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            gridView.setOnItemClickListener(singleClickListener);
            adapter.setMultiSelect(false);
        } else if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
            freeCollageOkButton = (TextView) findViewById(R.id.btn_free_collage_ok);
            freeCollageOkButton.setVisibility(View.GONE);
            okButton.setText(getString(R.string.menu_ok));
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(multiClickListener);
            adapter.setMultiSelect(true);
        }
        gridView.setAdapter(adapter);
        noMediaView = (ImageView) findViewById(R.id.img_no_media);
        okButton.setOnClickListener(okClickListener);

        loadImages();
    }

    /**
     * Only new selections are blocked at the limit; deselecting always works. Example with
     * maxSelect 10 and 10 chosen: tapping an unselected photo shows the toast and the title stays
     * 10 / 10, while tapping a selected one turns it off and the title shows 9 / 10.
     */
    private AdapterView.OnItemClickListener multiClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selectedItemsSize = adapter.getSelectedItems().size();
            boolean isSelected = adapter.isSelected(position);
            if (selectedItemsSize >= maxSelect && !isSelected) {
                ImageHelper.showCenteredToast(activity, getString(R.string.str_exceed_max_selected_photos));
            } else {
                adapter.toggleSelection(view, position);
            }
            selectedCount = adapter.getSelectedItems().size();
            updateCountText();
        }
    };

    /**
     * For example, three chosen out of ten allowed shows 3 / 10.
     */
    protected void updateCountText() {
        setToolbarTitle(selectedCount + " / " + maxSelect);
    }

    /**
     * Once at least minSelect items are chosen, returns their paths as the INTENT_PATHS string
     * array, in the order getSelectedItems gives them. With the default minimum of 0, an empty
     * selection returns an empty array. Below the minimum, a toast shows minSelect and the screen
     * stays open.
     */
    protected View.OnClickListener okClickListener = new View.OnClickListener() {
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onClick(View v) {
            ArrayList<GalleryItem> selectedItems = adapter.getSelectedItems();
            int selectedItemsSize = selectedItems.size();
            if (selectedItemsSize >= minSelect) {
                int selectedSize = selectedItems.size();
                String[] allPath = new String[selectedSize];
                for (int i = 0; i < selectedSize; i++) {
                    allPath[i] = selectedItems.get(i).path;
                }

                Intent data = new Intent().putExtra("INTENT_PATHS", allPath);
                setResult(RESULT_OK, data);
                finish();
            } else {
                ImageHelper.showCenteredToast(activity, getString(R.string.str_min_selected_photos, minSelect));
            }
        }
    };

    /**
     * Uses the same minimum check and result as the ok button, plus INTENT_FOR_FREE_COLLAGE set to
     * true; it is wired only for ACTION_MULTIPLE_PICK.
     */
    View.OnClickListener freeCollageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<GalleryItem> selectedItems = adapter.getSelectedItems();
            int selectedItemsSize = selectedItems.size();
            if (selectedItemsSize >= minSelect) {
                int selectedSize = selectedItems.size();
                String[] allPath = new String[selectedSize];
                for (int i = 0; i < selectedSize; i++) {
                    allPath[i] = selectedItems.get(i).path;
                }

                Intent data = new Intent().putExtra("INTENT_PATHS", allPath);
                data.putExtra("INTENT_FOR_FREE_COLLAGE", true);
                setResult(RESULT_OK, data);
                finish();
            } else {
                ImageHelper.showCenteredToast(activity, getString(R.string.str_min_selected_photos, minSelect));
            }
        }
    };

    /**
     * Returns the tapped item's path under single_path and closes at once; neither limit applies
     * here.
     */
    AdapterView.OnItemClickListener singleClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            GalleryItem item = adapter.getItem(position);

            Intent data = new Intent().putExtra("single_path", item.path);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    /**
     * Empty hook for subclasses; it runs after the limits and title are set and before the action
     * is read.
     */
    protected void onPreInit() {
    }

    /**
     * Empty step between the action check and initGallery; because it is private, subclasses
     * cannot override it.
     */
    private void onSetupComplete() {
    }
}
