/*
 * Builds two pointy-top hexagon pieces of radius 0.3, centered at (0.3, 0.7) bottom-left and (0.7,
 * 0.3) top-right.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Path;

public class HexPairShape extends BaseShape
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
    this.paths[0] = createHexagon(0.3F, 0.7F, 0.3F);
    this.paths[1] = createHexagon(0.7F, 0.3F, 0.3F);
  }
}
