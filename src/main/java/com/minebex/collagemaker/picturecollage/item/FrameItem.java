package com.minebex.collagemaker.picturecollage.item;

/**
 * A downloadable frame: its category, the full image URL and the preview URL.
 */
public class FrameItem implements DisplayableItem {
    private String cateName;
    private String full_image;
    private String preview;

    public FrameItem(String cateName, String full_image, String preview) {
        this.cateName = cateName;
        this.full_image = full_image;
        this.preview = preview;
    }

    public String getCateName() {
        return cateName;
    }

    public String getFull_image() {
        return full_image;
    }

    public String getPreview() {
        return preview;
    }
}
