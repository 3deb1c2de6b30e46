/*
 * Fills the shared thumbnail RecyclerView with one ThumbViewHolder per image string. Each holder
 * receives its path, loads its thumbnail and gets the listener. A holder can also be told to
 * report a selection right away when pendingPosition is 0.
 */
package com.minebex.collagemaker.picturecollage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.viewholder.ThumbViewHolder;

import java.util.ArrayList;

public class StickerThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {

    /**
     * -1 means no pending selection. When it is 0, the next row bound reports itself to the
     * listener without a tap and the value resets to -1, so this happens only once.
     */
    int pendingPosition = -1;
    ArrayList<String> images;
    OnItemSelectedListener listener;

    public StickerThumbAdapter(ArrayList<String> data, OnItemSelectedListener listener) {
        this.images = data;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        if(pendingPosition == 0) {
            holder.setPath(images.get(position));
            holder.loadThumb(images.get(position));
            // selectItem registers the listener and immediately triggers the holder's click,
            // passing this row's path to the listener.
            holder.selectItem(listener, 0);
            pendingPosition = -1;
        } else {
            holder.setPath(images.get(position));
            holder.loadThumb(images.get(position));
            holder.setListener(listener);
        }
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        return new ThumbViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

}
