// Stand-in for Facebook Audience Network (not served here): the ad choices icon, an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation, int iconSizeDp) {
        super(context);
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
