/*
 * Reserves rows for MarginRightItem entries using the item_margin_right layout, whose content
 * alone determines what appears, because convert leaves the holder untouched.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.MarginRightItem;

public class MarginRightDelegate implements ItemDelegate<DisplayableItem> {
    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof MarginRightItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_margin_right;
    }

    /**
     * Empty: the row needs no data from the item and registers no click listener.
     */
    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
    }

}
