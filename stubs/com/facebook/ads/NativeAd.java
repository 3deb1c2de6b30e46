// Stand-in for Facebook Audience Network (not served here): a native ad with a media view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView media, ImageView icon, List<View> clickables) {
    }

    public void registerViewForInteraction(View view, MediaView media, List<View> clickables) {
    }
}
