/*
 * Shows one category's sticker paths as 72 dp high thumbnails, loaded through MyGlideUtil from the
 * app's assets. On a tap it reads the same asset into a Bitmap with AssetBitmapUtil and passes it,
 * together with the category, to the listener. The path list is held as given and read at bind
 * time and tap time.
 */
package com.fenrofen.photosdk.features.stickerui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.photosdk.utils.AssetBitmapUtil;
import com.fenrofen.photosdk.utils.MyGlideUtil;

import java.util.List;

/**
 * The stickers of one category as thumbnails; a tap hands the sticker's image to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private final Context context;
    private final List<String> stickerPaths;
    /**
     * The category is passed back unchanged with every tap.
     */
    private final int category;
    private final OnClickStickerListener listener;

    public StickerAdapter(Context context, List<String> stickerPaths, int category, OnClickStickerListener listener) {
        this.context = context;
        this.stickerPaths = stickerPaths;
        this.category = category;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // 72 dp is converted to pixels, and the width fills the cell.
        int size = Math.round(72 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The prefix turns a relative path such as sticker/tie/1.png into a URI within the app's
        // assets.
        MyGlideUtil.loadGlideImage(context, "file:///android_asset/" + stickerPaths.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return stickerPaths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
            // The position is read when the tap happens rather than when the holder is created,
            // because a recycled holder is rebound to other positions. The bitmap is loaded again
            // on every tap, on the thread that handles the click.
            itemView.setOnClickListener(v -> listener.addSticker(category,
                    AssetBitmapUtil.load(context, stickerPaths.get(getAdapterPosition()))));
        }
    }

    public interface OnClickStickerListener {
        void addSticker(int category, Bitmap bitmap);
    }
}
