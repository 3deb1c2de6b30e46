/*
 * Holds one sticker thumbnail and reports its path string to an OnItemSelectedListener. setPath
 * stores the string in the root view's tag, and setListener or selectItem registers the click. A
 * tap, or a call to selectItem, reads the tag and passes it to the listener.
 */
package com.minebex.collagemaker.picturecollage.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class ThumbViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private View rootView;
    private OnItemSelectedListener listener;
    private ImageView thumbImage;

    public ThumbViewHolder(View view) {
        super(view);
        rootView = view;
        thumbImage = (ImageView) view.findViewById(R.id.thumbImageView);
    }

    public void loadThumb(String url) {
        ImageLoader.loadWithPlaceholder(url, thumbImage);
    }

    public void setListener(OnItemSelectedListener listener) {
        rootView.setOnClickListener(this);
        this.listener = listener;
    }

    /**
     * The position argument is not used. This registers the listener and then calls onClick
     * directly, so the selection is reported without a tap.
     */
    public void selectItem(OnItemSelectedListener listener, int position) {
        rootView.setOnClickListener(this);
        this.listener = listener;
        onClick(rootView);
    }

    public void setPath(String path) {
        rootView.setTag(path);
    }

    @Override
    public void onClick(View view) {
        String url = (String) view.getTag();
        String path = "";
        try {
            // Takes the text between the last "small/" and the last "/"; e.g. "a/small/cake/b.png"
            // gives "cake". If the bounds are out of range the exception is ignored and path stays
            // empty.
            path = url.substring(url.lastIndexOf("small/") + 6, url.lastIndexOf("/"));
        } catch (Exception exception) {

        }
        // The listener receives the whole tag string.
        listener.onItemSelected(url);
    }
}
