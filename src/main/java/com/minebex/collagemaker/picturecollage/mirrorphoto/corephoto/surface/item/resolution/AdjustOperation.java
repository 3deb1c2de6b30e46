/*
 * Blend item that also supplies a scale factor for output size.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.resolution;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public interface AdjustOperation extends Blender {
    float getScale();
}
