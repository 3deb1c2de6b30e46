/*
 * Shows a grid of image files with an optional multi-select mode. Normally a tap reports the file
 * and a "more" icon opens item actions. A long press turns on selection mode, after which rows
 * show a radio button and taps toggle membership in sparseArray. sparseArray maps the list
 * position to the file. Callbacks go through OnActionItemFile, and every state change rebinds rows
 * so the radio buttons and icons follow isSelectedFile.
 */
package com.fenrofen.photosdk.moreutils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.viewcustom.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPhotoAlbumAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<File> myCreativePaths;
    private Context context;
    private OnActionItemFile onClickListener;
    /**
     * When true, rows show the radio button instead of the more icon and taps toggle selection.
     */
    private boolean isSelectedFile = false;
    /**
     * Keys are positions in myCreativePaths, so entries refer to positions as they were when
     * selected.
     */
    public SparseArray<File> sparseArray;

    public MyPhotoAlbumAdapter(List<File> myCreativePaths, Context context) {
        this.myCreativePaths = myCreativePaths;
        this.context = context;
        sparseArray = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        return myCreativePaths.size();
    }

    @Override
    public MyPhotoAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.amo_sdk_item_photo_album, parent, false);

        return new MyPhotoAlbumAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindView(position);
    }

    public void setOnClickListener(OnActionItemFile listener) {
        onClickListener = listener;
    }

    public int getNumberItemSelected() {
        if (sparseArray == null) {
            return 0;
        }
        return sparseArray.size();
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView ivMyCreative;
        ImageView ivMore;
        RadioButton rbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMyCreative = itemView.findViewById(R.id.iv_frame);
            rbSelect = itemView.findViewById(R.id.cb_selected);
            ivMore = itemView.findViewById(R.id.iv_more);
        }

        @Override
        public void onBindView(int position) {
            final File file = myCreativePaths.get(position);

            Glide.with(context).load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivMyCreative);
            // The two views swap visibility, so only one of them shows at a time.
            rbSelect.setVisibility(isSelectedFile ? View.VISIBLE : View.GONE);
            ivMore.setVisibility(isSelectedFile ? View.GONE : View.VISIBLE);
            // Checked only in selection mode and when this position has an entry.
            rbSelect.setChecked(isSelectedFile && sparseArray != null && sparseArray.get(position) != null);
            itemView.setTag(file);
            // The listener captures this bind's position; the file is read back from the tag set
            // just above.
            itemView.setOnClickListener((v) -> {
                File file1 = (File) v.getTag();
                if (isSelectedFile) {
                    putItem(rbSelect, position, file1);
                    if (onClickListener != null) {
                        onClickListener.onSelectedItem(position, file1);
                    }
                } else {
                    onClickListener.onClickItem(position, file);
                }
            });
            itemView.setOnLongClickListener((v) -> {
                File file2 = (File) v.getTag();
                if (!isSelectedFile) {
                    // The first long press enters selection mode and selects this row.
                    // notifyDataSetChanged then rebinds every row so all rows show their radio
                    // buttons. Later long presses only toggle.
                    isSelectedFile = true;
                    putItem(rbSelect, position, file2);
                    if (onClickListener != null) {
                        onClickListener.onItemLongClick(position, file2);
                        onClickListener.onSelectedItem(position, file2);
                    }
                    notifyDataSetChanged();
                } else {
                    putItem(rbSelect, position, file2);
                }
                return true;
            });
            ivMore.setTag(file);
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = (File) v.getTag();
                    if (onClickListener != null) {
                        onClickListener.onClickMore(itemView, file);
                    }
                }
            });
        }
    }

    /**
     * Toggles one position. If the same file is already stored there, it is removed and unchecked;
     * otherwise it is stored and checked. Example: two calls for position 3 with the same file
     * leave position 3 empty again. notifyItemChanged then rebinds that row from the array.
     */
    public void putItem(RadioButton rbSelect, int position, File myCreative) {
        if (sparseArray == null) {
            return;
        }
        if (sparseArray.get(position) != null && sparseArray.get(position).equals(myCreative)) {
            sparseArray.remove(position);
            rbSelect.setChecked(false);
        } else {
            sparseArray.put(position, myCreative);
            rbSelect.setChecked(true);
        }

        notifyItemChanged(position);

    }

    public void clearAllSelected() {
        isSelectedFile = false;
        if (sparseArray != null) {
            sparseArray.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Fills every position 0..size-1 and turns on selection mode. It returns early for an empty
     * list, so the mode stays unchanged then.
     */
    public void setSelecteAllFile() {
        if(myCreativePaths == null || myCreativePaths.size() <= 0 || sparseArray ==null) return;
            isSelectedFile = true;
        for (int i = 0; i < myCreativePaths.size(); i++) {
            File myCreative = myCreativePaths.get(i);
            sparseArray.put(i, myCreative);
        }
        if (onClickListener != null) {
            // Passes 1 and null rather than a real position and file.
            onClickListener.onSelectedItem(1, null);
        }
        notifyDataSetChanged();
    }

    /**
     * SparseArray orders values by ascending key, so files come out in list order. Example:
     * selecting positions 4 then 1 yields [file1, file4].
     */
    public List<File> getListFileSelected() {
        if (sparseArray.size() > 0) {
            List<File> list = new ArrayList<>();
            for (int i = 0; i < sparseArray.size(); i++) {
                File myCreative = sparseArray.valueAt(i);
                list.add(myCreative);
            }
            return list;
        }
        return new ArrayList<>();
    }

    public interface OnActionItemFile {
        void onClickItem(int chooseValue, File myCreative);

        void onItemLongClick(int position, File myCreative);

        void onClickMore(View anchorView, File myCreative);

        void onSelectedItem(int position, File myCreative);
    }
}
