/*
 * Declares what a shape split into numbered pieces must offer besides Blender: its piece count, a
 * piece's bounds, which piece a point falls in, a border scale and a settable index.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape;

import android.graphics.RectF;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

public abstract interface Shape
  extends Blender
{
  public abstract void clear();
  
  public abstract int getIndex();
  
  public abstract int getPathCount();
  
  public abstract RectF getRegion(int piece);
  
  public abstract int hitTest(float x, float y);
  
  public abstract void setBorderScale(float borderScale);
  
  public abstract void setIndex(int newIndex);
}
