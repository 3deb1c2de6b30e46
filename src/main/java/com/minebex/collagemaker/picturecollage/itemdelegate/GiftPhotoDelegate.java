/*
 * Binds GiftPhotoItem entries as selectable text rows: the name is shown, the item's selected flag
 * is mirrored onto the TextView, and a tap on the text is forwarded with its position and item to
 * an optional listener.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.TextView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.GiftPhotoItem;

public class GiftPhotoDelegate implements ItemDelegate<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

    public interface DelegateListenner {
        void onItemClick(int position, GiftPhotoItem item);
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof GiftPhotoItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gift_photo;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        holder.getItemView().getContext();

        final GiftPhotoItem datum = (GiftPhotoItem) item;

        TextView textViewItem = (TextView) holder.getView(R.id.textViewItem);
        textViewItem.setText(datum.getName());
        // setSelected changes the view's selected state, which any state-list background or text
        // colour in item_gift_photo can react to; it is set on every bind so a reused row does not
        // keep its previous item's state.
        textViewItem.setSelected(datum.isSelected());
        textViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemClick(position, datum);
                }
            }
        });
    }
}
