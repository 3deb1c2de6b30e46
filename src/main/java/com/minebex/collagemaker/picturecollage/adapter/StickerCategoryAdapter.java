/*
 * Lists sticker categories as tabs and switches a second, shared RecyclerView to show the
 * thumbnails of the chosen category. selectedPosition is the state that links the two. Binding a
 * row colours its name and shows or hides its underline based on that value. A click updates it,
 * puts a new StickerThumbAdapter on the shared recycler and rebinds all rows.
 */
package com.minebex.collagemaker.picturecollage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;
import com.minebex.collagemaker.picturecollage.viewholder.CategoryViewHolder;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    /**
     * Index of the highlighted category; starts at 0 to match the thumbnails the constructor
     * shows.
     */
    private int selectedPosition = 0;
    ArrayList<StickerImages> categories;
    RecyclerView recyclerView;
    OnItemSelectedListener listener;

    public StickerCategoryAdapter(ArrayList<StickerImages> data, RecyclerView recyclerView, OnItemSelectedListener listener) {
        this.categories = data;
        this.recyclerView = recyclerView;
        this.listener = listener;
        // With a non-empty list, the first category's images appear before any tap; with null or
        // empty data the shared recycler is left unchanged.
        if(data != null && data.size() > 0) {
            this.recyclerView.setAdapter(new StickerThumbAdapter(categories.get(0).getImages(), this.listener));
        }
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        final StickerImages category = categories.get(position);
        holder.bindCategory(category);
        holder.setCategoryName(category.getName());
        holder.loadThumb(category.getDefaultImage());
        // Gives the holder the shared thumbnail recycler so its click listener can swap that
        // recycler's adapter.
        holder.bindRecycler(recyclerView, listener, position);

        // Only the row equal to selectedPosition gets tab_color and a visible underline; every
        // other row is drawn gray_aa with the line invisible.
        if(selectedPosition == position) {
            holder.categoryName.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.tab_color));
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.categoryName.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.gray_aa));
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection. notifyDataSetChanged
                // then rebinds every row, so the old tab loses its highlight; e.g. tapping row 2
                // after row 0 recolours both.
                selectedPosition = position;
                holder.recyclerView.setAdapter(new StickerThumbAdapter(category.getImages(), listener));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_image_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
