package com.core.adslib.sdk.crossads;

/**
 * One promoted app. Only entities with a positive id are placed in a slot.
 */
public class CrossEntity {
    public int id;
    public String title;
    public String description;
    public String packageName;
    public String iconUrl;
    public String iconUrlFull;
    public String nativeUrl;
    public String popupUrl;
    public String storeUrl;
}
