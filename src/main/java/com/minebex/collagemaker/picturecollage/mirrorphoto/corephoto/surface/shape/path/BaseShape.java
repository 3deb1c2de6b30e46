/*
 * Builds and paints piece masks for collage shapes from paths whose coordinates are given as
 * fractions of the frame. A subclass's setSize calls this setSize first to store the frame size,
 * then fills paths with the create helpers, which multiply by width and height. draw then paints
 * each piece with its own alpha value, so inside a piece the alpha identifies it. getThumbnail
 * draws the same way at 120 × 120 and then resizes back. Paths stays null until setSize runs, so
 * draw, drawPiece and getPathCount need setSize first.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public abstract class BaseShape
  implements ShapeRenderer
{
  /**
   * Alpha for the background fill and for every border stroke in draw. setSize resets it to 0, and
   * getThumbnail sets it to 255.
   */
  protected int alpha = 0;
  /**
   * Border width as a fraction of the frame width. draw multiplies it by width to get pixels.
   */
  protected float borderWidth;
  private int index;
  protected int height;
  protected Paint paint;
  /**
   * One path per piece, in pixel coordinates for the current size. In draw, piece k is paths[k -
   * 1].
   */
  protected Path[] paths;
  protected int width;
  
  public BaseShape()
  {
    this.paint = new Paint();
    // SRC writes the paint's color and alpha in place of what lies beneath, so where pieces
    // overlap the later one's alpha replaces the earlier one's instead of blending.
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    this.paint.setAntiAlias(true);
  }
  
  protected Path createCircle(float centerX, float centerY, float radius)
  {
    Path path = new Path();
    // The radius is scaled by width alone, so the circle stays round on a non-square frame while
    // its center follows both axes.
    path.addCircle(centerX * this.width, centerY * this.height, radius * this.width, Path.Direction.CW);
    return path;
  }
  
  // Straight segments through all but the last point, then a cubic curve to the last point.
  protected Path createCurve(float[] xs, float[] ys, float[] controlXs, float[] controlYs) {
    // Needs at least one point and two control points, and ys must be as long as xs. With four
    // points, the loop draws lines to points 1 and 2 and then the cubic to point 3.
    Path path = new Path();
    path.moveTo(this.width * xs[0], this.height * ys[0]);
    int i = xs.length;
    for (int j = 1;; j++)
    {
      if (j >= i - 1)
      {
        path.cubicTo(this.width * controlXs[0], this.height * controlYs[0], this.width * controlXs[1], this.height * controlYs[1], this.width * xs[(i - 1)], this.height * ys[(i - 1)]);
        path.close();
        return path;
      }
      path.lineTo(this.width * xs[j], this.height * ys[j]);
    }
  }

  protected Path createPolygon(float[] xs, float[] ys)
  {
    Path path = new Path();
    // xs and ys are paired by index and xs sets the count. An empty xs throws
    // ArrayIndexOutOfBoundsException here, and a shorter ys throws inside the loop.
    path.moveTo(this.width * xs[0], this.height * ys[0]);
    int i = xs.length;
    for (int j = 1; j < i; j++) {
      path.lineTo(this.width * xs[j], this.height * ys[j]);
    }
    // close adds the final edge back to the first vertex, so callers list each vertex only once.
    path.close();
    return path;
  }
  
  protected Path createHexagon(float centerX, float centerY, float radius)
  {
	  // Pointy-top hexagon with each vertex at distance radius from the center, in frame
	  // fractions. For example, center 0.3 and radius 0.3 give x from about 0.040 to 0.560 and y
	  // from 0.0 to 0.6. createPolygon then scales x by width and y by height.
	  float[] xs = new float[6];
	  xs[0] = (centerX - (float)(Math.sqrt(3.0D) * radius / 2.0D));
	  xs[1] = centerX;
	  xs[2] = (centerX + (float)(Math.sqrt(3.0D) * radius / 2.0D));
	  xs[3] = xs[2];
	  xs[4] = centerX;
	  xs[5] = xs[0];
	  float[] ys = new float[6];
	  ys[0] = (centerY - radius / 2.0F);
	  ys[1] = (centerY - 2.0F * (radius / 2.0F));
	  ys[2] = ys[0];
	  ys[3] = (centerY + radius / 2.0F);
	  ys[4] = (centerY + 2.0F * (radius / 2.0F));
	  ys[5] = ys[3];
	  return createPolygon(xs, ys);
  }

  // Open square outline with its top-left corner at the given point; the path is not closed.
  protected Path createSquare(float left, float top, float size)
  {
    Path path = new Path();
    path.moveTo(this.width * left, this.height * top);
    path.lineTo(this.width * (left + size), this.height * top);
    path.lineTo(this.width * (left + size), this.height * (top + size));
    path.lineTo(this.width * left, this.height * (top + size));
    this.paths.clone();
    return path;
  }

  // Star with the given number of points; outer and inner radii are relative to the width.
  protected Path createStar(float centerX, float centerY, float outerRadius, float innerRadius, int pointCount)
  {
	  Path path = new Path();
	  int i = this.width;
	  int j = this.height;
	  // Angle between outer points. With 8 points it is π/4 (45°), and each inner point sits half
	  // a step (22.5°) after its outer point.
	  double d1 = 6.283185307179586D / pointCount;
	  // The first outer point lies at angle 0, straight right of the center. Both radii use width
	  // on both axes, so the star stays regular on a non-square frame.
	  path.moveTo((float)(i * centerX + i * outerRadius * Math.cos(0.0D)), (float)(j * centerY + i * outerRadius * Math.sin(0.0D)));
	  path.lineTo((float)(i * centerX + i * innerRadius * Math.cos(0.0D + d1 / 2.0D)), (float)(j * centerY + i * innerRadius * Math.sin(0.0D + d1 / 2.0D)));
	  int k = 1;
	  // Each pass adds one outer and one inner point, giving 2 × pointCount vertices before close
	  // joins back to the start.
	  while (k < pointCount)
	  {
		  path.lineTo((float)(i * centerX + i * outerRadius * Math.cos(k * d1)), (float)(j * centerY + i * outerRadius * Math.sin(k * d1)));
		  path.lineTo((float)(i * centerX + i * innerRadius * Math.cos(k * d1 + d1 / 2.0D)), (float)(j * centerY + i * innerRadius * Math.sin(k * d1 + d1 / 2.0D)));
		  k++;
	  } 
	  path.close();
	  return path;
  }

  @Override
  public void clear() {}

  @Override
  public void draw(Canvas canvas)
  {
    int j;
    // Filling the whole canvas first gives every pixel outside the pieces the shape's alpha.
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setAlpha(this.alpha);
    canvas.drawPaint(this.paint);
    int i = 1;
    j = i;
    // Piece k is filled with alpha k, then outlined with the shape's alpha.
    for (int k = i;; k = j)
    {
      // k runs from 1 to paths.length. With three paths the fills use alphas 1, 2 and 3.
      if (k > this.paths.length) {
          break;
      }
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAlpha(k);
      canvas.drawPath(this.paths[(k - 1)], this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      // The outline is centered on the piece edge. For example, 0.04166667 × 120 px gives a 5 px
      // stroke.
      this.paint.setStrokeWidth(this.borderWidth * this.width);
      this.paint.setAlpha(this.alpha);
      canvas.drawPath(this.paths[(k - 1)], this.paint);
      j = k + 1;
    }
    this.paint.setAlpha(this.alpha);
    // Half of a stroke on the canvas edge falls outside, so doubling keeps the visible frame
    // border at borderWidth × width.
    this.paint.setStrokeWidth(this.borderWidth * 2.0F * this.width);
    // Style is still STROKE from the loop, so only the frame outline is drawn. With no paths the
    // style is still FILL, and the whole frame is filled.
    canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.paint);
  }

  @Override
  public void setSize(int countWidth, int countHeight) {
	  // Subclasses call this before building paths, because the create helpers read width and
	  // height.
	  this.width = countWidth;
	  this.height = countHeight;
	  alpha = 0;
  }
  
  @Override
  public Bitmap getThumbnail()
  {
    Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    // Save size and border width so they can be restored after drawing at thumbnail size.
    int i = this.width;
    int j = this.height;
    float f = this.borderWidth;
    // Subclasses override setSize, so this rebuilds paths at 120 × 120. It also resets alpha,
    // which is why alpha is set after this call.
    setSize(120, 120);
    // About 1/24 of the width, which is a 5-pixel outline at 120 pixels.
    this.borderWidth = 0.04166667F;
    this.paint.setColor(-16737319);
    this.alpha = 255;
    draw(canvas);
    // Rebuilds paths at the saved size, and also leaves alpha at 0.
    setSize(i, j);
    this.borderWidth = f;
    return bitmap;
  }

  @Override
  public int getIndex()
  {
    return this.index;
  }

  @Override
  public int getMode()
  {
    return 0;
  }

  @Override
  public String[] getParamNames()
  {
    return null;
  }

  @Override
  public int getPathCount()
  {
    return this.paths.length;
  }

  @Override
  public RectF getRegion(int piece)
  {
    // No bounds are computed here; every piece reports null.
    return null;
  }

  @Override
  public String getFragmentCode()
  {
    return null;
  }

  @Override
  public String getName()
  {
    return null;
  }

  @Override
  public String getShaderCode()
  {
    return null;
  }

  @Override
  public String getThumbnailPath()
  {
    return null;
  }

  @Override
  public int hitTest(float x, float y)
  {
    // Returns 0 for every point.
    return 0;
  }

  @Override
  public void setBorderScale(float borderScale)
  {
    // Stored as given; draw and getThumbnail read it as a fraction of width.
    this.borderWidth = borderScale;
  }

  @Override
  public void setIndex(int newIndex)
  {
    this.index = newIndex;
  }

  @Override
  public void drawPiece(Canvas canvas, int pieceIndex)
  {
    // pieceIndex is 0-based here, while draw numbers pieces from 1. An index outside 0 to
    // paths.length - 1 throws ArrayIndexOutOfBoundsException.
    Path path = this.paths[pieceIndex];
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(15.0F);
    // A fixed 15-pixel outline at alpha 10, not scaled with width like draw's border.
    this.paint.setAlpha(10);
    canvas.drawPath(path, this.paint);
  }
}
