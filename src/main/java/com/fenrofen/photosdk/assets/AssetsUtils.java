/*
 * Builds the ordered list of sticker categories, each pairing a label string, a drawable resource
 * id and the sticker list returned by the matching StickerAsset method.
 */
package com.fenrofen.photosdk.assets;

import com.fenrofen.photosdk.R;

import java.util.ArrayList;

public class AssetsUtils {
    /**
     * Returns a new list of twelve entries on each call and calls each StickerAsset method once;
     * index 0 is CatFace and index 11 is Tatoo.
     */
    public static ArrayList<StickerAssetEntity> initStickerPager() {
        // Insertion order alone sets each category's position, so inserting or removing a line
        // shifts the index of every category after it.
        ArrayList<StickerAssetEntity> entities = new ArrayList<>();
        entities.add(new StickerAssetEntity("CatFace", R.drawable.ic_cate_sticker_cat, StickerAsset.lstCatFaces()));
        entities.add(new StickerAssetEntity("Cheek", R.drawable.ic_cate_sticker_cheek, StickerAsset.lstCkeeks()));
        entities.add(new StickerAssetEntity("HairBand", R.drawable.ic_cate_sticker_hairband, StickerAsset.lstHairBands()));
        entities.add(new StickerAssetEntity("Eye", R.drawable.ic_cate_sticker_eye, StickerAsset.lstEyes()));
        entities.add(new StickerAssetEntity("Giddy", R.drawable.ic_cate_sticker_giddy, StickerAsset.lstGiddy()));
        entities.add(new StickerAssetEntity("Glass", R.drawable.ic_cate_sticker_glasses, StickerAsset.lstGlasses()));
        entities.add(new StickerAssetEntity("Tie", R.drawable.ic_cate_sticker_tie, StickerAsset.lstTies()));
        entities.add(new StickerAssetEntity("Heart", R.drawable.ic_cate_sticker_heart, StickerAsset.lstHearts()));
        entities.add(new StickerAssetEntity("Emoji", R.drawable.ic_cate_sticker_emoij, StickerAsset.lstEmoj()));
        entities.add(new StickerAssetEntity("Text", R.drawable.ic_cate_sticker_text, StickerAsset.lstTexts()));
        entities.add(new StickerAssetEntity("Other", R.drawable.ic_cate_sticker_other, StickerAsset.lstOthers()));
        entities.add(new StickerAssetEntity("Tatoo", R.drawable.ic_cate_sticker_tatoo, StickerAsset.lstTatoos()));
        return entities;
    }
}
