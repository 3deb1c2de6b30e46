/*
 * Adds drawing to Shape: painting the whole piece mask, painting one piece, and setting the frame
 * size that paths are built for.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Canvas;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;

public abstract interface ShapeRenderer
  extends Shape
{
  public abstract void draw(Canvas canvas);
  
  public abstract void drawPiece(Canvas canvas, int pieceIndex);
  
  public abstract void setSize(int frameWidth, int frameHeight);
}
