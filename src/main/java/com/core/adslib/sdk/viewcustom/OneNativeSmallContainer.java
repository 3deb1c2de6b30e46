package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * The native ad space for the small native templates; it behaves as OneNativeContainer.
 */
public class OneNativeSmallContainer extends OneNativeContainer {
    public OneNativeSmallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossNativeView getCrossNativeViewSmall() {
        return getCrossNativeView();
    }
}
