package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.sticker;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

/**
 * Marker type with no methods beyond Blender.
 */
public interface DualImageOperationItem extends Blender {
}
