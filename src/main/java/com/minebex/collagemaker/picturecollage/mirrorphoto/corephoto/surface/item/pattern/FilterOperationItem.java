/*
 * Marker type for blend items used as pattern fills.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.pattern;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public interface FilterOperationItem extends Blender {
}
