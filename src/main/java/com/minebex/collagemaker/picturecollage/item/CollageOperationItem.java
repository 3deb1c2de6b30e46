/*
 * Holds one editor tool's name, type string and icon number, which are fixed at construction, plus
 * a selection flag that setSelect changes.
 */
package com.minebex.collagemaker.picturecollage.item;

/**
 * A tool of the collage editor's bottom bar; the type ("COLLAGE_CLICK_GRID", ...) names the tool.
 */
public class CollageOperationItem implements DisplayableItem {
    private String name;
    private String type;
    private int drawableIcon;
    /**
     * The constructor leaves this unset, so each new tool starts unselected (false) until
     * setSelect is called.
     */
    private boolean select;

    public CollageOperationItem(String name, String type, int drawableIcon) {
        this.name = name;
        this.type = type;
        this.drawableIcon = drawableIcon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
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
