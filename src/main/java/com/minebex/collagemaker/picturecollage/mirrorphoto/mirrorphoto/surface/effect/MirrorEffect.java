/*
 * Contract for mirror effects: tile counts that MirrorGLSV divides the view by to size one cell, a
 * preview switch, and an index.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public interface MirrorEffect extends Blender {
    int getTilesX();

    int getTilesY();

    void setPreview(boolean preview);

    void setIndex(int index);
}
