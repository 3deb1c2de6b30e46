package com.minebex.collagemaker.picturecollage.item;

/**
 * A text entry of the gift list and whether it is the selected one.
 */
public class GiftPhotoItem implements DisplayableItem {
    private String name;
    private boolean selected;

    public GiftPhotoItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
