/*
 * Binds a CollageFrameItem to the shared grid row. ImageLoader loads the icon from the item's
 * asset path without a transition, and selection shows as a white or transparent background. A tap
 * is passed to the listener if one is set.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.CollageFrameItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class CollageFrameDelegate implements ItemDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public void convert(DelegateViewHolder holder, final DisplayableItem displayItem, int i) {
        // This unchecked cast relies on isForViewType having matched first. Any other
        // DisplayableItem would throw ClassCastException.
        final CollageFrameItem item = (CollageFrameItem) displayItem;
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewIcon);
        View parentView = holder.getView(R.id.viewItemParent);
        holder.getItemView().getContext();
        ImageLoader.loadWithoutTransition(item.getAssetIcon(), imageView);
        if (item.isSelect()){
            parentView.setBackgroundResource(R.drawable.bg_color_white);
        }else {
            parentView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // Each bind replaces the old click listener with a new one, so a tap always reports the
        // item most recently bound to this row.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null){
                    mListenner.onCollageFrameClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplayableItem displayItem, int i) {
        return displayItem instanceof CollageFrameItem;
    }

    /**
     * The layout must contain imageViewIcon and viewItemParent, because convert looks both up.
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    public interface ItemListenner{
        void onCollageFrameClick(CollageFrameItem item);
    }
}
