/*
 * Binds a CollageOperationItem to an icon-and-label row. The icon is a drawable resource and the
 * label is the item's name. Selection changes the label colour and the icon's selected state. Taps
 * go to an optional listener along with the bound item.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.CollageOperationItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;

public class CollageOperationDelegate implements ItemDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public void convert(DelegateViewHolder holder, final DisplayableItem displayItem, int i) {
        final CollageOperationItem item = (CollageOperationItem) displayItem;
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewIcon);
        TextView textView = (TextView) holder.getView(R.id.textViewItem);
        View parentView = holder.getView(R.id.viewItemParent);
        // The context is needed here to resolve the colour resources for the background and the
        // label.
        Context context = holder.getItemView().getContext();
        imageView.setImageResource(item.getDrawableIcon());
        imageView.setSelected(item.isSelect());
        textView.setText(item.getName());
        // Forced visible on each bind, whatever its state in the layout.
        textView.setVisibility(View.VISIBLE);
        // The row background is black whether or not the item is selected. Only the label colour
        // marks selection.
        parentView.setBackgroundColor(context.getResources().getColor(R.color.color_black));
        if (item.isSelect()){
            textView.setTextColor(context.getResources().getColor(R.color.white_ff));
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.text_title));
        }
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null){
                    // Read at tap time, so a listener set after binding still gets the tap, and
                    // with none set the tap is ignored.
                    mListenner.onCollageOperationClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplayableItem displayItem, int i) {
        return displayItem instanceof CollageOperationItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_operation;
    }

    public interface ItemListenner{
        void onCollageOperationClick(CollageOperationItem item);
    }
}
