/*
 * An empty type whose only role is to be a DisplayableItem.
 */
package com.minebex.collagemaker.picturecollage.item;

public class PhotoEditorItem implements DisplayableItem {
}
