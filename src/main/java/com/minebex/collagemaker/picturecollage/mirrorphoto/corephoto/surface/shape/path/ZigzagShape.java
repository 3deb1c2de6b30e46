/*
 * Builds four slanted bands, each 0.2 of the height tall and half the width wide, alternating left
 * and right down the frame. Areas between the bands keep only draw's background alpha.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class ZigzagShape extends BaseShape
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
    // Left bands rise toward the center and right bands fall away from it. Piece 0's top edge goes
    // from y 0.2 to 0.1 and piece 1's from 0.3 to 0.4, so the edges zigzag and meet at x 0.5.
    this.paths[0] = createPolygon(new float[] { 0.0F, 0.5F, 0.5F, 0.0F }, new float[] { 0.2F, 0.1F, 0.3F, 0.4F });
    this.paths[1] = createPolygon(new float[] { 0.5F, 1.0F, 1.0F, 0.5F }, new float[] { 0.3F, 0.4F, 0.6F, 0.5F });
    this.paths[2] = createPolygon(new float[] { 0.0F, 0.5F, 0.5F, 0.0F }, new float[] { 0.6F, 0.5F, 0.7F, 0.8F });
    this.paths[3] = createPolygon(new float[] { 0.5F, 1.0F, 1.0F, 0.5F }, new float[] { 0.7F, 0.8F, 1.0F, 0.9F });
  }
}
