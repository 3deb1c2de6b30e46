/*
 * Base collage canvas: a RelativeLayout holding four full-size layers, which are background,
 * shadow, images and border in that order, while subclasses lay out the cells and report which
 * cell a point falls in. A tap confirmed as single is mapped through getImageNumberAtPoint and
 * reported to the hosting Context: an empty slot asks for an image and a filled one asks for a
 * popup menu. The background and border setters change the bottom and top layers and record the
 * choice in the shared EditorState. getContentBitmap renders the whole stack into a bitmap.
 */
package com.minebex.collagemaker.picturecollage.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minebex.collagemaker.picturecollage.util.EditorState;

import java.util.ArrayList;
import java.util.List;

public abstract class GridImagesView extends RelativeLayout implements View.OnTouchListener {

    Context mContext;
    OnGridImagesViewListener mCallbackListener;

    GestureDetector mDetector;

    RelativeLayout layerBackground;
    RelativeLayout layerShadow;
    RelativeLayout layerImages;
    RelativeLayout layerBorder;
    List stickerImageViews;

    /**
     * The cast throws ClassCastException if the hosting Context does not implement
     * OnGridImagesViewListener. This constructor calls initMe to create the layers and tap
     * detector; the other two constructors do not call it.
     */
    public GridImagesView(Context context) {
        super(context);
        this.mContext = context;
        this.mCallbackListener = null;
        this.stickerImageViews = new ArrayList();
        this.touchInWhat = TOUCH_IN_NONE;
        this.touchInNum = 0;
        this.mCallbackListener = (OnGridImagesViewListener) context;

        initMe();
    }

    public GridImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mCallbackListener = null;
        this.stickerImageViews = new ArrayList();
        this.touchInWhat = TOUCH_IN_NONE;
        this.touchInNum = 0;
        this.mCallbackListener = (OnGridImagesViewListener) context;
    }

    public GridImagesView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mCallbackListener = null;
        this.stickerImageViews = new ArrayList();
        this.touchInWhat = TOUCH_IN_NONE;
        this.touchInNum = 0;
        this.mCallbackListener = (OnGridImagesViewListener) context;
    }

    public abstract void setSize(int width, int height);

    public abstract void setImageBitmap(Uri uri, int imageNumber);


    public abstract void setGridNumber(int gridNumber);

    public abstract void setLineThickness(float lineThickness);

    public abstract void setShadowSize(float shadowSize);

    public abstract void setCornerRadious(float cornerRadius);

    /**
     * Draws the view into a new ARGB bitmap. Example: a 1000x800 view asked for 500x500 gets
     * min(0.5, 0.625) = 0.5 and a 500x400 bitmap.
     */
    public Bitmap getContentBitmap(int width, int height) {
        invalidate();

        // One scale for both axes, so a grid that is not square keeps its shape inside the size.
        float scale = Math.min(width / (float) this.getWidth(), height / (float) this.getHeight());

        Bitmap bm = Bitmap.createBitmap(Math.round(getWidth() * scale), Math.round(getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.scale(scale, scale);
        draw(canvas);

        return bm;
    }

    //처음 터치해서 어느 영역인지 결정
    static final int TOUCH_IN_NONE = 0;
    static final int TOUCH_IN_VLINE = 1;
    static final int TOUCH_IN_HLINE = 2;
    static final int TOUCH_IN_IMAGE = 3;
    static final int TOUCH_IN_STICKER = 4;
    /**
     * Holds one of the TOUCH_IN_ constants and starts at TOUCH_IN_NONE; mPrevMoveX and mPrevMoveY
     * hold a pointer position.
     */
    int touchInWhat;
    int touchInNum;
    int mPrevMoveX, mPrevMoveY;

    /**
     * Children added later draw on top, so this order puts the border above the images, the images
     * above the shadow and the shadow above the background.
     */
    void initMe() {
        this.setOnTouchListener(this);

        layerBackground = new RelativeLayout(getContext());
        LayoutParams relParams;

        layerShadow = new RelativeLayout(getContext());
        layerImages = new RelativeLayout(getContext());
        layerBorder = new RelativeLayout(getContext());

        // one shared params instance for all four layers
        relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layerBackground.setLayoutParams(relParams);
        this.addView(layerBackground);

        layerShadow.setLayoutParams(relParams);
        this.addView(layerShadow);

        layerImages.setLayoutParams(relParams);
        this.addView(layerImages);

        layerBorder.setLayoutParams(relParams);
        this.addView(layerBorder);



        // The detector reports taps only for events passed to its onTouchEvent, and
        // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
        // tap.
        mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps do nothing while an editor panel is open.
                if(EditorState.currentFragment!=null)
                    return false;
                Point tapPoint = new Point((int) e.getX(), (int) e.getY());
                // A negative slot number, or one past the end of EditorState.gridImageUris, is
                // ignored below.
                int selImageNum = getImageNumberAtPoint(tapPoint);

                // empty slot asks for an image, filled slot opens the popup menu
                if (selImageNum >= 0 && EditorState.gridImageUris.length > selImageNum) {
                    if (EditorState.gridImageUris[selImageNum] == null)
                        mCallbackListener.onRequestImage(selImageNum);
                    else
                        mCallbackListener.onRequestPopupMenu(selImageNum, tapPoint);
                }

                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Out-of-range ids are ignored. Colour and image are exclusive: choosing a colour stores -1 as
     * the image id, and choosing an image stores -1 as the colour id.
     */
    public void setCustomBackgroundColorId(int colorId) {
        if (colorId >= 0 && colorId < EditorState.backgroundColors.length) {
            layerBackground.setBackgroundColor(EditorState.backgroundColors[colorId]);
            EditorState.backgroundColorId = colorId;
            EditorState.backgroundImageId = -1;
        }
    }

    /**
     * An out-of-range id clears the layer's background resource but is still stored as
     * backgroundImageId.
     */
    public void setCustomBackgroundImageId(int imgId) {
        if (imgId >= 0 && imgId < EditorState.backgroundResIds.length) {
            layerBackground.setBackgroundResource(EditorState.backgroundResIds[imgId]);
            EditorState.backgroundColorId = -1;
            EditorState.backgroundImageId = imgId;
        } else {
            layerBackground.setBackgroundResource(0);
            EditorState.backgroundColorId = -1;
            EditorState.backgroundImageId = imgId;
        }
    }
    /**
     * Unlike setCustomBorderId, this leaves EditorState.borderId unchanged.
     */
    public void setCustomBorderBitmap(Bitmap getBorder){

        Drawable border = new BitmapDrawable(getResources(),getBorder);
        layerBorder.setBackground(border);

    }
    /**
     * Loads the numbered frame from the app assets synchronously through Universal Image Loader,
     * sized square to the view width or to 640 before the view has a width, so it blocks the
     * calling thread. -1 removes the border; other negative ids change nothing.
     */
    public void setCustomBorderId(int borderId) {
        System.out.println("i = " + borderId);
        if (borderId >= 0 ) {
            String assetsURL = "assets://";
            String textureFileName = "textures/frames/" + borderId + ".png";
            int tempWidth = getWidth();
            if (tempWidth == 0) {
                tempWidth = 640;
            }
            Bitmap bm = ImageLoader.getInstance().loadImageSync(assetsURL + textureFileName, new ImageSize(tempWidth, tempWidth));

            Drawable border = new BitmapDrawable(mContext.getResources(),bm);
            layerBorder.setBackground(border);
            EditorState.borderId = borderId;

        } else if (borderId == -1) {
            layerBorder.setBackgroundDrawable(null);
            EditorState.borderId = borderId;
        }
    }

    /**
     * Sets the colour directly without recording it in EditorState.
     */
    public void setSelectedBackgroundColor(int color){
        layerBackground.setBackgroundColor(color);
    }

    /**
     * The tap handler treats any negative result as no slot.
     */
    abstract int getImageNumberAtPoint(Point point);

    /**
     * The base version reports no sticker, and the sticker hooks below do nothing here.
     */
    int getStickerNumberAtPoint(Point point) { return -1; }



    void initMovingCurrSticker(MotionEvent event) { }

    void movingCurrSticker(MotionEvent event) {

    }


}
