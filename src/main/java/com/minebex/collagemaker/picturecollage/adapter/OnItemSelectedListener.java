/*
 * Callback that receives the string of an item the user picked.
 */
package com.minebex.collagemaker.picturecollage.adapter;

public interface OnItemSelectedListener {
    public void onItemSelected(String url);
}
