package com.minebex.collagemaker.picturecollage.item;

/**
 * A drawer row: title, icon and the type number the drawer's click handler switches on.
 */
public class MenuLeftItem implements DisplayableItem {
    private String title;
    private int iconDrawable;
    private int type;

    public MenuLeftItem(String title, int iconDrawable, int type) {
        this.title = title;
        this.iconDrawable = iconDrawable;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public int getType() {
        return type;
    }
}
