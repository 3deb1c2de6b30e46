package com.fenrofen.photosdk.assets;

import java.util.List;

/**
 * A sticker category: its label, its tab icon and the asset paths of its stickers.
 */
public class StickerAssetEntity {
    public String name;
    public int stickerCateDrawable;
    public List<String> stickerPaths;

    public StickerAssetEntity(String name, int stickerCateDrawable, List<String> stickerPaths) {
        this.name = name;
        this.stickerCateDrawable = stickerCateDrawable;
        this.stickerPaths = stickerPaths;
    }
}
