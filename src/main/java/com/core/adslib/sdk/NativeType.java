package com.core.adslib.sdk;

/**
 * NATIVE_NORMAL is shown where it loads; the cache types are kept in ConstantAds for a later show.
 */
public enum NativeType {
    NATIVE_NORMAL, NATIVE_CACHE_1, NATIVE_CACHE_2
}
