/*
 * Binds StickerItem entries as category tabs showing a preview image and name, with a coloured
 * underline and title marking the selected tab. Appearance is reset on each bind from isSelected
 * and isShowIcon, and taps on the whole tab are handed to an optional listener with the position
 * and item.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.StickerItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class StickerDelegate implements ItemDelegate<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

    public interface DelegateListenner {
        void onItemClick(int position, StickerItem item);
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof StickerItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sticker;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        Context context = holder.getItemView().getContext();

        final StickerItem datum = (StickerItem) item;

        LinearLayout linearLayoutMain = (LinearLayout) holder.getView(R.id.linearLayoutMain);

        ImageView ivPreview = (ImageView) holder.getView(R.id.ivPreview);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        View mViewTab = (View) holder.getView(R.id.mViewTab);

        // The image is requested even when isShowIcon is false; the next line only controls
        // visibility, and GONE removes the preview from layout so the title takes its space.
        ImageLoader.loadWithPlaceholder(datum.getCategoryImage(), ivPreview);
        tvTitle.setText(datum.getCategoryName());
        ivPreview.setVisibility(datum.isShowIcon() ? View.VISIBLE : View.GONE);

        // Selected tabs colour both the title and the underline with tab_color; unselected tabs
        // use textColorPrimary and make the underline INVISIBLE, which keeps its space, so the tab
        // height stays the same in both states.
        if(datum.isSelected()) {
            linearLayoutMain.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(context.getResources().getColor(R.color.tab_color));
            mViewTab.setBackgroundColor(context.getResources().getColor(R.color.tab_color));
            mViewTab.setVisibility(View.VISIBLE);
        } else {
            linearLayoutMain.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            mViewTab.setVisibility(View.INVISIBLE);
        }

        linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up on tap, so a listener attached after binding still works; with none
                // attached the tap does nothing.
                if (mListenner != null) {
                    mListenner.onItemClick(position, datum);
                }
            }
        });
    }
}
