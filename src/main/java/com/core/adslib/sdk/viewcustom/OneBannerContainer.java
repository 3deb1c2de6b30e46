package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.widget.CrossBannerView;

/**
 * The banner space of a screen: a banner ad fills the frame container, over the stored
 * cross-promotion banner, which shows only when there is one.
 */
public class OneBannerContainer extends FrameLayout {
    private CrossBannerView crossBannerView;
    private FrameLayout frameContainer;

    public OneBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        crossBannerView = new CrossBannerView(context);
        addView(crossBannerView);
        frameContainer = new FrameLayout(context);
        addView(frameContainer);
    }

    public CrossBannerView getCrossBannerView() {
        return crossBannerView;
    }

    public FrameLayout getFrameContainer() {
        return frameContainer;
    }

    public void setTrackingListenner(CrossTrackingListenner listenner) {
        crossBannerView.setListenner(listenner);
    }
}
