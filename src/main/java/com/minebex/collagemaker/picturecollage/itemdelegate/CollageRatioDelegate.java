/*
 * Binds a CollageRatioItem to the shared grid row. The icon is a drawable resource, and selection
 * shows through the image's selected state and a white or transparent background. Taps go to an
 * optional listener.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.CollageRatioItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;

public class CollageRatioDelegate implements ItemDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public void convert(DelegateViewHolder holder, final DisplayableItem displayItem, int i) {
        // This unchecked cast relies on isForViewType having matched first. Any other item type
        // would throw ClassCastException.
        final CollageRatioItem item = (CollageRatioItem) displayItem;
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewIcon);
        View parentView = holder.getView(R.id.viewItemParent);
        holder.getItemView().getContext();
        imageView.setImageResource(item.getDrawableIcon());
        imageView.setSelected(item.isSelect());
        if (item.isSelect()){
            parentView.setBackgroundResource(R.drawable.bg_color_white);
        }else {
            parentView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // Replaced on each bind. With no listener set, the tap does nothing.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null){
                    mListenner.onCollageRatioClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplayableItem displayItem, int i) {
        return displayItem instanceof CollageRatioItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    public interface ItemListenner{
        void onCollageRatioClick(CollageRatioItem item);
    }
}
