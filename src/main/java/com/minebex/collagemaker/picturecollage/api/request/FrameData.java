/*
 * Holds one frame category built by ApiClient.getFrames: its name, preview image, a color code
 * with a leading "#", and the sub_category array left as raw JSON.
 */
package com.minebex.collagemaker.picturecollage.api.request;

import org.json.JSONArray;

public class FrameData {
    public FrameData(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
    }

    public String categoryName, categoryImage, categoryColorCode;
    public JSONArray categoryJsonList;
}
