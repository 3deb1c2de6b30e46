/*
 * A CrossBannerView that uses the entity's native picture as its media and, once bound, reports
 * display under CROSS_NATIVE.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.CrossEntity;

/**
 * A promoted app with its big native picture, where a native ad would go.
 */
public class CrossNativeView extends CrossBannerView {
    public CrossNativeView(Context context) {
        super(context);
    }

    public CrossNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCrossNative(CrossEntity entity) {
        if (bind(entity, "CROSS_NATIVE")) {
            track(false);
        }
    }

    public void setTagAd(boolean show) {
        // Same as showTagAd: both show or hide the Ad tag view.
        showTagAd(show);
    }

    @Override
    protected String mediaUrl(CrossEntity entity) {
        return entity.nativeUrl;
    }
}
