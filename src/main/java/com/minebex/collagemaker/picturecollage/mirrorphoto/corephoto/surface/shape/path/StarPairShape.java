/*
 * Builds two eight-point star pieces: a smaller one centered at (0.25, 0.3) and a larger one at
 * (0.68, 0.66), with radii scaled by frame width.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class StarPairShape extends BaseShape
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
    this.paths = new Path[2];
    this.paths[0] = createStar(0.25F, 0.3F, 0.25F, 0.18F, 8);
    this.paths[1] = createStar(0.68F, 0.66F, 0.33F, 0.22F, 8);
  }
}
