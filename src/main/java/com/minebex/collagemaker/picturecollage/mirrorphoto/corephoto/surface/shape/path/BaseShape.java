package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Path coordinates are fractions of width and height. Subclasses build paths in setSize, and draw
 * and getPathCount read paths, so setSize must run first.
 */
public abstract class BaseShape
  implements ShapeRenderer
{
  /**
   * Alpha for the background and outlines. setSize resets it to 0.
   */
  protected int alpha = 0;
  protected float borderWidth;
  private int index;
  protected int height;
  protected Paint paint;
  protected Path[] paths;
  protected int width;
  
  public BaseShape()
  {
    this.paint = new Paint();
    // SRC mode writes the paint's alpha exactly instead of blending, so every alpha set in draw
    // lands unchanged in the output.
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    this.paint.setAntiAlias(true);
  }
  
  protected Path createCircle(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    Path localPath = new Path();
    // The radius scales with width only, so the circle stays round when width and height differ.
    localPath.addCircle(paramFloat1 * this.width, paramFloat2 * this.height, paramFloat3 * this.width, Path.Direction.CW);
    return localPath;
  }
  
  // Straight segments through all but the last point, then a cubic curve to the last point.
  protected Path createCurve(float[] paramArrayOfFloat1, float[] paramArrayOfFloat2, float[] paramArrayOfFloat3, float[] paramArrayOfFloat4) {
    Path localPath = new Path();
    localPath.moveTo(this.width * paramArrayOfFloat1[0], this.height * paramArrayOfFloat2[0]);
    int i = paramArrayOfFloat1.length;
    // Needs at least two points and two entries in each control array. With exactly two points, no
    // straight segments are added.
    for (int j = 1;; j++)
    {
      if (j >= i - 1)
      {
        localPath.cubicTo(this.width * paramArrayOfFloat3[0], this.height * paramArrayOfFloat4[0], this.width * paramArrayOfFloat3[1], this.height * paramArrayOfFloat4[1], this.width * paramArrayOfFloat1[(i - 1)], this.height * paramArrayOfFloat2[(i - 1)]);
        localPath.close();
        return localPath;
      }
      localPath.lineTo(this.width * paramArrayOfFloat1[j], this.height * paramArrayOfFloat2[j]);
    }
  }

  protected Path createPolygon(float[] paramArrayOfFloat1, float[] paramArrayOfFloat2)
  {
    Path localPath = new Path();
    localPath.moveTo(this.width * paramArrayOfFloat1[0], this.height * paramArrayOfFloat2[0]);
    int i = paramArrayOfFloat1.length;
    for (int j = 1; j < i; j++) {
      localPath.lineTo(this.width * paramArrayOfFloat1[j], this.height * paramArrayOfFloat2[j]);
    }
    localPath.close();
    return localPath;
  }
  
  /**
   * Pointy-top hexagon with centre (x, y) and circumradius r, all as fractions. Side vertices sit
   * sqrt(3)/2 * r from the centre, about 0.26 for r = 0.3.
   */
  protected Path createHexagon(float paramFloat1, float paramFloat2, float paramFloat3)
  {
	  float[] arrayOfFloat1 = new float[6];
	  arrayOfFloat1[0] = (paramFloat1 - (float)(Math.sqrt(3.0D) * paramFloat3 / 2.0D));
	  arrayOfFloat1[1] = paramFloat1;
	  arrayOfFloat1[2] = (paramFloat1 + (float)(Math.sqrt(3.0D) * paramFloat3 / 2.0D));
	  arrayOfFloat1[3] = arrayOfFloat1[2];
	  arrayOfFloat1[4] = paramFloat1;
	  arrayOfFloat1[5] = arrayOfFloat1[0];
	  float[] arrayOfFloat2 = new float[6];
	  arrayOfFloat2[0] = (paramFloat2 - paramFloat3 / 2.0F);
	  // 2 * (r / 2) is r, so this is the top vertex at y - r.
	  arrayOfFloat2[1] = (paramFloat2 - 2.0F * (paramFloat3 / 2.0F));
	  arrayOfFloat2[2] = arrayOfFloat2[0];
	  arrayOfFloat2[3] = (paramFloat2 + paramFloat3 / 2.0F);
	  arrayOfFloat2[4] = (paramFloat2 + 2.0F * (paramFloat3 / 2.0F));
	  arrayOfFloat2[5] = arrayOfFloat2[3];
	  return createPolygon(arrayOfFloat1, arrayOfFloat2);
  }

  // Open square outline with its top-left corner at the given point; the path is not closed.
  protected Path createSquare(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    Path localPath = new Path();
    localPath.moveTo(this.width * paramFloat1, this.height * paramFloat2);
    localPath.lineTo(this.width * (paramFloat1 + paramFloat3), this.height * paramFloat2);
    localPath.lineTo(this.width * (paramFloat1 + paramFloat3), this.height * (paramFloat2 + paramFloat3));
    localPath.lineTo(this.width * paramFloat1, this.height * (paramFloat2 + paramFloat3));
    this.paths.clone();
    return localPath;
  }

  // Star with the given number of points; outer and inner radii are relative to the width.
  protected Path createStar(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, int paramInt)
  {
	  Path localPath = new Path();
	  int i = this.width;
	  int j = this.height;
	  // Angle step between outer points; each inner point sits half a step later. With 8 points
	  // the step is 45 degrees.
	  double d1 = 6.283185307179586D / paramInt;
	  // Y offsets also scale by width, so the star keeps its proportions when width and height
	  // differ.
	  localPath.moveTo((float)(i * paramFloat1 + i * paramFloat3 * Math.cos(0.0D)), (float)(j * paramFloat2 + i * paramFloat3 * Math.sin(0.0D)));
	  localPath.lineTo((float)(i * paramFloat1 + i * paramFloat4 * Math.cos(0.0D + d1 / 2.0D)), (float)(j * paramFloat2 + i * paramFloat4 * Math.sin(0.0D + d1 / 2.0D)));
	  int k = 1;
	  while (k < paramInt)
	  {
		  localPath.lineTo((float)(i * paramFloat1 + i * paramFloat3 * Math.cos(k * d1)), (float)(j * paramFloat2 + i * paramFloat3 * Math.sin(k * d1)));
		  localPath.lineTo((float)(i * paramFloat1 + i * paramFloat4 * Math.cos(k * d1 + d1 / 2.0D)), (float)(j * paramFloat2 + i * paramFloat4 * Math.sin(k * d1 + d1 / 2.0D)));
		  k++;
	  } 
	  localPath.close();
	  return localPath;
  }

  @Override
  public void clear() {}

  @Override
  public void draw(Canvas paramCanvas)
  {
    int j;
    // Fills the whole canvas with the shape alpha, so pixels outside every piece carry that value.
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setAlpha(this.alpha);
    paramCanvas.drawPaint(this.paint);
    int i = 1;
    j = i;
    // Piece k is filled with alpha k, then outlined with the shape's alpha.
    for (int k = i;; k = j)
    {
      // Runs k from 1 to paths.length, so piece k uses paths[k - 1].
      if (k > this.paths.length) {
          break;
      }
      this.paint.setStyle(Paint.Style.FILL);
      // Each piece's pixels get their 1-based piece number as alpha. The outline drawn next
      // overwrites the seams with the shape alpha.
      this.paint.setAlpha(k);
      paramCanvas.drawPath(this.paths[(k - 1)], this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(this.borderWidth * this.width);
      this.paint.setAlpha(this.alpha);
      paramCanvas.drawPath(this.paths[(k - 1)], this.paint);
      j = k + 1;
    }
    this.paint.setAlpha(this.alpha);
    // The frame stroke is doubled because half of a stroke centred on the canvas edge falls
    // outside it.
    this.paint.setStrokeWidth(this.borderWidth * 2.0F * this.width);
    paramCanvas.drawRect(0.0F, 0.0F, this.width, this.height, this.paint);
  }

  @Override
  public void setSize(int countWidth, int countHeight) {
	  this.width = countWidth;
	  this.height = countHeight;
	  // The alpha reset means callers that want a visible background must set alpha after calling
	  // setSize.
	  alpha = 0;
  }
  
  @Override
  public Bitmap getThumbnail()
  {
    // Renders a 120x120 preview. A border of 1/24 gives 5 px outlines and a 10 px frame stroke at
    // that size.
    Bitmap localBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
    Canvas localCanvas = new Canvas(localBitmap);
    int i = this.width;
    int j = this.height;
    float f = this.borderWidth;
    // setSize also rebuilds paths at 120x120; the later setSize call rebuilds them at the restored
    // size and sets alpha back to 0.
    setSize(120, 120);
    this.borderWidth = 0.04166667F;
    this.paint.setColor(-16737319);
    this.alpha = 255;
    draw(localCanvas);
    setSize(i, j);
    this.borderWidth = f;
    return localBitmap;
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
  public RectF getRegion(int paramInt)
  {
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
  public int hitTest(float paramFloat1, float paramFloat2)
  {
    return 0;
  }

  @Override
  public void setBorderScale(float paramFloat)
  {
    this.borderWidth = paramFloat;
  }

  @Override
  public void setIndex(int paramInt)
  {
    this.index = paramInt;
  }

  @Override
  public void drawPiece(Canvas paramCanvas, int paramInt)
  {
    // The index here is 0-based, unlike the alpha numbering in draw. An index at or beyond
    // paths.length throws.
    Path localPath = this.paths[paramInt];
    this.paint.setStyle(Paint.Style.STROKE);
    // Stroke width is in pixels and does not scale with the size.
    this.paint.setStrokeWidth(15.0F);
    this.paint.setAlpha(10);
    paramCanvas.drawPath(localPath, this.paint);
  }
}
