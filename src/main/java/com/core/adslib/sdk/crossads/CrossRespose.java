package com.core.adslib.sdk.crossads;

import java.util.ArrayList;

/**
 * The cross-promotion data: every entity in adsdata, and the entity ids each slot shows.
 */
public class CrossRespose {
    public ArrayList<CrossEntity> adsdata;
    public int homeNative;
    public int homeBanner;
    public int homePopup;
    public ArrayList<Integer> homeList;
    public ArrayList<Integer> homeExit;
    public ArrayList<Integer> otherList;
}
