package com.minebex.collagemaker.picturecollage.item;

/**
 * An aspect ratio of the collage: the collage size in pixels it sets. The id doubles as the
 * row's index in the list.
 */
public class CollageRatioItem implements DisplayableItem {
    private int id;
    private String name;
    private int sizeWidth;
    private int sizeHeight;
    private int drawableIcon;
    private boolean select;

    public CollageRatioItem(int id, String name, int sizeWidth, int sizeHeight, int drawableIcon) {
        this.id = id;
        this.name = name;
        this.sizeWidth = sizeWidth;
        this.sizeHeight = sizeHeight;
        this.drawableIcon = drawableIcon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSizeWidth() {
        return sizeWidth;
    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
