/*
 * Splits the frame into four pieces that meet along a vertical segment at x 0.5, from y 0.4 to
 * 0.6. Left and right quadrilaterals and top and bottom triangles together cover the frame.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class LeftRightShape extends BaseShape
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
    this.paths = new Path[4];
    // Pieces are ordered left, top, right, bottom, so draw fills them with alphas 1 to 4.
    this.paths[0] = createPolygon(new float[] { 0.0F, 0.5F, 0.5F, 0.0F }, new float[] { 0.0F, 0.4F, 0.6F, 1.0F });
    this.paths[1] = createPolygon(new float[] { 0.0F, 1.0F, 0.5F }, new float[] { 0.0F, 0.0F, 0.4F });
    this.paths[2] = createPolygon(new float[] { 1.0F, 1.0F, 0.5F, 0.5F }, new float[] { 0.0F, 1.0F, 0.6F, 0.4F });
    this.paths[3] = createPolygon(new float[] { 0.5F, 1.0F, 0.0F }, new float[] { 0.6F, 1.0F, 1.0F });
  }
}
