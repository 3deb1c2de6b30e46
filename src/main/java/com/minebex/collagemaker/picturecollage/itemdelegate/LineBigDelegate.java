/*
 * Maps LineBigItem entries to the item_line_big layout and binds nothing, so each such row shows
 * only what the layout itself draws.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.LineBigItem;

public class LineBigDelegate implements ItemDelegate<DisplayableItem> {
    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof LineBigItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_big;
    }

    /**
     * Empty: the row reads no data from the item and takes no clicks.
     */
    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
    }
}
