package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import b.g.a.a.b.a_2;
import b.g.a.a.b.c_2;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.PhotoEditorItem;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;

/**
 * Row for PhotoEditorItem whose button opens MyGalleryActivity directly. No listener is involved.
 */
public class PhotoEditorDelegate implements a_2<DisplayableItem> {

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof PhotoEditorItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_photo_editor;
    }

    @Override
    public void convert(c_2 holder, DisplayableItem item, int position) {
        Button buttonPhotoEdit = (Button) holder.c(R.id.buttonPhotoEdit);
        Context mContext = holder.b().getContext();

        buttonPhotoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the activity with the context read at bind time. Neither the item nor the
                // position plays any part in the tap.
                mContext.startActivity(new Intent(mContext, MyGalleryActivity.class));
            }
        });


    }
}
