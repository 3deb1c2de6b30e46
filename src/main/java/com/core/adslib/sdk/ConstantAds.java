/*
 * Static fields that the ad utilities write and read to pass loaded ads and counts between
 * screens; nothing here loads or clears them.
 */
package com.core.adslib.sdk;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Process-wide ad slots shared by the preload utilities, and the counters that space out pop-ups.
 */
public class ConstantAds {
    /**
     * Static, so these counts are shared by every screen and start again from zero only when the
     * process restarts.
     */
    public static int countDiscard = 0;
    public static int countPreviewPhoto = 0;

    /**
     * Set by OneFacebookBannerUtils.preloadBannerFacebook when a banner fills; that class does not
     * destroy it on ON_DESTROY, so another screen can still show it.
     */
    public static AdView BANNER_FACEBOOK_CACHE;
    public static AdView adViewFb;
    public static PublisherAdView publisherAdView;
    public static PublisherInterstitialAd interstitialAdmobAd;
    public static InterstitialAd intertialFANInApp;
    public static NativeAd nativeAd;
    public static NativeAd nativeAd2;
    public static UnifiedNativeAd unifiedNativeAd;
    public static UnifiedNativeAd unifiedNativeAd2;
}
