/*
 * Shows one collage cell's bitmap through a matrix that the user pans with one finger and
 * pinch-zooms with two, and pulls it back after each gesture so the image covers the cell frame.
 * setFrame and resetRect derive that frame (mLeft, mTop, mWidth, mHeight) from the layout bounds,
 * narrowed by the description rectangle when one is set, and compute the smallest scale that still
 * covers it. processTouchEvent turns gestures into zoomTo and postTranslate calls on the shared
 * mMatrix, and cutting then clamps the translation before the matrix is applied. When a
 * description is present, onDraw clips the image to the mask that description draws.
 */
package com.minebex.collagemaker.picturecollage.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.minebex.collagemaker.picturecollage.util.EditorState;

public class FuncyImageView extends AppCompatImageView implements View.OnTouchListener {
    private Boolean isSettedImage;
    private float mCornerRadius;
    private Matrix mMatrix;
    private boolean isScaling;
    private int mWidth, mLeft, mTop,mHeight;
    private int mPrevMoveX;
    private int mPrevMoveY;
    private float mPrevDistance;
    /**
     * Cover-fit scale, equal to the larger of frame width over image width and frame height over
     * image height; zoomTo never lets the total scale drop below it.
     */
    private float mMinScale;
    /**
     * Set true by a pinch; scaleImageToFitFrame does nothing while it is true.
     */
    private Boolean isScaled=true;
    private Boolean isTouching = true;
    private   int mIntrinsicWidth;
    private  int mIntrinsicHeight;
    String TAG = "FuncyImageView";
    public FuncyImageDescription imageDescription = null;
    /**
     * Upper bound on the total matrix scale that zoomTo and zoomTo1 allow when zooming in, and the
     * target scale of maxZoomTo.
     */
    private float MAX_SCALE = 100;;
    private final float[] mMatrixValues = new float[9];

    public FuncyImageView(Context context) {
        super(context);
        isSettedImage = false;
        mCornerRadius = 0;

        initialize();
    }

    public FuncyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isSettedImage = false;
        mCornerRadius = 0;

        initialize();
    }

    private float dispDistance() {
        return (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight);
    }

    private float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * A negative value makes setFrame rebuild the matrix even after an image is set;
     * setImageBitmap sets it to -100, and each rebuild stores the new cover scale here.
     */
    private float mScale = -1;

    /**
     * Matrix scale type makes the view draw the drawable through the matrix given to
     * setImageMatrix. The intrinsic size is read here, so this must run after a drawable is set;
     * with no drawable the sizes keep their previous values, 0 at first.
     */
    private void initialize() {
        this.setScaleType(ScaleType.MATRIX);
        mMatrix = new Matrix();
        Drawable d = getDrawable();
        if (d != null) {
         mIntrinsicWidth = d.getIntrinsicWidth();
            mIntrinsicHeight = d.getIntrinsicHeight();
        }

    }

    /**
     * Works in view coordinates: the shown image size is the intrinsic size times the current
     * scale, and each translation is pushed back so no part of the frame is left uncovered.
     * Example: a frame at left 0, 200 wide, and an image shown 300 wide allow translateX only from
     * -100 to 0; at -150 the first check shifts by 50 to -100.
     */
    public  void cutting() {

        // calc scaling size
        int height = (int) (mIntrinsicHeight * getScale());
        int width = (int) (mIntrinsicWidth * getScale());

        // keep the right edge from moving inside the frame
        if (getTranslateX() < -(width - mWidth) + mLeft) {
            mMatrix
                    .postTranslate(-(getTranslateX() + width - mWidth) + mLeft, 0);
        }

        // keep the left edge from moving inside the frame
        if (getTranslateX() > mLeft) {
            mMatrix.postTranslate(-getTranslateX() + mLeft, 0);
        }

        // keep the bottom edge from moving inside the frame
        if (getTranslateY() < -(height - mHeight) + mTop) {
            mMatrix.postTranslate(0, -(getTranslateY() + height - mHeight) + mTop);
        }

        // keep the top edge from moving inside the frame
        if (getTranslateY() > mTop) {
            mMatrix.postTranslate(0, -getTranslateY() + mTop);
        }

        // center the image when it is smaller than the frame
        if (width < mWidth) {
            mMatrix.postTranslate((mWidth-width)/2, 0);
        }

        if (height < mHeight) {
            mMatrix.postTranslate(0, (mHeight-height)/2);
        }
        this.setImageMatrix(mMatrix);


    }

    /**
     * Reads only MSCALE_X, which holds the uniform scale because every scale in this class uses
     * the same factor on both axes and no rotation is applied.
     */
    protected float getScale() {
        return getValue(mMatrix, Matrix.MSCALE_X);
    }

    public float getTranslateX() {
        return getValue(mMatrix, Matrix.MTRANS_X);
    }

    protected float getTranslateY() {
        return getValue(mMatrix, Matrix.MTRANS_Y);
    }

    /**
     * Copies all nine matrix entries into the shared mMatrixValues buffer and returns one, so each
     * getter reads the matrix as it is now.
     */
    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    public boolean isScaled() {
        return isScaled;
    }

    /**
     * Toggles: if the image is more than 0.1 above the cover scale it zooms back to mMinScale,
     * otherwise it zooms to MAX_SCALE, in both cases about the given point.
     */
    protected void maxZoomTo(int x, int y) {
        if (mMinScale != getScale() && (getScale() - mMinScale) > 0.1f) {
            float scale = mMinScale / getScale();
            zoomTo(scale, x, y);
        } else {
            float scale = MAX_SCALE / getScale();
            zoomTo(scale, x, y);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        Drawable drawable=getDrawable();

        if(drawable instanceof BitmapDrawable&&imageDescription!=null)
        {
            // The drawable's own Paint is changed because super.onDraw draws the bitmap with it,
            // so the mask drawn first and the image drawn next share this paint.
            Paint paint=((BitmapDrawable)drawable).getPaint();
            // The offscreen layer makes SRC_IN below keep image pixels only where the mask was
            // drawn into this layer, not wherever the parent has already painted; restoreToCount
            // then composites the layer onto the canvas.
            int saveCount = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // An opaque colour gives the mask area full alpha and keeps the bitmap drawn next with
            // this paint from being faded.
            int color= 0xFF777777;
            paint.setColor(color);
            imageDescription.drawMask(canvas,rect,paint);

            // Set SRC_IN so that that source is drawn only in the intersecting area
            Xfermode old = paint.getXfermode();
            Xfermode filter =new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            paint.setXfermode(filter);
            super.onDraw(canvas);
            // Restoring the previous mode keeps later draws of the drawable from compositing with
            // SRC_IN.
            paint.setXfermode(old);
            canvas.restoreToCount(saveCount);

        }else
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Hands the event to the ImageView touch handling, bypassing processTouchEvent.
        return super.onTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touching disabled the event is ignored; otherwise it drives the gesture code, and
        // in both cases the event is reported as not consumed.
        if(isTouching == false)
            return false;
        processTouchEvent(event);

        return false;
    }

    public void processTouchEvent(MotionEvent event) {
        if(!isSettedImage)
            return;
        int pointerNums = event.getPointerCount();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:

                // A second finger starts a pinch, and the finger distance becomes the baseline for
                // the next move; a single finger records its position as the drag origin.
                if (pointerNums >= 2) {
                    mPrevDistance = distance(event.getX(0), event.getX(1),
                            event.getY(0), event.getY(1));
                    isScaling = true;
                    isScaled=true;
                } else {
                    mPrevMoveX = (int) event.getX();
                    mPrevMoveY = (int) event.getY();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_UP:
                // On pointer-up the lifting finger is still counted, so lifting one of two fingers
                // returns here with isScaling still set, and the remaining finger neither zooms
                // nor drags until every finger is up.
                if (event.getPointerCount() > 1)
                    return;
                isScaling = false;
                return;
            // Moves go on to the pinch or drag step below; any other action does nothing.
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return;
        }

        /**
         *  pinch
         */
        if (pointerNums >= 2 && isScaling) {
            float newDistance = distance(event.getX(0), event.getX(1),
                    event.getY(0), event.getY(1));
            // The factor is incremental, taken from the change since the last move, divided by the
            // frame diagonal, plus one and squared. Example: a 300x400 frame has a 500 diagonal;
            // fingers spreading by 50 px give 0.1, then 1.1, then 1.21, and fingers that hold
            // still give exactly 1.
            float scale = newDistance - mPrevDistance;
            mPrevDistance = newDistance;
            scale = scale / dispDistance();
            scale = scale + 1;
            scale = scale * scale;
        zoomTo(scale, mWidth / 2, mHeight / 2);
            isScaled=true;
            cutting();
            return;
        }

        /**
         *  single tap : move
         */
        if (!isScaling) {
            // Previous minus current, so postTranslate(-disX, -disY) moves the image with the
            // finger; positions are truncated to whole pixels.
            int disX = mPrevMoveX - (int) event.getX();
            int disY = mPrevMoveY - (int) event.getY();
            mPrevMoveX = (int) event.getX();
            mPrevMoveY = (int) event.getY();
            mMatrix.postTranslate(-disX, -disY);
            cutting();
        }



    }
    /**
     * Recomputes the frame and cover scale from the current layout bounds the same way setFrame
     * does, but leaves the matrix untouched.
     */
    public  void resetRect(){

        int leftTopRightBottomWidthHeight [] = new int[6];
        leftTopRightBottomWidthHeight[0] = getLeft();
        leftTopRightBottomWidthHeight[1] = getTop();
        leftTopRightBottomWidthHeight[2] = getRight();
        leftTopRightBottomWidthHeight[3] = getBottom();
        if (imageDescription != null)
        {
            int rectWdith = (int)(imageDescription.getRect().right - imageDescription.getRect().left);
            int rectheight = (int)(imageDescription.getRect().bottom - imageDescription.getRect().top);


            mWidth = Math.min (leftTopRightBottomWidthHeight[2] - leftTopRightBottomWidthHeight[0], rectWdith);
            mHeight = Math.min (leftTopRightBottomWidthHeight[3] - leftTopRightBottomWidthHeight[1], rectheight);
            mTop = (int)imageDescription.getRect().top;
            mLeft = (int)imageDescription.getRect().left;
        }
        else
        {
            mTop = 0;
            mLeft = 0;
            mWidth = leftTopRightBottomWidthHeight[2] - leftTopRightBottomWidthHeight[0];
            mHeight = leftTopRightBottomWidthHeight[3] - leftTopRightBottomWidthHeight[1];
        }



        // Example: a 400x300 image in a 200x200 frame gives 200/400 = 0.5, but 0.5 x 300 = 150 is
        // under 200, so the height ratio 200/300 ≈ 0.667 is used and the image shows at about
        // 267x200.
        mMinScale = ((float) mWidth) / ((float) mIntrinsicWidth);
        if (mMinScale * mIntrinsicHeight < mHeight) {
            mMinScale = ((float) mHeight) / ((float) mIntrinsicHeight);
        }
    }
    /**
     * Raises the scale to mMinScale if it is below it, keeping the frame-size centre in place; at
     * or above mMinScale the matrix does not change.
     */
    public void scaleImageToFitFrame() {
        if(!isScaled) {
            zoomTo1(1f, mWidth / 2, mHeight / 2);
        }	}

    public void setCornerRadius(float cornerRadius) {
        this.mCornerRadius = cornerRadius;
        invalidate();

    }

    /**
     * Runs on each layout of this view. With no image set it rebuilds the matrix; with an image
     * and a non-negative mScale it refreshes only mMinScale, so the user's pan and zoom survive;
     * after setImageBitmap (negative mScale) it rebuilds once, which stores the new cover scale in
     * mScale.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        int leftTopRightBottomWidthHeight [] = new int[6];
        leftTopRightBottomWidthHeight[0] = l;
        leftTopRightBottomWidthHeight[1] = t;
        leftTopRightBottomWidthHeight[2] = r;
        leftTopRightBottomWidthHeight[3] = b;
        if (imageDescription != null)
        {
            int rectWdith = (int)(imageDescription.getRect().right - imageDescription.getRect().left);
            int rectheight = (int)(imageDescription.getRect().bottom - imageDescription.getRect().top);


            // The frame is the layout size clipped to the size of the description rectangle,
            // placed at that rectangle's top-left corner.
            mWidth = Math.min (leftTopRightBottomWidthHeight[2] - leftTopRightBottomWidthHeight[0], rectWdith);
            mHeight = Math.min (leftTopRightBottomWidthHeight[3] - leftTopRightBottomWidthHeight[1], rectheight);
            mTop = (int)imageDescription.getRect().top;
            mLeft = (int)imageDescription.getRect().left;
        }
        else
        {
            mTop = 0;
            mLeft = 0;
            mWidth = leftTopRightBottomWidthHeight[2] - leftTopRightBottomWidthHeight[0];
            mHeight = leftTopRightBottomWidthHeight[3] - leftTopRightBottomWidthHeight[1];
        }
        if(!isSettedImage) {
            mMatrix.reset();
            // The rebuild starts from identity and applies the cover scale plus an offset on one
            // axis. zoomTo(1) about the centre then changes nothing beyond its min/max clamp, and
            // cutting pulls the image back to cover the frame.
            float newScale = ((float) mWidth) / ((float) mIntrinsicWidth);
            mScale=newScale;
            int reScaleX = 0;
            int reScaleY = 0;
            if (newScale * mIntrinsicHeight < mHeight) {
                newScale = ((float) mHeight) / ((float) mIntrinsicHeight);
                mScale=newScale;
                mMatrix.postScale(newScale, newScale);
                reScaleX =  (r - mWidth)/2;
            } else {
                mMatrix.postScale(newScale, newScale);
                reScaleY = (b - mHeight) / 2;
            }
            mMatrix.postTranslate(reScaleX,reScaleY);
            this.setImageMatrix(mMatrix);
            mMinScale=mScale;
            zoomTo(1, mWidth/2, mHeight/2);

            cutting();
            return super.setFrame(l,t,r,b);
        }
        if(mScale>=0) {
            mMinScale = ((float) mWidth) / ((float) mIntrinsicWidth);
            if (mMinScale * mIntrinsicHeight < mHeight) {
                mMinScale = ((float) mHeight) / ((float) mIntrinsicHeight);
            }

        }
    else {

            mMatrix.reset();

            float newScale = ((float) mWidth) / ((float) mIntrinsicWidth);
            mScale=newScale;

        int reScaleX = 0;
        int reScaleY = 0;
            if (newScale * mIntrinsicHeight < mHeight) {
                newScale = ((float) mHeight) / ((float) mIntrinsicHeight);
                mScale=newScale;
                mMatrix.postScale(newScale, newScale);
            reScaleX =  (r - mWidth)/2;

            } else {
                mMatrix.postScale(newScale, newScale);
            reScaleY = (b - mHeight) / 2;
            }
        mMatrix.postTranslate(reScaleX,reScaleY);
        this.setImageMatrix(mMatrix);
            mMinScale=mScale;
            zoomTo(1, mWidth/2, mHeight/2);
            cutting();



    }
        return super.setFrame(l,t,r,b);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        isSettedImage=true;

        // A null bitmap shows the editor's placeholder but leaves isSettedImage false, so touches
        // are ignored and setFrame keeps refitting.
        if(bm==null) {
            isSettedImage=false;

            bm= EditorState.placeholderBitmap;

        }

        super.setImageBitmap(bm);

        // A negative mScale makes the next setFrame rebuild the matrix for the new image;
        // initialize runs after super.setImageBitmap so it reads the new drawable's size, and it
        // replaces mMatrix.
        mScale=-100;
        initialize();
        // A bitmap of the same size makes no layout of its own; the fresh matrix must be fitted.
        requestLayout();
    }

    public  void setImageDescriptios(FuncyImageDescription imgDescription)
    {
        imageDescription = imgDescription;
        invalidate();
    }

    public void setIsTouching(Boolean tch ){
        isTouching = tch;
    }

    public void setScaled(boolean scaled){
        this.isScaled=scaled;
    }

    /**
     * Clamps the factor so the total scale stays at or above mMinScale and, when zooming in, at or
     * below MAX_SCALE, then scales about the view origin. x and y only add a shift through their
     * distance from mWidth/2 and mHeight/2. Example: current 0.8, mMinScale 0.667 and factor 0.5
     * would give 0.4, so the factor becomes 0.667/0.8 ≈ 0.833.
     */
    public void zoomTo(float scale, int x, int y) {
        float currentScale = getScale();
        if (currentScale * scale < mMinScale) {
            scale = mMinScale / currentScale;
        }
        if (scale >= 1 && (currentScale * scale) > MAX_SCALE) {
            scale = MAX_SCALE / currentScale;
        }

        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);
        mMatrix.postTranslate(0, -(y - mHeight / 2) * scale);
        this.setImageMatrix(mMatrix);
    }
    /**
     * Same clamps as zoomTo, plus a shift of half the growth on each axis so the frame-size centre
     * stays in place. Example: factor 2 with mWidth 200 scales x = 100 to 200, and the
     * -(400-200)/2 = -100 shift brings it back to 100.
     */
    public void zoomTo1(float scale, int x, int y) {
        float currentScale = getScale();
        if (currentScale * scale < mMinScale) {
            scale = mMinScale / currentScale;
        }
        if (scale >= 1 && (currentScale * scale) > MAX_SCALE) {
            scale = MAX_SCALE / currentScale;
        }

        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(-(scale*mWidth-mWidth) / 2, -(scale*mHeight-mHeight) / 2);
        mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);
        mMatrix.postTranslate(0, -(y - mHeight / 2) * scale);
        this.setImageMatrix(mMatrix);
    }
    
}
