package com.minebex.collagemaker.picturecollage.item;

/**
 * Carries no fields; its delegate's layout draws the whole row.
 */
public class MenuHeaderItem implements DisplayableItem {
}
