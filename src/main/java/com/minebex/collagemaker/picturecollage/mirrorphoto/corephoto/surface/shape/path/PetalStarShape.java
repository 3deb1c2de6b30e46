/*
 * Builds five pieces: four petals meeting at the frame center, each reaching one edge, and an
 * eight-point star over the middle. Petal edges are shared quadratic curves, so the petals cover
 * the frame. drawPiece outlines one piece and fills the star.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PetalStarShape extends BaseShape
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
    this.paths = new Path[5];
    Path topPetal = new Path();
    // Pixel coordinates come directly from frameWidth and frameHeight, without the create helpers.
    topPetal.moveTo(0.5F * frameWidth, frameHeight * 0.5F);
    topPetal.quadTo(frameWidth * 0.9F, frameHeight * 0.4F, frameWidth * 1.0F, frameHeight * 0.0F);
    topPetal.lineTo(0.0F, 0.0F);
    topPetal.quadTo(frameWidth * 0.4F, frameHeight * 0.1F, 0.5F * frameWidth, frameHeight * 0.5F);
    topPetal.close();
    this.paths[0] = topPetal;
    Path leftPetal = new Path();
    // This curve retraces the top petal's closing curve (control 0.4, 0.1) in reverse, so the
    // edges coincide.
    leftPetal.moveTo(0.5F * frameWidth, frameHeight * 0.5F);
    leftPetal.quadTo(frameWidth * 0.4F, frameHeight * 0.1F, frameWidth * 0.0F, frameHeight * 0.0F);
    leftPetal.lineTo(frameWidth * 0.0F, frameHeight * 1.0F);
    leftPetal.quadTo(frameWidth * 0.1F, frameHeight * 0.6F, 0.5F * frameWidth, frameHeight * 0.5F);
    leftPetal.close();
    this.paths[1] = leftPetal;
    Path bottomPetal = new Path();
    bottomPetal.moveTo(0.5F * frameWidth, frameHeight * 0.5F);
    bottomPetal.quadTo(frameWidth * 0.1F, frameHeight * 0.6F, frameWidth * 0.0F, frameHeight * 1.0F);
    bottomPetal.lineTo(frameWidth * 1.0F, frameHeight * 1.0F);
    bottomPetal.quadTo(frameWidth * 0.6F, frameHeight * 0.9F, 0.5F * frameWidth, frameHeight * 0.5F);
    bottomPetal.close();
    this.paths[2] = bottomPetal;
    Path rightPetal = new Path();
    rightPetal.moveTo(0.5F * frameWidth, frameHeight * 0.5F);
    rightPetal.quadTo(frameWidth * 0.6F, frameHeight * 0.9F, frameWidth * 1.0F, frameHeight * 1.0F);
    rightPetal.lineTo(frameWidth * 1.0F, frameHeight * 0.0F);
    rightPetal.quadTo(frameWidth * 0.9F, frameHeight * 0.4F, 0.5F * frameWidth, frameHeight * 0.5F);
    rightPetal.close();
    this.paths[3] = rightPetal;
    // Outer radius 0.28 and inner radius 0.23 of the width. On a 400-pixel-wide frame that is 112
    // and 92 pixels from the center. Drawn last, it takes alpha 5 over the petals.
    this.paths[4] = createStar(0.5F, 0.5F, 0.28F, 0.23F, 8);
  }
  
  @Override
  public void drawPiece(Canvas canvas, int pieceIndex)
  {
    // For 0 to 4, outlines that piece and fills the star with alpha 5, matching its alpha as piece
    // 5 in draw.
    if (pieceIndex <= 4) {
      Path path = this.paths[pieceIndex];
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(15.0F);
      this.paint.setAlpha(10);
      canvas.drawPath(path, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAlpha(5);
      canvas.drawPath(this.paths[4], this.paint);
      return;
    }
    super.drawPiece(canvas, pieceIndex);
  }
}
