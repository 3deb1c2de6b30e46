/*
 * Builds a single diamond piece whose four vertices sit at the midpoints of the frame's top,
 * right, bottom and left edges.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class DiamondShape extends BaseShape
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
    this.paths[0] = createPolygon(new float[] { 0.5F, 1.0F, 0.5F, 0.0F }, new float[] { 0.0F, 0.5F, 1.0F, 0.5F });
  }
}
