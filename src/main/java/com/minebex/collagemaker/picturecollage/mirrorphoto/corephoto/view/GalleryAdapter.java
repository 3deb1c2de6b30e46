/*
 * Feeds a grid of square image thumbnails and keeps a list of selected items. setItems replaces
 * the items and clears the selection. toggleSelection adds or removes an item and recolours its
 * view. getView reuses views and reapplies the same highlight, so recycled cells show the right
 * state. The highlight appears only while multiSelect is on, but a toggle records the selection in
 * either mode.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of image files for the multi-photo picker. In multi-select mode a tap toggles
 * the item; selected items keep the order in which they were picked.
 */
public class GalleryAdapter extends BaseAdapter {
    public static class GalleryItem {
        public String path;
    }

    private final Activity activity;
    /**
     * Side of each square cell in pixels: a screen 1080 pixels wide gives 360.
     */
    private final int size;
    private ArrayList<GalleryItem> items = new ArrayList<>();
    /**
     * Selection in toggle order. GalleryItem does not override equals, so contains and remove
     * match by identity, and items from an earlier list never match.
     */
    private final ArrayList<GalleryItem> selected = new ArrayList<>();
    private boolean multiSelect;

    public GalleryAdapter(Activity activity) {
        this.activity = activity;
        // Three columns across the screen.
        this.size = activity.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setItems(ArrayList<GalleryItem> items) {
        this.items = items;
        // Cleared because the old selection refers to objects that are not in the new list.
        selected.clear();
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public ArrayList<GalleryItem> getSelectedItems() {
        // A copy, so a caller's changes don't reach the adapter's selection.
        return new ArrayList<>(selected);
    }

    public boolean isSelected(int position) {
        return selected.contains(items.get(position));
    }

    public void toggleSelection(View view, int position) {
        GalleryItem item = items.get(position);
        // remove returns false when the item was not selected, and then the item is added at the
        // end.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        markSelection(view, item);
    }

    private void markSelection(View view, GalleryItem item) {
        view.setBackgroundColor(multiSelect && selected.contains(item)
                ? activity.getResources().getColor(R.color.bottomColor) : 0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GalleryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(6, 6, 6, 6);
        }
        GalleryItem item = items.get(position);
        ImageLoader.loadFile(new File(item.path), imageView);
        markSelection(imageView, item);
        return imageView;
    }
}
