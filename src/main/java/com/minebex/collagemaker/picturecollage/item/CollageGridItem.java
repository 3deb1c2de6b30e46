package com.minebex.collagemaker.picturecollage.item;

/**
 * A grid template of the collage editor's Grid tool. The position is the grid type (squares 0-62,
 * shapes 256 + index). The kind (0 square, 1 shape) and the index passed in are not kept: nothing
 * reads them.
 */
public class CollageGridItem implements DisplayableItem {
    private String name;
    private String assetIcon;
    private int position;
    private boolean select;

    public CollageGridItem(String name, int kind, String assetIcon, int index, int position) {
        this.name = name;
        this.assetIcon = assetIcon;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getAssetIcon() {
        return assetIcon;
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
