/*
 * Binds MenuLeftItem entries as menu rows showing a title and icon, and forwards taps on the whole
 * row to an optional listener. Unlike the other listeners in this package, onItemClick here takes
 * the item first and the position second.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.MenuLeftItem;

public class MenuLeftDelegate implements ItemDelegate<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

    public interface DelegateListenner {
        void onItemClick(MenuLeftItem item, int position);
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof MenuLeftItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_left;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        holder.getItemView().getContext();

        final MenuLeftItem datum = (MenuLeftItem) item;

        LinearLayout linearLayoutParent = (LinearLayout) holder.getView(R.id.linearLayoutParent);
        TextView textView = (TextView) holder.getView(R.id.textViewItem);
        ImageView imageViewIcon = (ImageView) holder.getView(R.id.imageViewIcon);

        textView.setText(datum.getTitle());
        // getIconDrawable has to return a drawable resource id, because setImageResource expects
        // one.
        imageViewIcon.setImageResource(datum.getIconDrawable());

        linearLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time; if no listener has been set, the tap is dropped without
                // effect. The position passed is the one captured when this row was bound.
                if (mListenner != null) {
                    mListenner.onItemClick(datum, position);
                }
            }
        });
    }
}
