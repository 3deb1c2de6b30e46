/*
 * Holds one editor frame choice as a list row: id, name, type and asset icon are fixed at
 * construction, and only the selected flag changes afterwards.
 */
package com.minebex.collagemaker.picturecollage.item;

/**
 * A frame choice of the collage editor: type 1 is an asset frame, type 2 the "Download" tile.
 */
public class CollageFrameItem implements DisplayableItem {
    private int id;
    private String name;
    private int type;
    private String assetIcon;
    /**
     * Starts false; setSelect changes only this item and does not clear the flag on any other
     * item.
     */
    private boolean select;

    public CollageFrameItem(int id, String name, int type, String assetIcon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.assetIcon = assetIcon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getAssetIcon() {
        return assetIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
