/*
 * Binds a tab strip of category icons to a ViewPager. Each position shows the stickerCateDrawable
 * of the matching sticker entry and is flagged selected when it equals the superclass's indicator
 * position. A tap switches the pager to that page. The number of tabs is the pager adapter's page
 * count.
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

public class TopTabEditorAdapter extends RecyclerTabLayout.Adapter<TopTabEditorAdapter.ViewHolder> {

    private PagerAdapter mAdapater;
    private Context context;

    public TopTabEditorAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        // The adapter is captured once from the pager, so the pager needs it before this
        // constructor runs.
        this.mAdapater = mViewPager.getAdapter();
        this.context = context;
    }

    @Override
    public TopTabEditorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.amo_sdk_top_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(TopTabEditorAdapter.ViewHolder holder, int position) {
        // The asset list is read up to three times per bind, and its elements are cast to
        // StickerAssetEntity. When the list is shorter than the tab count, this tab keeps whatever
        // image its view already had.
        if (AssetsUtils.initStickerPager().size() > 0 && AssetsUtils.initStickerPager().size() > position)
            holder.imageView.setImageResource(((StickerAssetEntity) AssetsUtils.initStickerPager().get(position)).stickerCateDrawable);
        holder.imageView.setSelected(position == getCurrentIndicatorPosition());
    }

    @Override
    public int getItemCount() {
        return mAdapater.getCount();
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's live adapter position rather than a bound value, so
                    // recycling does not send the pager to a stale page.
                    getViewPager().setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
