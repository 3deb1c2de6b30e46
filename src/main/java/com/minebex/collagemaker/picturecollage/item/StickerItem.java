/*
 * Describes one sticker category for a list: its name, image, colour code and a JSON array of
 * entries, plus two UI flags. The selected flag comes from the constructor. The icon flag always
 * starts false and changes only through setShowIcon.
 */
package com.minebex.collagemaker.picturecollage.item;

import org.json.JSONArray;

public class StickerItem implements DisplayableItem {
    /**
     * The strings are stored exactly as given, with no null or format check.
     */
    private String categoryName;

    private String categoryImage;

    private String categoryColorCode;

    /**
     * Kept as the JSONArray that was passed in. Nothing here parses or copies it, so changes made
     * through the array from getCategoryJsonList show up in this item.
     */
    private JSONArray categoryJsonList;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    private boolean isSelected;
    private boolean isShowIcon;

    public StickerItem(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList, boolean isSelected){
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
        this.isSelected = isSelected;
        this.isShowIcon = false;
    }

    public String getCategoryColorCode() {
        return categoryColorCode;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public JSONArray getCategoryJsonList() {
        return categoryJsonList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryColorCode(String categoryColorCode) {
        this.categoryColorCode = categoryColorCode;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryJsonList(JSONArray categoryJsonList) {
        this.categoryJsonList = categoryJsonList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
