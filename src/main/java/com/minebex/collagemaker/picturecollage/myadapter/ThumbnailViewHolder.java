/*
 * Holds one thumbnail row of a RecyclerView: the constructor finds the image view, loadThumbnail
 * fills it, and setTag stores on the root view the string that a click later passes to the
 * listener. Call bind or bindAndClick before any click, because onClick calls the stored listener
 * without a null check. bindAndClick also fires a click at once. When setKeys has given both keys,
 * every click first reports them to EventTracker.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemSelectedListener item;
    private String primaryKey;
    private String secondaryKey;
    private View rootView;
    private ImageView thumbImage;

    public ThumbnailViewHolder(View parent) {
        super(parent);
        this.rootView = parent;
        this.thumbImage = (ImageView) parent.findViewById(R.id.thumbImageView);
    }

    public void setKeys(String primaryKey, String secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    public void loadThumbnail(String path) {
        ImageLoader.loadWithPlaceholder(path, this.thumbImage);
    }

    public void bind(OnItemSelectedListener listener) {
        this.rootView.setOnClickListener(this);
        this.item = listener;
    }

    /**
     * keyToCategory is not read. The immediate onClick hands the listener whatever tag setTag
     * stored, so setTag should run first.
     */
    public void bindAndClick(OnItemSelectedListener listener, int keyToCategory) {
        this.rootView.setOnClickListener(this);
        this.item = listener;
        onClick(this.rootView);
    }

    public void setTag(String tag) {
        this.rootView.setTag(tag);
    }

    @Override
    public void onClick(View v) {
        if (this.primaryKey != null && this.secondaryKey != null) {
            EventTracker.trackEventDetail(this.primaryKey, this.secondaryKey);
        }
        // The tag must be a String. A null tag reaches the listener as null once the call below
        // throws and is caught.
        String path = (String) v.getTag();
        // For a tag "a/small/x/y.png", lastIndexOf("small/") + 6 = 8 and lastIndexOf("/") = 9,
        // which bracket "x". A tag without these parts makes the bounds invalid, and the empty
        // catch lets the click go on.
        try {
            path.substring(path.lastIndexOf("small/") + 6, path.lastIndexOf("/"));
        } catch (Exception e) {
        }
        this.item.onItemSelected(path);
    }
}
