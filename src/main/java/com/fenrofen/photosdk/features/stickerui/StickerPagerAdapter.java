/*
 * Supplies ViewPager pages for sticker categories, one page per entry of listSticker. Each page is
 * inflated anew with a four-column grid, whose StickerAdapter shows that entry's stickerPaths. The
 * page view is also handed back as the pager's key object, which isViewFromObject and destroyItem
 * rely on.
 */
package com.fenrofen.photosdk.features.stickerui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.assets.StickerAssetEntity;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {
    public Context mContext;
    public StickerAdapter.OnClickStickerListener mListener;
    public List<StickerAssetEntity> listSticker = new ArrayList<>();

    public StickerPagerAdapter(Context mContext, List<StickerAssetEntity> listSticker, StickerAdapter.OnClickStickerListener mListener) {
        this.mContext = mContext;
        // The caller's list is kept by reference, so getCount follows its current size.
        this.listSticker = listSticker;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return listSticker.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // instantiateItem returns the page view itself as the key, so equality with the view is
        // the match.
        return arg0.equals(arg1);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.amo_sdk_sticker_items, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The page index goes along with the listener, so a tap inside the grid can be tied to the
        // category this page shows.
        StickerAdapter adapter = new StickerAdapter(mContext, listSticker.get(position).stickerPaths, position, mListener);
        recyclerView.setAdapter(adapter);
        container.addView(view);
        return view;
    }
}
