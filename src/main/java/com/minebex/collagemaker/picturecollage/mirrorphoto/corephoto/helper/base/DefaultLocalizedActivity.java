package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base;

/**
 * Concrete localized activity without further behaviour.
 */
public class DefaultLocalizedActivity extends LocalizedActivity {
}
