/*
 * Builds a fixed, ordered list of 39 splash items from bundled image paths. Each SplashItem wraps
 * a SplashSticker, made from the given Context, a mask path and a second image path, together with
 * a preview that is either another image path or a drawable resource id. The one static method
 * takes the Context, hands it to every sticker it creates and returns the finished list; no state
 * is kept between calls.
 */
package com.fenrofen.photosdk.assets;

import android.content.Context;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.features.splash.SplashItem;
import com.fenrofen.photosdk.stickerview.SplashSticker;

import java.util.ArrayList;
import java.util.List;

public class BlurAsset {

    /**
     * Every call allocates a fresh ArrayList and 39 new SplashSticker objects, so each sticker's
     * constructor work runs here, all at once, before any item is used. Callers own the returned
     * list and can modify it without affecting later calls.
     */
    public static List<SplashItem> initBlurData(Context context) {
        // Insertion order fixes each item's index: positions 0 to 26 hold pip styles 1 to 27, and
        // positions 27 to 38 hold the splash icon sets numbered 2 to 13.
        List<SplashItem> splashStickers = new ArrayList<>();
        // A pip entry pairs its folder's mask.webp with background.webp for the sticker and passes
        // preview.webp as a path string, so the preview is given as an image path rather than a
        // compiled resource id.
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_1/mask.webp", "pip/pipstyle_1/background.webp"), "pip/pipstyle_1/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_2/mask.webp", "pip/pipstyle_2/background.webp"), "pip/pipstyle_2/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_3/mask.webp", "pip/pipstyle_3/background.webp"), "pip/pipstyle_3/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_4/mask.webp", "pip/pipstyle_4/background.webp"), "pip/pipstyle_4/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_5/mask.webp", "pip/pipstyle_5/background.webp"), "pip/pipstyle_5/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_6/mask.webp", "pip/pipstyle_6/background.webp"), "pip/pipstyle_6/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_7/mask.webp", "pip/pipstyle_7/background.webp"), "pip/pipstyle_7/preview.webp"));
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_8/mask.webp", "pip/pipstyle_8/background.webp"), "pip/pipstyle_8/preview.webp"));
        // Folder names are not zero-padded, so pipstyle_9 is followed by pipstyle_10 here; the
        // order comes from the sequence of add calls, not from sorting the names.
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_9/mask.webp", "pip/pipstyle_9/background.webp"), "pip/pipstyle_9/preview.webp"));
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
        // Last pip entry, at index 26; a new pip style added right after it pushes every splash
        // icon entry one position later.
        splashStickers.add(new SplashItem(new SplashSticker(context, "pip/pipstyle_27/mask.webp", "pip/pipstyle_27/background.webp"), "pip/pipstyle_27/preview.webp"));
        // From this entry on, the preview is a drawable resource id, so a different SplashItem
        // constructor is used, and the sticker's second image is a frameN.webp under splash/icons
        // instead of a background.webp. Example: index 27 takes mask2.webp, frame2.webp and
        // ic_thumb_splash_2, and the number in all three matches in every entry of this group.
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
        // Final entry, at index 38, using set 13; the list therefore ends with 12 splash icon
        // entries after the 27 pip entries.
        splashStickers.add(new SplashItem(new SplashSticker(context, "splash/icons/mask13.webp", "splash/icons/frame13.webp"), R.drawable.ic_thumb_splash_13));

        // Since nothing is cached, two calls return two independent lists whose stickers are
        // separate objects, even though their paths are identical.
        return splashStickers;
    }
}
