/*
 * Places a fixed overlay image from a path at a given position and size; moving, rotating and
 * scaling are all switched off once the base overlay is built.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.sticker;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;

public class ShapeStickerItem extends GlOverlay {
   public ShapeStickerItem(String path, int x, int y, int size) {
      super(path, 0, x, y, size, 1);
      this.translateEnabled = false;
      this.rotateEnabled = false;
      this.scaleEnabled = false;
   }
}
