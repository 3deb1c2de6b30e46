/*
 * Holds a home tile's label, image number and type string, which are all fixed at construction and
 * have no setters.
 */
package com.minebex.collagemaker.picturecollage.item;

/**
 * A home tile: label, icon and the tile type ("Collage_template_grid", "Collage_frame", ...).
 */
public class HomeItem implements DisplayableItem {
    private String name;
    /**
     * This is a plain int that the getter returns exactly as it was passed, with no check.
     */
    private int imageStatic;
    private String type;

    public HomeItem(String name, int imageStatic, String type) {
        this.name = name;
        this.imageStatic = imageStatic;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getImageStatic() {
        return imageStatic;
    }

    public String getType() {
        return type;
    }
}
