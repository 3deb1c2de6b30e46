package com.minebex.collagemaker.picturecollage.itemdelegate;

import b.g.a.a.b.a_2;
import b.g.a.a.b.c_2;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.LineBigItem;

/**
 * Row for LineBigItem drawn entirely by its layout. convert binds no data and sets no tap
 * handling.
 */
public class LineBigDelegate implements a_2<DisplayableItem> {
    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof LineBigItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_big;
    }

    @Override
    public void convert(c_2 holder, DisplayableItem item, final int position) {
    }
}
