/*
 * Holds the views for one sticker-category tab: a thumbnail, a name, an underline and the
 * clickable card. It also keeps a reference to the shared thumbnail RecyclerView, which
 * StickerCategoryAdapter sets during binding and uses on click.
 */
package com.minebex.collagemaker.picturecollage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbImage;
    public TextView categoryName;
    public View bottomLine, cardView;
    public RecyclerView recyclerView;

    public CategoryViewHolder(View view) {
        super(view);
        thumbImage = (ImageView) view.findViewById(R.id.thumbImageView);
        categoryName = (TextView) view.findViewById(R.id.tvCategoryName);
        bottomLine = view.findViewById(R.id.viewLineBottom);
        cardView = view.findViewById(R.id.cardViewParent);
    }

    public void loadThumb(String url) {
        ImageLoader.loadWithPlaceholder(url, thumbImage);
    }

    /**
     * Only the recycler is kept; the listener and position arguments are not stored.
     */
    public void bindRecycler(RecyclerView recyclerView, OnItemSelectedListener listener, int pos) {
        this.recyclerView = recyclerView;
    }

    public void bindCategory(StickerImages stickerCategory) {

        // The category object goes on the name view's tag.
        categoryName.setTag(stickerCategory);
    }

    public void setCategoryName(String name){
        // Category names may contain URL-encoded spaces; e.g. "Party%20Hats" is shown as "Party
        // Hats".
        categoryName.setText(name.replace("%20", " "));
    }
}
