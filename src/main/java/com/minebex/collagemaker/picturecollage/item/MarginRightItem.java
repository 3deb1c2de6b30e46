package com.minebex.collagemaker.picturecollage.item;

/**
 * Carries no fields; its delegate's layout draws the whole row.
 */
public class MarginRightItem implements DisplayableItem {
}
