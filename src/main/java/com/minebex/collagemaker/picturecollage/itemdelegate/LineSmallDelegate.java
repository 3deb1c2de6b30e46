/*
 * Gives LineSmallItem entries the fixed item_line_small layout; since convert does no binding,
 * every such row looks identical and depends only on that layout's contents.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.LineSmallItem;

public class LineSmallDelegate implements ItemDelegate<DisplayableItem> {
    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof LineSmallItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_small;
    }

    /**
     * Nothing to bind: no field of the item is read here and the row registers no click listener.
     */
    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
    }
}
