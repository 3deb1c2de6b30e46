/*
 * Renders FrameItem entries of a DisplayableItem list as thumbnail rows and reports taps to one
 * optional listener. isForViewType claims only FrameItem instances, getItemViewLayoutId supplies
 * item_frame_collage, and convert binds one item's preview and wires the click on its whole row.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.FrameItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class FrameDelegate implements ItemDelegate<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    /**
     * Public and nullable; a tap that arrives while it is null does nothing.
     */
    public DelegateListenner mListenner;

    public interface DelegateListenner {
        void onItemClick(int position, FrameItem item);
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof FrameItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_frame_collage;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        holder.getItemView().getContext();

        // The cast relies on the item having passed isForViewType; any other DisplayableItem would
        // throw ClassCastException here.
        final FrameItem datum = (FrameItem) item;

        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.linearLayoutMain);
        ImageView imageViewIcon = (ImageView) holder.getView(R.id.ivIcon);

        ProgressBar loading = (ProgressBar) holder.getView(R.id.loading);
        ImageLoader.loadThumbnail(datum.getPreview(), imageViewIcon);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListenner is read when the tap happens, not when the row is bound, so a
                // listener set after binding still receives clicks on rows that already exist,
                // each reporting the position captured at bind time.
                if (mListenner != null) {
                    mListenner.onItemClick(position, datum);
                }
            }
        });
    }
}
