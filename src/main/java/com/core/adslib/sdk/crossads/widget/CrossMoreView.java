/*
 * Lists promoted apps vertically inside a ScrollView, building one CrossBannerView per entity and
 * reporting each row's display.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;

import java.util.ArrayList;

/**
 * A scrolling list of promoted apps, one banner row each.
 */
public class CrossMoreView extends ScrollView {
    private final LinearLayout list;
    private CrossTrackingListenner listenner;

    public CrossMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.listenner = listenner;
    }

    public void initCrossMore(ArrayList<CrossEntity> entities) {
        // Old rows are removed, so each call shows only the list it is given; the list must not be
        // null, since it is iterated directly.
        list.removeAllViews();
        for (CrossEntity entity : entities) {
            CrossBannerView row = new CrossBannerView(getContext());
            // The listener is set before bind, so the row's clicks and the display event below are
            // reported; a null entity in the list gives a hidden row and no event.
            row.setListenner(listenner);
            row.bind(entity, "CROSS_MORE");
            list.addView(row);
            row.track(false);
        }
    }
}
