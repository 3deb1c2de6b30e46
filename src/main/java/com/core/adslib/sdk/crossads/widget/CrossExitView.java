package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.CrossEntity;

/**
 * A promoted app with its pop-up picture, for the exit and pop-up dialogs (which report display).
 */
public class CrossExitView extends CrossBannerView {
    public CrossExitView(Context context) {
        super(context);
    }

    public CrossExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCrossExit(CrossEntity entity) {
        bind(entity, "CROSS_EXIT");
    }

    @Override
    protected String mediaUrl(CrossEntity entity) {
        return entity.popupUrl;
    }
}
