/*
 * Supplies a RecyclerView with one row per editing tool, each showing a label and an icon, and
 * reports a tap back as an OperationType. One of two constructors fills a fixed list of ToolModel
 * entries, and the order of that list is the order of the rows. onCreateViewHolder inflates a row
 * whose ViewHolder sets its click handler once. onBindViewHolder then only refreshes the text and
 * icon for a position. A tap looks the tool up by the holder's current layout position and passes
 * its type to the OnItemSelected callback given at construction.
 */
package com.fenrofen.photosdk.operation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.photosdk.R;

import java.util.ArrayList;
import java.util.List;

public class EditorOperationAdapter extends RecyclerView.Adapter<EditorOperationAdapter.ViewHolder> {
    /**
     * Callback the host implements; it receives only the tool's type, not its name or position.
     */
    public interface OnItemSelected {
        void onToolSelected(OperationType operationType);
    }

    /**
     * Read on every count, bind and tap, so a change to it shows only after the RecyclerView is
     * told of it.
     */
    public List<ToolModel> mToolList = new ArrayList<>();
    public OnItemSelected mOnItemSelected;

    private boolean isBeauty;
    private int operationType;

    /**
     * Builds the photo-editor tool set: eleven fixed tools, plus Beauty as a twelfth, last row
     * when isBeauty is true.
     */
    public EditorOperationAdapter(OnItemSelected onItemSelected, boolean isBeauty, int operationType) {
        mOnItemSelected = onItemSelected;
        this.isBeauty = isBeauty;
        this.operationType = operationType;
        mToolList.add(new ToolModel("Crop", R.drawable.ic_crop_3, OperationType.CROP));
        mToolList.add(new ToolModel("Adjust", R.drawable.ic_adjust_1, OperationType.ADJUST));
        mToolList.add(new ToolModel("Filter", R.drawable.ic_filter_effect_1, OperationType.FILTER));
        mToolList.add(new ToolModel("Overlay", R.drawable.ic_overlay_3, OperationType.OVERLAY));
        mToolList.add(new ToolModel("Sticker", R.drawable.ic_sticker_4, OperationType.STICKER));
        mToolList.add(new ToolModel("Text", R.drawable.ic_text, OperationType.TEXT));
        mToolList.add(new ToolModel("Fit", R.drawable.ic_fit, OperationType.INSTA));
        mToolList.add(new ToolModel("Blur", R.drawable.ic_focus_blur_1, OperationType.BLUR));
        mToolList.add(new ToolModel("Splash", R.drawable.ic_splash_1, OperationType.SPLASH));
        mToolList.add(new ToolModel("Brush", R.drawable.ic_paint, OperationType.BRUSH));
        mToolList.add(new ToolModel("Mosaic", R.drawable.ic_mosaic_1, OperationType.MOSAIC));
        if(this.isBeauty)
        mToolList.add(new ToolModel("Beauty", R.drawable.ic_beauty_1, OperationType.BEAUTY));
    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ToolModel item = mToolList.get(position);
        viewHolder.txtTool.setText(item.mToolName);
        viewHolder.imgToolIcon.setImageResource(item.mToolIcon);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder view = new ViewHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.amo_sdk_row_editing_tools, viewGroup, false));
        return view;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToolIcon;
        TextView txtTool;
        ConstraintLayout wrapTool;

        ViewHolder(View view) {
            super(view);
            imgToolIcon = (ImageView) view.findViewById(R.id.imgToolIcon);
            txtTool = (TextView) view.findViewById(R.id.txtTool);
            wrapTool = (ConstraintLayout) view.findViewById(R.id.wrapTool);
            // The listener is set once per holder, so it resolves the item at tap time through
            // getLayoutPosition rather than a position captured at bind. The callback is called
            // without a null check, so a non-null one is required.
            wrapTool.setOnClickListener(view2 -> {
                mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType);
            });
        }

    }

    /**
     * Builds the collage tool set of seven tools, Layout first and Bg last, sharing Filter,
     * Sticker and Text with the other constructor.
     */
    public EditorOperationAdapter(OnItemSelected onItemSelected, boolean isHipsto) {
        mOnItemSelected = onItemSelected;
        mToolList.add(new ToolModel("Layout", R.drawable.ic_vec_collage, OperationType.LAYOUT));
        mToolList.add(new ToolModel("Border", R.drawable.ic_vec_border, OperationType.BORDER));
        mToolList.add(new ToolModel("Ratio", R.drawable.ic_vec_ratio, OperationType.RATIO));
        mToolList.add(new ToolModel("Filter", R.drawable.ic_filter_effect_1, OperationType.FILTER));
        mToolList.add(new ToolModel("Sticker", R.drawable.ic_sticker_4, OperationType.STICKER));
        mToolList.add(new ToolModel("Text", R.drawable.ic_text, OperationType.TEXT));
        mToolList.add(new ToolModel("Bg", R.drawable.background_icon, OperationType.BACKGROUND));
    }

    /**
     * Pairs a display label and drawable resource with the OperationType sent on tap.
     */
    class ToolModel {
        public String mToolName;
        public int mToolIcon;
        public OperationType mToolType;

        ToolModel(String toolName, int toolIcon, OperationType toolType) {
            mToolName = toolName;
            mToolIcon = toolIcon;
            mToolType = toolType;
        }
    }
}
