/*
 * Binds one category's sticker image paths into thumbnail rows for the shared sticker list. Each
 * row gets its path as both tag and thumbnail source. It also gets analytics keys built from the
 * category name and row index, and is bound to the shared OnItemSelectedListener.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;

import java.util.ArrayList;

public class StickerChildAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {
    ArrayList<String> images;
    OnItemSelectedListener listener;
    String categoryName;
    /**
     * -1 means normal binding. When the value is 0, the next bind goes through bindAndClick with 0
     * and the value returns to -1, so that path runs for a single row only.
     */
    int initialBindPending = -1;

    public StickerChildAdapter(final String categoryName, final ArrayList<String> images, final OnItemSelectedListener listener) {
        this.images = images;
        this.listener = listener;
        this.categoryName = categoryName;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bindView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_sticker_new_child, parent, false);
        ThumbnailViewHolder thumbViewHolder = new ThumbnailViewHolder(bindView);
        return thumbViewHolder;
    }

    @Override
    public void onBindViewHolder(final ThumbnailViewHolder thumbnailViewHolder, final int i) {
        if (initialBindPending == 0) {
            thumbnailViewHolder.setTag(images.get(i));
            thumbnailViewHolder.loadThumbnail(images.get(i));
            thumbnailViewHolder.bindAndClick(listener, 0);
            // Keys are the category event name and the index as text. For example, category "Love"
            // at row 3 gives "COLLAGE_CLICK_STICKER_CHOOSE_Love" and "3".
            thumbnailViewHolder.setKeys("COLLAGE_CLICK_STICKER_CHOOSE_" + categoryName, "" + i);
            initialBindPending = -1;
        } else {
            thumbnailViewHolder.setTag(images.get(i));
            thumbnailViewHolder.loadThumbnail(images.get(i));
            thumbnailViewHolder.setKeys("COLLAGE_CLICK_STICKER_CHOOSE_" + categoryName, "" + i);
            thumbnailViewHolder.bind(listener);
        }

    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
