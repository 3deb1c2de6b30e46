/*
 * Shows a PhotoItem as an image button whose picture is loaded from the item's file content URI
 * through ImageLoader.loadUri, and reports taps to an optional listener.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageButton;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.PhotoItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

public class PhotoDelegate implements ItemDelegate<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

    /**
     * Receives only the bound position, not the item, so a handler that needs the PhotoItem must
     * look it up in its own list by that index.
     */
    public interface DelegateListenner {
        void onItemClick(int position);
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof PhotoItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_photo;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        holder.getItemView().getContext();

        final PhotoItem datum = (PhotoItem) item;

        ImageButton ivMyPhoto = (ImageButton) holder.getView(R.id.imageViewItem);
        // getFile must be non-null, since getContentUri is called on its result directly.
        ImageLoader.loadUri(datum.getFile().getContentUri(), ivMyPhoto);
        ivMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tap a no-op.
                if (mListenner != null) {
                    mListenner.onItemClick(position);
                }
            }
        });
    }
}
