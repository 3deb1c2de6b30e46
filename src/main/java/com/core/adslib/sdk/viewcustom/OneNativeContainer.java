package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * The native ad space of a screen. It holds the stored cross-promotion native, which shows only
 * when there is one, until a native ad fills and replaces it.
 */
public class OneNativeContainer extends FrameLayout {
    private CrossNativeView crossNativeView;

    public OneNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        crossNativeView = new CrossNativeView(context);
        addView(crossNativeView);
    }

    public CrossNativeView getCrossNativeView() {
        return crossNativeView;
    }

    public void setTrackingListenner(CrossTrackingListenner listenner) {
        crossNativeView.setListenner(listenner);
    }
}
