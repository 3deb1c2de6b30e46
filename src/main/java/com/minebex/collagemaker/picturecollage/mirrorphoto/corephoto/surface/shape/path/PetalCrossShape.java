package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Four curved petals meeting at the centre, with a diamond laid over them.
 */
public class PetalCrossShape extends BaseShape
{
  @Override
  public String getVertexCode()
  {
    return null;
  }
  
  @Override
  public void setSize(int paramInt1, int paramInt2)
  {
    super.setSize(paramInt1, paramInt2);
    // Each petal runs from the centre by a quadratic curve to a frame corner, along one frame
    // edge, and back by another curve. Neighbours reuse the same control points, so their curved
    // edges coincide.
    this.paths = new Path[5];
    Path localPath1 = new Path();
    localPath1.moveTo(0.5F * paramInt1, paramInt2 * 0.5F);
    localPath1.quadTo(paramInt1 * 0.9F, paramInt2 * 0.4F, paramInt1 * 1.0F, paramInt2 * 0.0F);
    localPath1.lineTo(0.0F, 0.0F);
    localPath1.quadTo(paramInt1 * 0.4F, paramInt2 * 0.1F, 0.5F * paramInt1, paramInt2 * 0.5F);
    localPath1.close();
    this.paths[0] = localPath1;
    Path localPath2 = new Path();
    localPath2.moveTo(0.5F * paramInt1, paramInt2 * 0.5F);
    localPath2.quadTo(paramInt1 * 0.4F, paramInt2 * 0.1F, paramInt1 * 0.0F, paramInt2 * 0.0F);
    localPath2.lineTo(paramInt1 * 0.0F, paramInt2 * 1.0F);
    localPath2.quadTo(paramInt1 * 0.1F, paramInt2 * 0.6F, 0.5F * paramInt1, paramInt2 * 0.5F);
    localPath2.close();
    this.paths[1] = localPath2;
    Path localPath3 = new Path();
    localPath3.moveTo(0.5F * paramInt1, paramInt2 * 0.5F);
    localPath3.quadTo(paramInt1 * 0.1F, paramInt2 * 0.6F, paramInt1 * 0.0F, paramInt2 * 1.0F);
    localPath3.lineTo(paramInt1 * 1.0F, paramInt2 * 1.0F);
    localPath3.quadTo(paramInt1 * 0.6F, paramInt2 * 0.9F, 0.5F * paramInt1, paramInt2 * 0.5F);
    localPath3.close();
    this.paths[2] = localPath3;
    Path localPath4 = new Path();
    localPath4.moveTo(0.5F * paramInt1, paramInt2 * 0.5F);
    localPath4.quadTo(paramInt1 * 0.6F, paramInt2 * 0.9F, paramInt1 * 1.0F, paramInt2 * 1.0F);
    localPath4.lineTo(paramInt1 * 1.0F, paramInt2 * 0.0F);
    localPath4.quadTo(paramInt1 * 0.9F, paramInt2 * 0.4F, 0.5F * paramInt1, paramInt2 * 0.5F);
    localPath4.close();
    this.paths[3] = localPath4;
    // Piece 4 is a diamond with corners at 0.2 and 0.8 on each axis. Draw fills it last, with
    // alpha 5.
    this.paths[4] = createPolygon(new float[] { 0.5F, 0.8F, 0.5F, 0.2F }, new float[] { 0.2F, 0.5F, 0.8F, 0.5F });
  }
  
  @Override
  public void drawPiece(Canvas paramCanvas, int paramInt)
  {
    // Outlines the requested piece, then fills the centre diamond with alpha 5, the same value
    // draw gives piece 4.
    if (paramInt <= 4) {
      Path localPath = this.paths[paramInt];
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(15.0F);
      this.paint.setAlpha(10);
      paramCanvas.drawPath(localPath, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAlpha(5);
      paramCanvas.drawPath(this.paths[4], this.paint);
      return;
    }
    super.drawPiece(paramCanvas, paramInt);
  }
}
