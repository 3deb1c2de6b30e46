/*
 * Splits the frame into four pieces meeting along a horizontal segment at y 0.5, from x 0.4 to
 * 0.6: top and bottom trapezoids and left and right triangles.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class TriangleSplitShape extends BaseShape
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
    // Pieces are ordered top, left, bottom, right, giving them alphas 1 to 4 in draw.
    this.paths[0] = createPolygon(new float[] { 0.0F, 1.0F, 0.6F, 0.4F }, new float[] { 0.0F, 0.0F, 0.5F, 0.5F });
    this.paths[1] = createPolygon(new float[] { 0.0F, 0.4F, 0.0F }, new float[] { 0.0F, 0.5F, 1.0F });
    this.paths[2] = createPolygon(new float[] { 0.0F, 0.4F, 0.6F, 1.0F }, new float[] { 1.0F, 0.5F, 0.5F, 1.0F });
    this.paths[3] = createPolygon(new float[] { 0.6F, 1.0F, 1.0F }, new float[] { 0.5F, 0.0F, 1.0F });
  }
}
