/*
 * Draws one movable sticker on the editor's sticker layout and handles its touch gestures. The
 * sticker is either a bitmap (from an asset or loaded from a path) or a line of text over a
 * background bitmap. A touch on the body drags it, the bottom-right handle scales and rotates it,
 * and a press and release inside the top-left handle removes it from EditorState.stickerLayout.
 * Scale (mscale) and rotation are view properties, so drawing and hit-testing both work in the
 * unscaled local frame. Every press calls EditorState.deactivateStickers before activating this
 * sticker, and only an active sticker draws its frame and handles.
 */
package com.minebex.collagemaker.picturecollage.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.StickerFragment;
import com.minebex.collagemaker.picturecollage.birthdays.activities.NameOnCakeActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyBlenderBgMainActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyCollageMainActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyOverlayMainActivity;
import com.minebex.collagemaker.picturecollage.util.BitmapLoader;
import com.minebex.collagemaker.picturecollage.util.BitmapLoadListener;
import com.minebex.collagemaker.picturecollage.util.EditorState;

public class StickerImageView extends RelativeLayout implements View.OnTouchListener, BitmapLoadListener {

    public static final int STICKER_IMAGE = 0;
    public static final int STICKER_NONE = -1;
    public static final int STICKER_TEXT = 1;
    private static final String TAG = "StickerImageView";
    public ProgressDialog progressDialogForUriToBitmap;
    String text;
    public int stickerType;
    float alpha;
    Typeface typeface;
    int textColor;
    int shadowColor;
    float shadowSize;
    float textAlpha;
    float shadowAlpha;
    /**
     * When false, onTouchEvent returns false at once, so the sticker ignores all touches.
     */
    boolean _isResponse;
    /**
     * Decides whether onDraw adds the frame and the two handles after the content.
     */
    boolean _isActive;
    Bitmap bsticker;
    Bitmap bcontrol;
    Bitmap bdelete;
    /**
     * Inset in local pixels between the view edge and the content, scaled by screen width: a
     * 1080-pixel screen gives 25*1080/480 = 56 (integer division).
     */
    int margin;
    /**
     * On-screen handle size, capped at 100: 50*1080/480 = 112 becomes 100.
     */
    int controlSize;
    // 0 = body (move), 1 = bottom-right control (scale/rotate), 2 = top-left delete button
    private int touchIn;
    /**
     * Local touch position at the last press; moveTo and scaleAndRotateTo measure from it, and
     * only a new press updates it.
     */
    private float mPrevMoveX;
    private float mPrevMoveY;
    /**
     * Parent-space position last passed to setX/setY; moveTo adds each step onto it.
     */
    private float mFirstX;
    private float mFirstY;
    private int fontNum;
    private int textBackground;
    /**
     * Current view scale; handle rectangles are divided by it so that after scaling they still
     * show controlSize pixels on screen.
     */
    private float mscale;
    /**
     * Wanted layout size (content plus 2*margin); onDraw checks the real size against this ratio.
     */
    public int myWidth, myHeight;
    GestureDetector mDetector;

    public StickerImageView(Context context) {
        super(context);
        stickerType = -1;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        _isResponse = true;
        _isActive = true;
        margin = 25 * EditorState.screenWidth / 480;
        controlSize = Math.min(100, 50 * EditorState.screenWidth / 480);
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;
    }

    public StickerImageView(Context context, int group, int index) {

        super(context);
        stickerType = -1;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        _isResponse = true;
        _isActive = true;
        margin = 25 * EditorState.screenWidth / 480;
        controlSize = Math.min(100, 50 * EditorState.screenWidth / 480);
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;
        // Image stickers are read from the assets folder under
        // images/stickers/s<group>/<index>.png.
        String path = "images/stickers/s" + group + "/" + index + ".png";

        try {
            stickerType = STICKER_IMAGE;
            bsticker = ImageLoader.getInstance().loadImageSync("assets://" + path, new ImageSize(EditorState.screenWidth, EditorState.screenWidth));
            bcontrol = ImageLoader.getInstance().loadImageSync("drawable://2131231727", new ImageSize(50, 50));
            bdelete = ImageLoader.getInstance().loadImageSync("drawable://2131231728", new ImageSize(50, 50));
            float w = bsticker.getWidth(), h = bsticker.getHeight();
            float scalew = EditorState.layoutWidth / w;
            float scaleh = EditorState.layoutHeight / h;
            // The bitmap is fitted inside the layout area, keeping its aspect: a 500x250 bitmap in
            // a 1000x800 area gives min(2, 3.2) = 2, so the box is 1000x500 plus 2*margin.
            float scale = Math.min(scalew, scaleh);

            myWidth = (int) (w * scale) + margin * 2;
            myHeight = (int) (h * scale) + margin * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
            // The layout box holds the full fitted size, but the sticker starts shown at half of
            // it.
            mscale = 0.5f;
            setWillNotDraw(false);
            mFirstX = getLeft();
            mFirstY = getTop();
            setScaleX(mscale);
            setScaleY(mscale);

        } catch (Exception e) {
            bsticker = null;
            e.printStackTrace();
        }
    }

    public StickerImageView(Context context, String text, int ground) {

        super(context);
        stickerType = -1;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        _isResponse = true;
        _isActive = true;
        margin = 25 * EditorState.screenWidth / 480;
        controlSize = Math.min(100, 50 * EditorState.screenWidth / 480);
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;
        // Text stickers keep mscale 1; their bitmap is a background from images/ground, drawn
        // under the text.
        stickerType = STICKER_TEXT;
        String path = "images/ground/ground_" + ground + ".png";
        bsticker = ImageLoader.getInstance().loadImageSync("assets://" + path, new ImageSize(200, 200));
        bcontrol = ImageLoader.getInstance().loadImageSync("drawable://2131231727", new ImageSize(50, 50));
        bdelete = ImageLoader.getInstance().loadImageSync("drawable://2131231728", new ImageSize(50, 50));
        setWillNotDraw(false);
        // setText runs after the typeface is set, because it measures the text with that typeface
        // to size the box.
        setText(text);

        // A double tap makes this sticker the one being edited. It opens the text editor of the
        // editor screen that hosts the canvas.
        mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {

                // Set before any openTextFragment call, so it already points here when the text
                // editor opens.
                EditorState.editingTextSticker = StickerImageView.this;
                // Only these four editor activity types open the text editor; with any other host
                // only editingTextSticker changes.
                if(EditorState.editorActivity instanceof MyCollageMainActivity){
                    ((MyCollageMainActivity) EditorState.editorActivity).openTextFragment();
                }else if(EditorState.editorActivity instanceof MyBlenderBgMainActivity){
                    ((MyBlenderBgMainActivity) EditorState.editorActivity).openTextFragment();
                }else if(EditorState.editorActivity instanceof MyOverlayMainActivity){
                    ((MyOverlayMainActivity) EditorState.editorActivity).openTextFragment();
                } else if (EditorState.editorActivity instanceof NameOnCakeActivity) {
                    ((NameOnCakeActivity) EditorState.editorActivity).openTextFragment();
                }

                return super.onDoubleTap(event);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return super.onSingleTapConfirmed(event);
            }
        });

    }

    public StickerImageView(Activity act, String path) {

        super(act);
        // Only the loader call happens here; the other fields keep their Java defaults until
        // onBitmapLoadedSuccess sets them.
        new BitmapLoader().loadBitmap(act, path, progressDialogForUriToBitmap, "Sticker is loading...", this);

    }

    public int getFontNum() {
        return fontNum;
    }

    public float getMyAlpha() {
        return alpha;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public String getText() {
        return text;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isActive() {
        return _isActive;
    }

    void moveTo(float x, float y) {
        // The touch delta is in the unscaled local frame, so multiplying by mscale turns it into
        // parent pixels.
        float mx = (x - mPrevMoveX) * mscale;
        float my = (y - mPrevMoveY) * mscale;
        // Rotates the delta into parent axes: at 90 degrees with mscale 0.5, a 10-pixel local move
        // right gives mx = 5, ox = 0, oy = 5, so the view moves 5 pixels down.
        float ox = mx * (float) Math.cos(getRotation() * Math.PI / 180) - my * (float) Math.sin(getRotation() * Math.PI / 180);
        float oy = mx * (float) Math.sin(getRotation() * Math.PI / 180) + my * (float) Math.cos(getRotation() * Math.PI / 180);
        // mPrevMoveX/Y stay at the press point; since the view moves under the finger, the local
        // touch point minus the press point is the distance still left to follow.
        mFirstX += ox;
        mFirstY += oy;
        setX(mFirstX);
        setY(mFirstY);
    }

    @Override
    public void onBitmapLoadedFailed() {
        bsticker = null;
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap map) {
        this.bsticker = map;
        // Resets every field the way the other constructors do, then fits the loaded bitmap
        // exactly as the group/index constructor does.
        stickerType = -1;
        alpha = 1.0f;

        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;

        shadowSize = 0;

        textAlpha = 1.0f;
        shadowAlpha = 1.0f;

        _isResponse = true;
        _isActive = true;
        margin = 25 * EditorState.screenWidth / 480;
        controlSize = Math.min(100, 50 * EditorState.screenWidth / 480);
        touchIn = 0;

        mPrevMoveX = 0;
        mPrevMoveY = 0;

        mFirstX = 0;
        mFirstY = 0;

        fontNum = 0;
        textBackground = 0;

        mscale = 1.0f;

        mDetector = null;

        {

            stickerType = STICKER_IMAGE;

            bcontrol = ImageLoader.getInstance().loadImageSync("drawable://2131231727", new ImageSize(50, 50));
            bdelete = ImageLoader.getInstance().loadImageSync("drawable://2131231728", new ImageSize(50, 50));

            float w = bsticker.getWidth(), h = bsticker.getHeight();
            float scalew = EditorState.layoutWidth / w;
            float scaleh = EditorState.layoutHeight / h;
            float scale = Math.min(scalew, scaleh);

            myWidth = (int) (w * scale) + margin * 2;
            myHeight = (int) (h * scale) + margin * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
            mscale = 0.5f;
            setWillNotDraw(false);
            mFirstX = getLeft();
            mFirstY = getTop();
            setScaleX(mscale);
            setScaleY(mscale);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Paint paint = new Paint();
        // This alpha (set through setAlpha) applies to the sticker bitmap; text uses its own alpha
        // values and the frame is forced opaque.
        paint.setAlpha((int) (255 * alpha));
        float w = getWidth(), h = getHeight();

        if (stickerType == STICKER_IMAGE) {
            // The bitmap is drawn only when the real size keeps the wanted aspect ratio; otherwise
            // resetSize shrinks the wanted size, and nothing is drawn this frame.
            if (w / myWidth == h / myHeight) {
                if (bsticker != null) {
                    canvas.drawBitmap(bsticker, new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight()), new RectF(margin, margin, w - margin, h - margin), paint);
                }
            } else {
                resetSize();
            }
        } else if (stickerType == STICKER_TEXT) {
            if (bsticker != null) {
                canvas.drawBitmap(bsticker, new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight()), new RectF(margin, margin, w - margin, h - margin), paint);
            }

            // Text height follows the box: a 250-pixel content height (box minus 2*margin) gives a
            // text size of 150.
            float textSize = (getHeight() - margin * 2) * 0.6f;
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);

            if (text != null && text.length() > 0) {

                if (shadowSize != 0) {
                    // setColor also replaces the paint's alpha, so the alpha must be set after the
                    // color each time.
                    paint.setColor(shadowColor);
                    paint.setAlpha((int) (255 * shadowAlpha));

                    // The shadow is the same text moved shadowSize*8 pixels up and to the left; a
                    // shadowSize of 0 skips it.
                    canvas.drawText(text, w / 2.0f * 0.9f - shadowSize * 8.0f, h * 2.0f / 3.0f - margin / 2 - shadowSize * 8.0f, paint);

                }

                paint.setColor(textColor);
                paint.setAlpha((int) (255 * textAlpha));
                canvas.drawText(text, w / 2.0f * 0.9f, h * 2.0f / 3.0f - margin / 2, paint);
            }

        }

        // The frame and handles are drawn at full opacity whatever the sticker's alpha is.
        paint.setAlpha(255);

        // An inactive sticker shows only its content.
        if (!_isActive) {
            return;
        }

        paint.setColor(0xff4c4c4c);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        canvas.drawRoundRect(new RectF(margin, margin, w - margin, h - margin), 5.0f, 5.0f, paint);

        // Both handle bitmaps are decoded from resources here if the image loader did not provide
        // them.
        if (bcontrol == null) {
            bcontrol = BitmapFactory.decodeResource(getResources(), R.drawable.image_control_button);
            Log.e(TAG, "onDraw: StickerImageView::LineNo-364 bcontrol was null");
        }

        if (bdelete == null) {
            bdelete = BitmapFactory.decodeResource(getResources(), R.drawable.image_delete_button);
            Log.e(TAG, "onDraw: StickerImageView::LineNo-368 bdelete was null");
        }

        if (bcontrol != null) {
            // Handle rectangles are controlSize/mscale local pixels: with mscale 0.5 and
            // controlSize 100, they are 200 pixels locally and 100 on screen. onTouchEvent
            // hit-tests the same squares.
            canvas.drawBitmap(bcontrol, new Rect(0, 0, bcontrol.getWidth(), bcontrol.getHeight()), new RectF(w - controlSize / mscale, h - controlSize / mscale, w, h), paint);
        }
        if (bdelete != null) {

            canvas.drawBitmap(bdelete, new Rect(0, 0, bdelete.getWidth(), bdelete.getHeight()), new RectF(0, 0, controlSize / mscale, controlSize / mscale), paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Forwards to RelativeLayout's onTouchEvent, not to this class's override, so none of the
        // drag, scale or delete handling runs by this path.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!_isResponse) {
            return false;
        }

        // The gesture detector sees each event first; the rest is skipped only when it reports
        // that it handled the event.
        if (mDetector != null) {
            if (mDetector.onTouchEvent(event)) {
                return true;
            }
        }

        float x = event.getX();
        float y = event.getY();

        // ACTION_DOWN falls through to the pointer-down cases, so every press takes the same path.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN: {

                // Runs before setActive(true) below, so this sticker is the one left active after
                // the press.
                EditorState.deactivateStickers();

                // The top-left (delete) square is tested first, so it wins where the two squares
                // overlap on a very small view.
                if (event.getX() < controlSize / mscale && event.getY() < controlSize / mscale) {
                    touchIn = 2;
                } else if (event.getX() > getWidth() - controlSize / mscale && event.getY() > getHeight() - controlSize / mscale) {
                    touchIn = 1;
                } else {
                    touchIn = 0;
                }

                // Resyncs the accumulated position with the view's real position before a new drag
                // starts.
                mFirstX = getX();
                mFirstY = getY();

                mPrevMoveX = x;
                mPrevMoveY = y;

                // When a sticker is selected anew, the open StickerFragment's opacity control is
                // set to this sticker's alpha.
                if (!_isActive) {

                    if (EditorState.currentFragment instanceof StickerFragment) {

                        StickerFragment cf = (StickerFragment) EditorState.currentFragment;
                        cf.setOpacityFraction(alpha);

                    }
                }

                setActive(true);

                // On the press itself x equals mPrevMoveX, so these calls apply a zero move, or
                // the current scale with no extra rotation.
                if (touchIn == 0) {

                    moveTo(x, y);
                } else if (touchIn == 1) {
                    scaleAndRotateTo(x, y);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:

                if (touchIn == 0) {
                    moveTo(x, y);

                } else if (touchIn == 1) {
                    scaleAndRotateTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP: {
                if (touchIn == 0) {
                    moveTo(x, y);

                } else if (touchIn == 1) {
                    scaleAndRotateTo(x, y);
                } else if (touchIn == 2) {

                    // Deletion needs the release to land inside the delete square too, so dragging
                    // off it before lifting cancels the delete.
                    if (event.getX() < controlSize / mscale && event.getY() < controlSize / mscale) {
                        EditorState.stickerLayout.removeView(this);
                    }
                }

                break;
            }
        }
        return true;
    }

    void resetSize() {
        // Shrinks the wanted size by the smaller real/wanted ratio, keeping its aspect: a wanted
        // 1112x612 laid out at 800x612 gives 0.719, so 800x440. The new params do not carry the
        // centring rule.
        float scale = Math.min(getWidth() / (float) myWidth, getHeight() / (float) myHeight);
        myWidth = (int) (myWidth * scale);
        myHeight = (int) (myHeight * scale);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight);
        setLayoutParams(layoutParams);
    }

    public void resetView() {

        // Returns to scale 1, no rotation, and the layout position given by getLeft/getTop.
        mscale = 1.0f;
        mFirstX = getLeft();
        mFirstY = getTop();
        setScaleX(mscale);
        setScaleY(mscale);
        setX(mFirstX);
        setY(mFirstY);
        setRotation(0);

    }

    void scaleAndRotateTo(float x, float y) {
        // Centre of the wanted box in local pixels (integer division, then stored as float).
        float cx = myWidth / 2;
        float cy = myHeight / 2;

        // Both angles are taken about the local origin (the top-left corner), and their difference
        // is added to the rotation.
        double a = Math.atan2(mPrevMoveY, mPrevMoveX);
        double b = Math.atan2(y, x);

        float l1 = (float) Math.sqrt((mPrevMoveX - cx) * (mPrevMoveX - cx) + (mPrevMoveY - cy) * (mPrevMoveY - cy));
        float l2 = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));

        // A press exactly at the centre has no distance to scale against, so the call does
        // nothing.
        if (l1 == 0) {
            return;
        }

        // The new scale is the current scale times how far the finger is from the centre now, over
        // how far it was at the press. Distances 120 and 100 at scale 0.5 give 0.6. The result is
        // clamped to 0.01..1.1.
        mscale = Math.max(l2 * getScaleX() / l1, 0.01f);
        mscale = Math.min(1.1f, mscale);
        setScaleX(mscale);
        setScaleY(mscale);

        setRotation((float) (getRotation() + (b - a) * 180 / Math.PI));

        invalidate();

    }

    public void setActive(boolean active) {
        _isActive = active;

        // An active sticker is brought to the front of the sticker layout so it draws, and takes
        // touches, above the others.
        if (_isActive && EditorState.stickerLayout != null) {
            EditorState.stickerLayout.bringChildToFront(this);
        }

        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    @Override
    public void setAlpha(float opacity) {
        // Stores the sticker's content opacity for onDraw instead of changing the View's own
        // alpha; getMyAlpha returns it.
        alpha = opacity;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setFont(int i) {
        fontNum = i;
        // Font 0 is the system bold face; any other index names a file under fonts/ in
        // EditorState.fontFiles.
        if (fontNum == 0) {
            typeface = Typeface.create("System", Typeface.BOLD);
        } else {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + EditorState.fontFiles[i]);
        }

        // The box is re-measured because a new typeface changes the text width.
        setText(text);
    }

    public void setIsResponse(boolean isResponse){
        this._isResponse = isResponse;
        // Turning responses off also hides the frame and handles.
        if(!this._isResponse){
            setActive(false);
        }
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowSize(float shadowSize) {
        // onDraw offsets the shadow by 8 pixels per unit of size; 0 turns the shadow off.
        this.shadowSize = shadowSize;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setText(String text) {
        this.text = text;

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100);
        // The width is measured at text size 100, and the box is scaled from that reference
        // height.
        float textSize = paint.measureText(text);
        float scalew = EditorState.layoutWidth / textSize;
        float scaleh = EditorState.layoutHeight / 100.0f;
        // Fits the text inside the layout area: a width of 400 in a 1000x800 area gives min(2.5,
        // 8) = 2.5, so the box is 1000x250 plus 2*margin. An empty string measures 0, so the
        // height ratio decides and the width is just 2*margin.
        float scale = Math.min(scalew, scaleh);

        myWidth = (int) (textSize * scale) + margin * 2;
        myHeight = (int) (100.0f * scale) + margin * 2;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myWidth, myHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);

        // Resets the drag base to the layout position.
        mFirstX = getLeft();
        mFirstY = getTop();

        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextBackground(int i) {
        textBackground = i;
        String path = "images/ground/ground_" + i + ".png";
        // The index is stored for getTextBackground; the background loads at screen-width size,
        // not the 200x200 used by the constructor.
        bsticker = ImageLoader.getInstance().loadImageSync("assets://" + path, new ImageSize(EditorState.screenWidth, EditorState.screenWidth));
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

}
