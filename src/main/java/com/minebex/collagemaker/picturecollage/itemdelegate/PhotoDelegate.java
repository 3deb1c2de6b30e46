package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageButton;

import b.g.a.a.b.a_2;
import b.g.a.a.b.c_2;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.PhotoItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

/**
 * Binds PhotoItem images as image buttons. The listener receives only the position, not the item.
 */
public class PhotoDelegate implements a_2<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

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
    public void convert(c_2 holder, DisplayableItem item, final int position) {
        holder.b().getContext();

        final PhotoItem datum = (PhotoItem) item;

        ImageButton ivMyPhoto = (ImageButton) holder.c(R.id.imageViewItem);
        // The image is loaded from the file's content URI, so getFile must not return null.
        ImageLoader.loadUri(datum.getFile().getContentUri(), ivMyPhoto);
        // The tap is ignored without a listener. The position sent is the one from bind time.
        ivMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemClick(position);
                }
            }
        });
    }
}
