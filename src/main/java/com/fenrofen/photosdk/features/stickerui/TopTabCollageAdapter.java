/*
 * Shows a row of category icons linked to a ViewPager. Each tab shows the stickerCateDrawable of
 * the sticker entry at its position. It is marked selected when its position equals the indicator
 * position the superclass tracks. Tapping it moves the pager to that page. The tab count is taken
 * from the pager's adapter.
 */
package com.fenrofen.photosdk.features.stickerui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.assets.AssetsUtils;
import com.fenrofen.photosdk.assets.StickerAssetEntity;

public class TopTabCollageAdapter extends RecyclerTabLayout.Adapter<TopTabCollageAdapter.ViewHolder> {

    private PagerAdapter mAdapater;
    private Context context;

    public TopTabCollageAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        // The pager's adapter must already be set, because it is read only here and getItemCount
        // calls getCount on it later.
        this.mAdapater = mViewPager.getAdapter();
        this.context = context;
    }

    @Override
    public TopTabCollageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.amo_sdk_top_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(TopTabCollageAdapter.ViewHolder holder, int position) {
        // An icon is set only when the asset list has an entry at this position; otherwise a
        // reused holder keeps the image from its previous binding.
        if (AssetsUtils.initStickerPager().size() > 0 && AssetsUtils.initStickerPager().size() > position)
            holder.imageView.setImageResource(((StickerAssetEntity) AssetsUtils.initStickerPager().get(position)).stickerCateDrawable);
        holder.imageView.setSelected(position == getCurrentIndicatorPosition());
    }

    @Override
    public int getItemCount() {
        return mAdapater.getCount();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the holder's current position, so a recycled holder
                    // still opens the matching page.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
