/*
 * Produces a list of 39 splash items in the same order, and from the same image paths and
 * thumbnails, as the blur asset list, so a given position names the same mask and image pair in
 * both. Each item couples a SplashSticker, created from the supplied Context and two image paths,
 * with a preview. The preview is an image path for the pip styles and a drawable resource id for
 * the splash icon sets. Nothing is stored between calls.
 */
package com.fenrofen.photosdk.assets;

import android.content.Context;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.features.splash.SplashItem;
import com.fenrofen.photosdk.stickerview.SplashSticker;

import java.util.ArrayList;
import java.util.List;

public class SplashAsset {

    /**
     * Creates all 39 stickers eagerly with the one Context passed in, so whatever their
     * constructor does is paid on each call. The result is a new mutable list that the caller may
     * reorder or trim freely.
     */
    public static List<SplashItem> initSplashData(Context context) {
        // Position in this list is set purely by the order of the add calls: index 0 is
        // pipstyle_1, index 26 is pipstyle_27, index 27 is the set numbered 2 and index 38 is the
        // set numbered 13.
        List<SplashItem> splashStickers = new ArrayList<>();
        // Pip entries use the same folder for all three paths, taking mask.webp and
        // background.webp for the sticker and preview.webp as the string preview.
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_1/mask.webp", "pip/pipstyle_1/background.webp"), "pip/pipstyle_1/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_2/mask.webp", "pip/pipstyle_2/background.webp"), "pip/pipstyle_2/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_3/mask.webp", "pip/pipstyle_3/background.webp"), "pip/pipstyle_3/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_4/mask.webp", "pip/pipstyle_4/background.webp"), "pip/pipstyle_4/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_5/mask.webp", "pip/pipstyle_5/background.webp"), "pip/pipstyle_5/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_6/mask.webp", "pip/pipstyle_6/background.webp"), "pip/pipstyle_6/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_7/mask.webp", "pip/pipstyle_7/background.webp"), "pip/pipstyle_7/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_8/mask.webp", "pip/pipstyle_8/background.webp"), "pip/pipstyle_8/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_9/mask.webp", "pip/pipstyle_9/background.webp"), "pip/pipstyle_9/preview.webp"));
        // Example of the index rule: pipstyle_10 sits at index 9, one less than its folder number,
        // which holds for every pip entry.
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_10/mask.webp", "pip/pipstyle_10/background.webp"), "pip/pipstyle_10/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_11/mask.webp", "pip/pipstyle_11/background.webp"), "pip/pipstyle_11/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_12/mask.webp", "pip/pipstyle_12/background.webp"), "pip/pipstyle_12/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_13/mask.webp", "pip/pipstyle_13/background.webp"), "pip/pipstyle_13/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_14/mask.webp", "pip/pipstyle_14/background.webp"), "pip/pipstyle_14/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_15/mask.webp", "pip/pipstyle_15/background.webp"), "pip/pipstyle_15/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_16/mask.webp", "pip/pipstyle_16/background.webp"), "pip/pipstyle_16/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_17/mask.webp", "pip/pipstyle_17/background.webp"), "pip/pipstyle_17/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_18/mask.webp", "pip/pipstyle_18/background.webp"), "pip/pipstyle_18/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_19/mask.webp", "pip/pipstyle_19/background.webp"), "pip/pipstyle_19/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_20/mask.webp", "pip/pipstyle_20/background.webp"), "pip/pipstyle_20/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_21/mask.webp", "pip/pipstyle_21/background.webp"), "pip/pipstyle_21/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_22/mask.webp", "pip/pipstyle_22/background.webp"), "pip/pipstyle_22/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_23/mask.webp", "pip/pipstyle_23/background.webp"), "pip/pipstyle_23/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_24/mask.webp", "pip/pipstyle_24/background.webp"), "pip/pipstyle_24/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_25/mask.webp", "pip/pipstyle_25/background.webp"), "pip/pipstyle_25/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_26/mask.webp", "pip/pipstyle_26/background.webp"), "pip/pipstyle_26/preview.webp"));
        // End of the pip group; editing this group shifts the index of every splash icon entry
        // below it.
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_27/mask.webp", "pip/pipstyle_27/background.webp"), "pip/pipstyle_27/preview.webp"));
        // Splash icon entries switch to an int resource id for the preview, so the int-taking
        // SplashItem constructor is used, and to a frame image in place of a background. For index
        // 27 the trio is mask2.webp, frame2.webp and ic_thumb_splash_2, and throughout this group
        // the index equals the set number plus 25.
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask2.webp", "splash/icons/frame2.webp"), R.drawable.ic_thumb_splash_2));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask3.webp", "splash/icons/frame3.webp"), R.drawable.ic_thumb_splash_3));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask4.webp", "splash/icons/frame4.webp"), R.drawable.ic_thumb_splash_4));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask5.webp", "splash/icons/frame5.webp"), R.drawable.ic_thumb_splash_5));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask6.webp", "splash/icons/frame6.webp"), R.drawable.ic_thumb_splash_6));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask7.webp", "splash/icons/frame7.webp"), R.drawable.ic_thumb_splash_7));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask8.webp", "splash/icons/frame8.webp"), R.drawable.ic_thumb_splash_8));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask9.webp", "splash/icons/frame9.webp"), R.drawable.ic_thumb_splash_9));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask10.webp", "splash/icons/frame10.webp"), R.drawable.ic_thumb_splash_10));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask11.webp", "splash/icons/frame11.webp"), R.drawable.ic_thumb_splash_11));
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask12.webp", "splash/icons/frame12.webp"), R.drawable.ic_thumb_splash_12));
        // Last item, index 38, set 13; each entry here uses the same number for its mask, frame
        // and thumbnail, and a newly added set keeps that pattern by matching all three.
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask13.webp", "splash/icons/frame13.webp"), R.drawable.ic_thumb_splash_13));

        // Each call returns a separate list with its own sticker objects, so changes to one result
        // never reach another.
        return splashStickers;
    }
}
