/*
 * Binds the single-button PhotoEditorItem row, whose button opens MyGalleryActivity directly
 * instead of going through a listener as the other delegates do.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.PhotoEditorItem;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;

public class PhotoEditorDelegate implements ItemDelegate<DisplayableItem> {

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof PhotoEditorItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_photo_editor;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, int position) {
        // Neither the item nor the position is read, so every PhotoEditorItem row binds the same
        // way.
        Button buttonPhotoEdit = (Button) holder.getView(R.id.buttonPhotoEdit);
        // The item view's context is used both to build the Intent and to start it; the click
        // handler can capture it because it is effectively final.
        Context mContext = holder.getItemView().getContext();

        buttonPhotoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MyGalleryActivity.class));
            }
        });


    }
}
