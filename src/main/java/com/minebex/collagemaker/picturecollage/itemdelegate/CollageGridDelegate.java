/*
 * Binds a CollageGridItem to the shared grid row and forwards taps to an optional listener. The
 * selected state picks both the thumbnail path and the background. A selected row loads the asset
 * as named on a white background, and any other row loads a variant on a transparent one.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.CollageGridItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class CollageGridDelegate implements ItemDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public void convert(DelegateViewHolder holder, final DisplayableItem displayItem, int i) {
        final CollageGridItem item = (CollageGridItem) displayItem;
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewIcon);
        View parentView = holder.getView(R.id.viewItemParent);
        holder.getItemView().getContext();
        if (item.isSelect()){
            ImageLoader.loadThumbnail(item.getAssetIcon(), imageView);
            parentView.setBackgroundResource(R.drawable.bg_color_white);
        }else {
            // An unselected row loads the asset path with every "_on" removed. A path like
            // "grid_on.png" loads "grid.png", and a path without "_on" loads unchanged.
            ImageLoader.loadThumbnail(item.getAssetIcon().replace("_on",""), imageView);
            parentView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so a listener set after binding still
                // gets the tap and no listener means the tap is ignored.
                if (mListenner != null){
                    mListenner.onCollageGridClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplayableItem displayItem, int i) {
        return displayItem instanceof CollageGridItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    public interface ItemListenner{
        void onCollageGridClick(CollageGridItem item);
    }
}
