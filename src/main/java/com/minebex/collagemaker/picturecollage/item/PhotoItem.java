/*
 * Wraps one Photo as a DisplayableItem, and setFile swaps the wrapped Photo.
 */
package com.minebex.collagemaker.picturecollage.item;

public class PhotoItem implements DisplayableItem {
    private Photo file;

    public PhotoItem(Photo file){
        this.file = file;
    }

    public void setFile(Photo file) {
        this.file = file;
    }

    public Photo getFile() {
        return file;
    }
}
