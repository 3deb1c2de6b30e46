package com.minebex.collagemaker.picturecollage.item;

/**
 * A template of the collage chooser: the number of photos it holds and its grid type (position).
 * The kind (0 square, 1 shape) passed in is not kept: nothing reads it.
 */
public class CollageGridHomeItem implements DisplayableItem {
    private String name;
    private String assetIcon;
    private int number;
    private int position;
    private boolean select;

    public CollageGridHomeItem(String name, int kind, String assetIcon, int number, int position) {
        this.name = name;
        this.assetIcon = assetIcon;
        this.number = number;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getAssetIcon() {
        return assetIcon;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
