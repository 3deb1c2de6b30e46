package com.minebex.collagemaker.picturecollage.item;

/**
 * A background choice of the collage editor. The id doubles as the row's index in the list.
 * The type and color passed in are not kept: nothing reads them.
 */
public class CollageBGItem implements DisplayableItem {
    private int id;
    private String name;
    private int drawableThumb;
    private boolean select;

    public CollageBGItem(int id, String name, int type, int color, int drawableThumb) {
        this.id = id;
        this.name = name;
        this.drawableThumb = drawableThumb;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDrawableThumb() {
        return drawableThumb;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
