/*
 * Wires a StickerPagerAdapter, built from AssetsUtils.initStickerPager, into a ViewPager and links
 * a RecyclerTabLayout to it through TopTabEditorAdapter. The test then checks that tapping tab 3
 * turns the pager to page 3, moves the adapter's indicator and selects the tab's image. It also
 * checks that tapping a sticker on that page calls the listener once with the category and the
 * sticker's bitmap. The listener stores each pick as a category and bitmap pair in picked.
 */
package com.fenrofen.photosdk.features.stickerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.assets.AssetsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    @Test
    public void tappingATabShowsItsCategoryAndTappingAStickerHandsOverItsImage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Object[]> picked = new ArrayList<>();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new StickerPagerAdapter(activity, AssetsUtils.initStickerPager(),
                (category, bitmap) -> picked.add(new Object[]{category, bitmap})));
        RecyclerTabLayout tabs = new RecyclerTabLayout(activity, null);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT; fixed heights give the tabs and pager a real layout, so view holders
        // and page children exist.
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 150));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 600));
        activity.setContentView(root);
        TopTabEditorAdapter adapter = new TopTabEditorAdapter(pager, activity);
        tabs.setUpWithAdapter(adapter);
        ShadowLooper.idleMainLooper();

        // The tab tap scrolls the pager smoothly; idling two seconds and calling computeScroll let
        // that scroll finish before the current item is read.
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pager.computeScroll();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, adapter.getCurrentIndicatorPosition());
        assertTrue(tabs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).isSelected());

        RecyclerView page = null;
        // Only the page whose left edge equals the pager's scrollX is the one on screen; its
        // neighbours are laid out on either side.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = (RecyclerView) pager.getChildAt(i);
        }
        // The sticker at position 1 of category 3 reaches the listener as a bitmap 32 pixels wide.
        page.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, picked.size());
        assertEquals(3, picked.get(0)[0]);
        assertEquals(32, ((Bitmap) picked.get(0)[1]).getWidth());
    }
}
