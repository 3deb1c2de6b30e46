/*
 * Binds a CollageGridHomeItem to its own row layout, item_collage_grid_main, rather than the
 * shared grid layout. It loads the asset thumbnail, mirrors the selection onto the image view and
 * the row background, and passes taps to an optional listener.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.CollageGridHomeItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class CollageGridHomeDelegate implements ItemDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public void convert(DelegateViewHolder holder, final DisplayableItem displayItem, int i) {
        final CollageGridHomeItem item = (CollageGridHomeItem) displayItem;
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewIcon);
        View parentView = holder.getView(R.id.viewItemParent);
        holder.getItemView().getContext();
        ImageLoader.loadThumbnail(item.getAssetIcon(), imageView);
        // Setting the view's selected state lets any selected-state styling on the image follow
        // the item, on top of the background swap below.
        imageView.setSelected(item.isSelect());
        if (item.isSelect()){
            parentView.setBackgroundResource(R.drawable.bg_color_white);
        }else {
            parentView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // Rebound on every call so a reused row reports its current item. Because the null check
        // runs at tap time, taps before setItemListenner do nothing.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null){
                    mListenner.onCollageGridClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplayableItem displayItem, int i) {
        return displayItem instanceof CollageGridHomeItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid_main;
    }

    public interface ItemListenner{
        void onCollageGridClick(CollageGridHomeItem item);
    }
}
