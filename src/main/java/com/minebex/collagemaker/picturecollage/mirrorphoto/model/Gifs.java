/*
 * Holds one named entry with a default URL string and a list of image strings, filled by Gson from
 * JSON keys default and images.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Gifs {
   /**
    * The JSON key default is a Java keyword, so it is mapped onto defaultUrl instead.
    */
   @SerializedName("default")
   public String defaultUrl;
   @SerializedName("images")
   public ArrayList<String> imageArray;
   public String name;

   public Gifs(String defaultUrl, String name, ArrayList<String> imageArray) {
      this.defaultUrl = defaultUrl;
      this.name = name;
      this.imageArray = imageArray;
   }

   public String getDefaultUrl() {
      return this.defaultUrl;
   }

   public ArrayList<String> getImageArray() {
      return this.imageArray;
   }

   public String getName() {
      return this.name;
   }
}
