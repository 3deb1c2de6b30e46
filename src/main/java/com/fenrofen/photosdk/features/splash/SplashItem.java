package com.fenrofen.photosdk.features.splash;

import com.fenrofen.photosdk.stickerview.SplashSticker;

/**
 * One splash / PIP style: its shape and its thumbnail, given either as an asset path or as a
 * drawable id (then path is null).
 */
public class SplashItem {
    public SplashSticker splashSticker;
    public String path;
    public int drawableId;

    public SplashItem(SplashSticker splashSticker, String path) {
        this.splashSticker = splashSticker;
        this.path = path;
    }

    public SplashItem(SplashSticker splashSticker, int drawableId) {
        this.splashSticker = splashSticker;
        this.drawableId = drawableId;
    }
}
