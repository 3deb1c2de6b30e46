/*
 * Builds the asset paths for twelve sticker categories. Each public getter passes its folder name
 * to list, which makes the paths from the fixed count alone and does not read the asset folder.
 * Every call returns a new ArrayList, so a caller can change its list without affecting any other
 * caller.
 */
package com.fenrofen.photosdk.assets;

import java.util.ArrayList;
import java.util.List;

/**
 * Asset paths of the stickers of each category: sticker/<folder>/<n>.png, n from 1.
 */
public class StickerAsset {
    /**
     * Every category uses this count. Raising it adds paths such as sticker/<folder>/4.png, which
     * must then exist as assets.
     */
    private static final int STICKERS_PER_CATEGORY = 3;

    /**
     * Numbering runs from 1 up to and including the count. For example, list("tie") gives
     * sticker/tie/1.png, sticker/tie/2.png and sticker/tie/3.png.
     */
    private static List<String> list(String folder) {
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= STICKERS_PER_CATEGORY; i++) {
            paths.add("sticker/" + folder + "/" + i + ".png");
        }
        return paths;
    }

    public static List<String> lstCatFaces() {
        return list("catface");
    }

    public static List<String> lstCkeeks() {
        return list("cheek");
    }

    public static List<String> lstHairBands() {
        return list("hairband");
    }

    public static List<String> lstEyes() {
        return list("eye");
    }

    public static List<String> lstGiddy() {
        return list("giddy");
    }

    public static List<String> lstGlasses() {
        return list("glasses");
    }

    public static List<String> lstTies() {
        return list("tie");
    }

    public static List<String> lstHearts() {
        return list("heart");
    }

    public static List<String> lstEmoj() {
        return list("emoji");
    }

    public static List<String> lstTexts() {
        return list("text");
    }

    public static List<String> lstOthers() {
        return list("other");
    }

    public static List<String> lstTatoos() {
        return list("tatoo");
    }
}
