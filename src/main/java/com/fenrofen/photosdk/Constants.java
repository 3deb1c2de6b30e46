/*
 * Shared string constants: an intent extra key and an app package name.
 */
package com.fenrofen.photosdk;

public class Constants {
    public static final String EXTRA_BACK_TO_CHOOSE_IMAGE = "EXTRA_BACK_TO_CHOOSE_IMAGE";
    public static final String PKG_APP = "com.minebex.collagemaker.picturecollage";
}
