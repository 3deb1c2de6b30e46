/*
 * Builds a single piece: a circle centered in the frame with a radius of 0.45 of the frame width.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class CircleShape extends BaseShape
{
  @Override
  public String getVertexCode()
  {
    return null;
  }
  
  @Override
  public void setSize(int frameWidth, int frameHeight)
  {
    super.setSize(frameWidth, frameHeight);
    this.paths = new Path[1];
    this.paths[0] = createCircle(0.5F, 0.5F, 0.45F);
  }
}
