package com.minebex.collagemaker.picturecollage.birthdays.model.images;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One category of a remote image list (stickers, overlays, cards, backgrounds): its name, the
 * preview image and the image URLs. The JSON keys are "name", "default" and "images".
 */
public class StickerImages {
    private String name;
    @SerializedName("default")
    private String defaultImage;
    private ArrayList<String> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
