/*
 * Splits the frame into four quadrilaterals. A slanted line from (0.7, 0) to (0.3, 1) divides left
 * from right, and each side is cut by a rising line: (0, 0.4) to (0.46, 0.6) on the left, and
 * (0.54, 0.4) to (1, 0.6) on the right.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class QuadStripShape extends BaseShape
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
    // (0.46, 0.6) and (0.54, 0.4) both lie on x = 0.7 − 0.4y, so the four pieces meet with no
    // gaps.
    this.paths[0] = createPolygon(new float[] { 0.0F, 0.7F, 0.46F, 0.0F }, new float[] { 0.0F, 0.0F, 0.6F, 0.4F });
    this.paths[1] = createPolygon(new float[] { 0.0F, 0.46F, 0.3F, 0.0F }, new float[] { 0.4F, 0.6F, 1.0F, 1.0F });
    this.paths[2] = createPolygon(new float[] { 0.7F, 1.0F, 1.0F, 0.54F }, new float[] { 0.0F, 0.0F, 0.6F, 0.4F });
    this.paths[3] = createPolygon(new float[] { 0.54F, 1.0F, 1.0F, 0.3F }, new float[] { 0.4F, 0.6F, 1.0F, 1.0F });
  }
}
