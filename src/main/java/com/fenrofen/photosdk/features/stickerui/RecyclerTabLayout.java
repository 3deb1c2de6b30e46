/*
 * Links a RecyclerView of tabs to a ViewPager through the Adapter subclass, which holds the pager
 * and the selected index. setUpWithAdapter must be called before any selection happens, because
 * selectTab uses tabAdapter without a null check. It listens for page changes and syncs once with
 * the current page. Each selection stores the index in the adapter, rebinds all tabs and scrolls,
 * and onDraw later reads the stored index to place the underline.
 */
package com.fenrofen.photosdk.features.stickerui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs bound to a ViewPager: the page shown selects its tab, which is
 * scrolled into view and underlined. Tapping a tab is left to the adapter's holders.
 */
public class RecyclerTabLayout extends RecyclerView {
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Adapter<?> tabAdapter;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // This makes onDraw run, since the indicator is drawn there.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.WHITE);
        // The indicator height is 2 dp in pixels, rounded.
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        tabAdapter = adapter;
        setAdapter(adapter);
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // This is the initial sync, because the listener only fires on later page changes.
        selectTab(adapter.getViewPager().getCurrentItem());
    }

    private void selectTab(int position) {
        tabAdapter.setCurrentIndicatorPosition(position);
        // Rebinding every tab lets the holders read the new index from the adapter.
        tabAdapter.notifyDataSetChanged();
        scrollToPosition(position);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The holder is null when the selected tab is off screen or not laid out yet, such as just
        // after scrollToPosition. In that case nothing is drawn until a later frame finds it.
        ViewHolder holder = tabAdapter == null ? null : findViewHolderForAdapterPosition(tabAdapter.getCurrentIndicatorPosition());
        if (holder != null) {
            // The bar covers the tab's horizontal extent in this view's coordinates, along the
            // bottom edge.
            canvas.drawRect(holder.itemView.getLeft(), getHeight() - indicatorHeight, holder.itemView.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static abstract class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager mViewPager;
        /**
         * The index stays 0 until a tab is selected.
         */
        private int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
