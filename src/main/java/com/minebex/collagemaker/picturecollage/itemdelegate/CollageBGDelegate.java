/*
 * Binds a CollageBGItem to the shared grid row layout. It shows the item's drawable thumbnail,
 * marks selection with a white or transparent background, and forwards taps to an optional
 * listener. convert casts without checking, so it must only receive items for which isForViewType
 * returned true.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.CollageBGItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;

public class CollageBGDelegate implements ItemDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    /**
     * Both background branches run on every bind, so a reused row never keeps a previous item's
     * highlight.
     */
    @Override
    public void convert(DelegateViewHolder holder, final DisplayableItem displayItem, int i) {
        final CollageBGItem item = (CollageBGItem) displayItem;
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewIcon);
        View parentView = holder.getView(R.id.viewItemParent);
        holder.getItemView().getContext();
        imageView.setImageResource(item.getDrawableThumb());
        if (item.isSelect()){
            parentView.setBackgroundResource(R.drawable.bg_color_white);
        }else {
            parentView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // The listener is read when the tap happens, not at bind time. A listener set after
        // binding still gets the tap, and with no listener set the tap is ignored.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null){
                    mListenner.onCollageBGClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplayableItem displayItem, int i) {
        return displayItem instanceof CollageBGItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    public interface ItemListenner{
        void onCollageBGClick(CollageBGItem item);
    }
}
