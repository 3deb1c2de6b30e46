/*
 * Builds, in code, a horizontal strip of promoted apps: one icon-over-title column per entity,
 * then a More column. It reports display and click events to the listener. initCrossIcon rebuilds
 * the strip on each call, and the listener should be set first, because display events are sent
 * while the strip is built.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;

import java.util.ArrayList;

/**
 * A row of promoted app icons, ending in a "More" entry that reports onSponsoredAllClick. GONE
 * while there is no entity.
 */
public class CrossIconView extends HorizontalScrollView {
    private final LinearLayout row;
    private CrossTrackingListenner listenner;

    public CrossIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        setVisibility(GONE);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.listenner = listenner;
    }

    public void initCrossIcon(ArrayList<CrossEntity> entities) {
        // Clearing first makes repeated calls replace the strip instead of appending to it.
        row.removeAllViews();
        setVisibility(entities == null || entities.isEmpty() ? GONE : VISIBLE);
        if (getVisibility() == GONE) {
            return;
        }
        for (CrossEntity entity : entities) {
            addItem(entity.title, entity.iconUrl).setOnClickListener(v -> {
                CrossBannerView.openStore(getContext(), entity);
                if (listenner != null) {
                    listenner.onClickView("CROSS_ICON_CLICK_" + entity.id);
                }
            });
            if (listenner != null) {
                // One display event per entity at build time, e.g. CROSS_ICON_DISPLAY_7, whether
                // or not the icon has been scrolled into sight.
                listenner.onDisplayView("CROSS_ICON_DISPLAY_" + entity.id);
            }
        }
        // The More entry gets a null icon url, so loadImage hides its image and only the label
        // shows.
        addItem("More", null).setOnClickListener(v -> {
            if (listenner != null) {
                listenner.onSponsoredAllClick("CROSS_ICON_SPONSORED");
            }
        });
    }

    /** Adds a column of an icon over its title. */
    private LinearLayout addItem(String title, String iconUrl) {
        // 48 dp in pixels: at density 2.0 the icon is 96 px square and each column is 192 px wide.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        CrossBannerView.loadImage(icon, iconUrl);
        TextView label = new TextView(getContext());
        label.setText(title);
        item.addView(label);
        // Each column is twice the icon width, so the title has room beneath the icon.
        row.addView(item, new LinearLayout.LayoutParams(size * 2, LayoutParams.WRAP_CONTENT));
        return item;
    }
}
