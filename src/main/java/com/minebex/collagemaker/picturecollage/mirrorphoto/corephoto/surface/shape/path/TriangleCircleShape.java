/*
 * Splits the frame into left and right halves and places a circle of radius 0.25 of the width over
 * the center. drawPiece outlines one half and fills the circle.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class TriangleCircleShape extends BaseShape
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
    this.paths = new Path[3];
    this.paths[0] = createPolygon(new float[] { 0.0F, 0.5F, 0.5F, 0.0F }, new float[] { 0.0F, 0.0F, 1.0F, 1.0F });
    this.paths[1] = createPolygon(new float[] { 1.0F, 1.0F, 0.5F, 0.5F }, new float[] { 0.0F, 1.0F, 1.0F, 0.0F });
    // As piece 3, draw fills it with alpha 3 after the halves, so its alpha replaces theirs inside
    // the circle.
    this.paths[2] = createCircle(0.5F, 0.5F, 0.25F);
  }
  
  @Override
  public void drawPiece(Canvas canvas, int pieceIndex)
  {
    // The circle's fill alpha of 3 matches its alpha in draw. Index 2 and any other index go to
    // the base outline only.
    if ((pieceIndex == 0) || (pieceIndex == 1)) {
      Path path = this.paths[pieceIndex];
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(15.0F);
      this.paint.setAlpha(10);
      canvas.drawPath(path, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAlpha(3);
      canvas.drawPath(this.paths[2], this.paint);
      return;
    }
    super.drawPiece(canvas, pieceIndex);
  }
}
