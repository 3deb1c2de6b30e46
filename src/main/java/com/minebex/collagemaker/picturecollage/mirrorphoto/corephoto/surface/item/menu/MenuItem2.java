/*
 * Marks a blend item that also has a position index in a menu.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public interface MenuItem2 extends Blender {
    int getIndex();
}
