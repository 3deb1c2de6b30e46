/*
 * Groups one sticker category: two lists of Blender items, full images and thumbnails, plus the
 * category's name and image string, all behind plain getters and setters.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.model;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

import java.util.ArrayList;

public class ShapeSticker {
   /**
    * Both lists start empty, so the getters return a usable list until a setter replaces it. The
    * setters store the caller's list itself, so later changes to that list show here.
    */
   public ArrayList<Blender> arrayListFullImageArray = new ArrayList<>();
   public ArrayList<Blender> arrayListThumbURLs = new ArrayList<>();
   /**
    * Category strings start as empty strings rather than null.
    */
   public String categoryImage = "";
   public String categoryName = "";

   public ArrayList<Blender> getArrayListFullImageArray() {
      return this.arrayListFullImageArray;
   }

   public ArrayList<Blender> getArrayListThumbURLs() {
      return this.arrayListThumbURLs;
   }

   public String getCategoryImage() {
      return this.categoryImage;
   }

   public String getCategoryName() {
      return this.categoryName;
   }

   public void setArrayListFullImageArray(ArrayList<Blender> arrayListFullImageArray) {
      this.arrayListFullImageArray = arrayListFullImageArray;
   }

   public void setArrayListThumbURLs(ArrayList<Blender> arrayListThumbURLs) {
      this.arrayListThumbURLs = arrayListThumbURLs;
   }

   public void setCategoryImage(String categoryImage) {
      this.categoryImage = categoryImage;
   }

   public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
   }
}
