/*
 * Shows sticker categories as tabs and drives one shared sticker RecyclerView passed in from
 * outside. The constructor fills that shared list with the first category's images through
 * StickerThumbAdapter. Tapping a tab swaps in a StickerChildAdapter for that category, logs an
 * event, and redraws every tab so only the selected one is highlighted. selectedPosition is the
 * only selection state. It starts at 0 to match the first category shown.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.adapter.StickerThumbAdapter;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryViewHolder> {
    private int selectedPosition = 0;
    ArrayList<StickerImages> categories;
    RecyclerView recyclerView;
    OnItemSelectedListener listener;

    public StickerCategoryAdapter(ArrayList<StickerImages> categoryList, RecyclerView recyclerView, OnItemSelectedListener listener) {
        categories = categoryList;
        this.recyclerView = recyclerView;
        this.listener = listener;

        // With a null or empty list, the shared view keeps whatever adapter it already had.
        if (categories != null && categories.size() > 0) {
            StickerThumbAdapter adapter = new StickerThumbAdapter(categories.get(0).getImages(), listener);
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onBindViewHolder(final StickerCategoryViewHolder stickerCategoryViewHolder, final int position) {
        final StickerImages category = categories.get(position);
        stickerCategoryViewHolder.setItemTag(category);
        stickerCategoryViewHolder.setName(category.getName());
        stickerCategoryViewHolder.loadThumbnail(category.getDefaultImage());
        // Hands the shared view to the holder. The tap handler below therefore replaces the
        // adapter of that one view, whichever tab was tapped.
        stickerCategoryViewHolder.setChildRecyclerView(recyclerView, listener, position);

        // The name is hidden on every bind. The colors set below only show if the name is made
        // visible elsewhere.
        stickerCategoryViewHolder.nameView.setVisibility(View.GONE);

        if (selectedPosition == position) {
            stickerCategoryViewHolder.nameView.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.tab_color));
            stickerCategoryViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            stickerCategoryViewHolder.nameView.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.gray_aa));
            // INVISIBLE rather than GONE keeps the line's space, so tabs do not change size when
            // the selection moves.
            stickerCategoryViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }

        stickerCategoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // tab, so the old highlight clears and the new one appears. The child adapter
                // reuses the same event prefix for its own keys.
                selectedPosition = position;
                EventTracker.trackEvent("COLLAGE_CLICK_STICKER_CHOOSE_"+category.getName());
                stickerCategoryViewHolder.childRecyclerView.setAdapter(new StickerChildAdapter(category.getName(), category.getImages(), listener));
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public StickerCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bindView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_sticker_new_cate, parent, false);
        StickerCategoryViewHolder categoryHolder = new StickerCategoryViewHolder(bindView);
        return categoryHolder;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
