/*
 * Holds one sticker category tab: a thumbnail, a name label, an underline, a clickable card, and a
 * reference to the shared sticker list that the category adapter replaces on tap. Thumbnails load
 * through ImageLoader with a placeholder. The category object is stored as the name view's tag.
 * Names have "%20" turned into spaces, so "Love%20Cute" becomes "Love Cute".
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView thumbView;
    public TextView nameView;
    public View bottomLine;
    public View cardView;
    /**
     * Not looked up in the item layout. It stays null until setChildRecyclerView stores the shared
     * view.
     */
    public RecyclerView childRecyclerView;

    public StickerCategoryViewHolder(View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(R.id.thumbImageView);
        nameView = itemView.findViewById(R.id.tvCategoryName);
        bottomLine = itemView.findViewById(R.id.viewLineBottom);
        cardView = itemView.findViewById(R.id.cardViewParent);
    }

    public void loadThumbnail(String url) {
        ImageLoader.loadWithPlaceholder(url, thumbView);
    }

    public void setChildRecyclerView(RecyclerView childRecyclerView,
                                     final OnItemSelectedListener listener, final int position) {
        this.childRecyclerView = childRecyclerView;
    }

    public void setItemTag(StickerImages categories) {
        nameView.setTag(categories);
    }

    public void setName(String name) {
        nameView.setText(name.replace("%20", " "));
    }
}
