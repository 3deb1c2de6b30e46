package com.minebex.collagemaker.picturecollage.item;

/**
 * A row of a DelegateListAdapter list; each delegate picks its rows by their class.
 */
public interface DisplayableItem {
}
