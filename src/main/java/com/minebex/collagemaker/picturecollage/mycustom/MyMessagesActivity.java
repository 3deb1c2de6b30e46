package com.minebex.collagemaker.picturecollage.mycustom;

/**
 * A message-card screen host type: GifListAdapter shows its images through Universal Image Loader
 * and saves or shares them from its disk cache. No code starts it or calls into it.
 */
public class MyMessagesActivity extends ToolbarBaseActivity {
}
