/*
 * Binds HomeItem entries as home-screen buttons made of an icon, a label and a background selector
 * picked from the item's type string. Taps anywhere on the button area go to an optional listener
 * together with the position and item. isForViewType accepts only HomeItem, and convert maps each
 * known type string to its selector drawable.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.HomeItem;

public class HomeDelegate implements ItemDelegate<DisplayableItem> {

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

    public interface DelegateListenner {
        void onItemHomeClick(int position, HomeItem item);
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof HomeItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_new;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        holder.getItemView().getContext();

        final HomeItem datum = (HomeItem) item;

        ImageView imageViewButton = (ImageView) holder.getView(R.id.imageViewItem);
        TextView textViewButton = (TextView) holder.getView(R.id.textViewItem);
        LinearLayout linearLayoutButton = (LinearLayout) holder.getView(R.id.viewItemParent);
        textViewButton.setText(datum.getName());
        // getImageStatic must return a drawable resource id, since it goes straight to
        // setImageResource.
        imageViewButton.setImageResource(datum.getImageStatic());

        // Background selector depends on the home item type
        String type = datum.getType();
        // The type must be non-null, otherwise contentEquals throws NullPointerException; matching
        // is exact and case-sensitive, so for example "collage_frame" matches none of the
        // branches. A type outside these seven leaves the background as it already was.
        if (type.contentEquals("Collage_template_grid")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_collage_selector);
        } else if (type.contentEquals("Collage_template_shape")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_shape_selector);
        } else if (type.contentEquals("Collage_frame")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_frame_selector);
        } else if (type.contentEquals("Collage_camera")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_camera_selector);
        } else if (type.contentEquals("Collage_ads")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_ads_selector);
        } else if (type.contentEquals("Collage_pro_version")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_proversion_selector);
        } else if (type.contentEquals("Collage_live_photo")) {
            linearLayoutButton.setBackgroundResource(R.drawable.btn_home_creative_selector);
        }

        linearLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at tap time, so clicks on rows bound before
                // setDelegateListenner still reach it once it is set; with none set the tap does
                // nothing.
                if (mListenner != null) {
                    mListenner.onItemHomeClick(position, datum);
                }
            }
        });
    }
}
