/*
 * Binds the MenuHeaderItem header row: it caches three indicator images on the delegate, resets
 * the indicator to the first image, and shows either a pro badge or an intercept layout depending
 * on AdsTestUtils.isInAppPurchase. Indicator state lives in fields rather than in the holder, so
 * mImgList and mLastSelectPosition refer to the most recently bound header. A tap on the header
 * icon reaches the listener only while no in-app purchase is recorded.
 */
package com.minebex.collagemaker.picturecollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import base.recycler.delegate.adapter.ItemDelegate;
import base.recycler.delegate.adapter.DelegateViewHolder;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.classes.InterceptRelativeLayout;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.MenuHeaderItem;

import java.util.ArrayList;
import java.util.List;

public class MenuHeaderDelegate implements ItemDelegate<DisplayableItem> {

    private InterceptRelativeLayout mRelaIntercept1;

    /**
     * Index into mImgList of the indicator last drawn as selected; it starts at 0, so a first call
     * of changeUI with select 0 redraws nothing.
     */
    private int mLastSelectPosition = 0;
    private int mCurrentSelect = 0;
    private List<ImageView> mImgList = new ArrayList<>();
    private ImageView mImg1, mImg2, mImg3;
    private ImageView mCurrentImg, mLastImg;

    private RecyclerView mRecycler_1;

    /**
     * Swaps drawables only when select differs from mLastSelectPosition; for example with
     * mLastSelectPosition 2, changeUI(context, 0) marks img_1 selected and img_3 unselected, then
     * stores 0. Both indexes must lie in 0..2 because mImgList holds three images.
     */
    private void changeUI(Context context, int select) {
        if (select != mLastSelectPosition) {
            mImgList.get(select).setImageDrawable(context.getResources().getDrawable(R.drawable.circle_white_selected));
            mImgList.get(mLastSelectPosition).setImageDrawable(context.getResources().getDrawable(R.drawable.cirque_white_unselect));
            mLastSelectPosition = select;
        }
    }

    public void setDelegateListenner(DelegateListenner listenner) {
        mListenner = listenner;
    }

    public DelegateListenner mListenner;

    public interface DelegateListenner {
        void onItemPremiumClick();
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof MenuHeaderItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_header;
    }

    @Override
    public void convert(DelegateViewHolder holder, DisplayableItem item, final int position) {
        final Context context = holder.getItemView().getContext();

        final MenuHeaderItem datum = (MenuHeaderItem) item;

        ImageView imageViewIconPro = (ImageView) holder.getView(R.id.imageview_header_icon_pro);
        ImageView imageViewIcon = (ImageView) holder.getView(R.id.imageview_header_icon);


        mRelaIntercept1 = (InterceptRelativeLayout) holder.getView(R.id.rela_intercept_1);
        mRelaIntercept1.setIntercept(false);
        mImg1 = (ImageView) holder.getView(R.id.img_1);
        mImg2 = (ImageView) holder.getView(R.id.img_2);
        mImg3 = (ImageView) holder.getView(R.id.img_3);
        mRecycler_1 = (RecyclerView) holder.getView(R.id.recyclerViewProVersion);

        // Refilled on every bind so the indices used by changeUI point at this holder's images
        // rather than those of a previously bound view.
        mImgList.clear();
        mImgList.add(mImg1);
        mImgList.add(mImg2);
        mImgList.add(mImg3);

        changeUI(context, 0);

        if (AdsTestUtils.isInAppPurchase(context)) {
            mRelaIntercept1.setVisibility(View.GONE);
            imageViewIconPro.setVisibility(View.VISIBLE);
        } else {
            mRelaIntercept1.setVisibility(View.VISIBLE);
            imageViewIconPro.setVisibility(View.GONE);
        }

        imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase is checked again at tap time, so a purchase recorded after binding
                // stops further premium callbacks even before the row is rebound.
                if (!AdsTestUtils.isInAppPurchase(context)) {
                    if (mListenner != null) {
                        mListenner.onItemPremiumClick();
                    }
                }
            }
        });
    }
}
