// Stand-in for Google Mobile Ads (pre-20 API, not served here): an Ad Manager interstitial. A load
// answers no fill on the main looper, so it is never loaded and show does nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class PublisherInterstitialAd {
    private AdListener listener;
    private boolean loading;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(PublisherAdRequest request) {
        loading = true;
        LoadAdError.answerNoFill(error -> {
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public void show() {
    }
}
