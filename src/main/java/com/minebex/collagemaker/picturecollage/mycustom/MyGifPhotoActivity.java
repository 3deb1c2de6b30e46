package com.minebex.collagemaker.picturecollage.mycustom;

/**
 * A GIF screen host type: GifListAdapter loads and saves GIFs for it as for the birthday GIFs.
 * No code starts it or calls into it.
 */
public class MyGifPhotoActivity extends ToolbarBaseActivity {
}
