/*
 * Holds the placement of one item on a view whose origin is the view centre: position, user scale
 * and rotation, plus a fit scale that sizes the image against the view. updateScale computes the
 * fit from the image size and fitMode. layout then re-applies the placement through
 * applyPlacement, which also refreshes the hit bounds, and updateMatrix turns it all into the MVP
 * matrix used by draw2. Subclasses call updateScale and then layout once a new image size is
 * known.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.gesture.EditorHost.TouchPoint;

public abstract class TransformableItem {
    protected boolean firstLayout;
    protected float rotation;
    protected float positionX;
    protected float positionY;
    protected int fitMode;
    /**
     * width and height start as the image size and, after a fit inside or outside, hold the fitted
     * size in view pixels.
     */
    protected float viewWidth, viewHeight, width, height;
    protected String path;
    protected int sourceType;
    protected float offsetX, offsetY, frameWidth, frameHeight, scaleY, scaleX;
    protected float userScaleY;
    protected float userScaleX;
    protected boolean translateEnabled;
    protected boolean rotateEnabled;
    protected boolean scaleEnabled;
    /**
     * savedMatrix holds a copy of mvpMatrix because multiplyMM must not write into one of its
     * inputs.
     */
    protected float[] mvpMatrix = new float[16];
    protected float[] savedMatrix = new float[16];
    protected float[] rotationMatrix = new float[16];
    /**
     * Axis-aligned box from the last accepted placement, in the same centred coordinates; rotation
     * is not included.
     */
    protected float boundLeft, boundTop, boundRight, boundBottom;

    public abstract void draw2();

    public abstract void loadTexture();

    public TransformableItem(String path, int sourceType, int viewWidth, int viewHeight, int fitMode) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.path = path;
        this.sourceType = sourceType;
        this.fitMode = fitMode;
        translateEnabled = true;
        rotateEnabled = true;
        scaleEnabled = true;
        offsetX = 0;
        offsetY = 0;
        frameWidth = 1;
        frameHeight = 1;
        scaleX = 1;
        scaleY = 1;
        userScaleX = 1;
        userScaleY = 1;
        firstLayout = true;
    }

    /**
     * Shrinks the image to fit within the view, keeping its aspect ratio. View 1080x1920, image
     * 1000x500: 1920/1080 >= 0.5, so h = 500*1080/1000 = 540 and w stays 1080, giving scaleX 1 and
     * scaleY 0.28125. The ratio is kept, so running it again on the overwritten size gives the
     * same result.
     */
    private void fitInside() {
        float w = viewWidth;
        float h = viewHeight;
        if (h >= w) {
            if (h / w >= height / width) {
                h = height * w / width;
            } else {
                w = width * h / height;
            }
        } else {
            if (w / h >= width / height) {
                w = width * h / height;
            } else {
                h = height * w / width;
            }
        }
        scaleX = w / viewWidth;
        scaleY = h / viewHeight;
        width = w;
        height = h;
    }

    /**
     * Grows the image to cover the view, keeping its aspect ratio. With the same 1080x1920 view
     * and 1000x500 image, w = 1000*1920/500 = 3840 and h stays 1920, so scaleX is about 3.56 and
     * scaleY 1.
     */
    private void fitOutside() {
        float w = viewWidth;
        float h = viewHeight;
        if (h >= w) {
            if (h / w >= height / width) {
                w = width * h / height;
            } else {
                h = height * w / width;
            }
        } else {
            if (w / h >= width / height) {
                h = height * w / width;
            } else {
                w = width * h / height;
            }
        }
        scaleX = w / viewWidth;
        scaleY = h / viewHeight;
        width = w;
        height = h;
    }


    public void setHeight(float height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    // type 1 only moves, type 2 only scales, any other type does both
    protected boolean applyPlacement(float newX, float newY, float newUserScaleX, float newUserScaleY, float newRotation, int type) {
        float hw = (width / 2) * newUserScaleX;
        float hh = (height / 2) * newUserScaleY;
        float top = newY - hh;
        float bottom = newY + hh;
        if ((newX - hw) > (viewWidth / 2) - 80.0f) {
            return false;
        }
        if ((newX + hw) < 80.0f - (viewWidth / 2)) {
            return false;
        }
        if (top > (viewHeight / 2) - 80.0f) {
            return false;
        }
        if (bottom < 80.0f - (viewHeight / 2)) {
            return false;
        }
        if (type == 1) {
            positionX = newX;
            positionY = newY;
        } else if (type == 2) {
            userScaleX = newUserScaleX;
            userScaleY = newUserScaleY;
        } else {
            positionX = newX;
            positionY = newY;
            userScaleX = newUserScaleX;
            userScaleY = newUserScaleY;
        }
        boundLeft = positionX - hw;
        boundTop = positionY - hh;
        boundRight = positionX + hw;
        boundBottom = positionY + hh;
        // Angles within 0.05 rad of any multiple of π, π itself included, snap to that multiple.
        double turns = Math.rint(newRotation / Math.PI);
        if (Math.abs(newRotation - turns * Math.PI) <= 0.05) {
            rotation = (float) (turns * Math.PI);
        } else {
            rotation = newRotation;
        }
        return true;
    }

    /**
     * Bit 2 of pointerCount selects separate x and y scales from the point; otherwise its single
     * scale is used for both. actionType is passed on as the placement type.
     */
    public boolean placeAtPoint(TouchPoint point, int pointerCount, int actionType) {
        float newX = point.getX();
        float newY = point.getY();
        float newUserScaleX, newUserScaleY;
        if ((pointerCount & 2) != 0) {
            newUserScaleX = point.getScaleX();
            newUserScaleY = point.getScaleY();
        } else {
            newUserScaleX = point.getScale();
            newUserScaleY = point.getScale();
        }
        float newRotation = point.getRotation();
        return applyPlacement(newX, newY, newUserScaleX, newUserScaleY, newRotation, actionType);
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setUserScaleX(float userScaleX) {
        this.userScaleX = userScaleX;
    }

    public void setUserScaleY(float userScaleY) {
        this.userScaleY = userScaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * Builds T*R*S, so the quad is scaled first, then rotated, then moved. Pixels map to clip
     * space by 2 over the view size, so positionX 270 in a 1080 view gives 0.5; y is negated so
     * positive y points down. Rotation is turned from radians to degrees about -z.
     */
    protected void updateMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            Matrix.translateM(mvpMatrix, 0, positionX * 2.0f / viewWidth, positionY * -2.0f / viewHeight, 0.0f);
        }
        if (rotateEnabled) {
            Matrix.setRotateM(rotationMatrix, 0, (float) (rotation * 180f /
                            Math.PI),0.0f, 0.0f, -1.0f);
            savedMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, savedMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, userScaleX * scaleX, userScaleY * scaleY, 1.0f);
        }
    }

    /**
     * Non-positive sizes are ignored, which keeps the fit divisions away from zero.
     */
    public void setViewSize(int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        updateScale();
        layout();
    }

    /**
     * Sizes the quad to the image's own width and height in view pixels; width and height are left
     * unchanged.
     */
    protected void fitStretch() {
        scaleX = width / viewWidth;
        scaleY = height / viewHeight;
    }

    /**
     * fitMode 0 fits inside, 1 covers the view, and any other value uses the image's own size;
     * with no size known, scale 1 makes the quad fill the view.
     */
    protected void updateScale() {
        if (width == 0 || height == 0) {// no image size known yet
            scaleX = scaleY = 1;
            return;
        }

        if (fitMode == 0) {
            fitInside();
        } else if (fitMode == 1) {
            fitOutside();
        } else {
            fitStretch();
        }
    }

    /**
     * Tests against the stored box, so a rotated item is hit-tested as if it were unrotated.
     */
    public boolean contains2(float x, float y) {
        return x >= boundLeft && x <= boundRight && y >= boundTop && y <= boundBottom;
    }

    public float getRotation() {
        return rotation;
    }

    public float getX() {
        return positionX;
    }

    public float getY() {
        return positionY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public float getWidth() {
        return width;
    }

    public float getUserScaleX() {
        return userScaleX;
    }

    public float getUserScaleY() {
        return userScaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * The first call resets to the centre with scale 1 and rotation 0; later calls re-apply the
     * current values with type 0 to refresh the bounds and rotation snapping. If the placement is
     * refused, for example after the view shrinks, nothing changes.
     */
    protected void layout() {
        float newX;
        float newY;
        float newUserScaleX;
        float newUserScaleY;
        if (firstLayout) {
            firstLayout = false;
            newX = 0;
            newY = 0;
            newUserScaleX = 1;
            newUserScaleY = 1;
            rotation = 0;
        } else {
            newX = positionX;
            newY = positionY;
            newUserScaleX = userScaleX;
            newUserScaleY = userScaleY;
        }
        applyPlacement(newX, newY, newUserScaleX, newUserScaleY, rotation, 0);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setX(float x) {
        positionX = x;
    }

    public void setY(float y) {
        positionY = y;
    }

    /**
     * Unlike setViewSize, setViewHeight and setViewWidth leave the fit and layout as they are.
     */
    public void setViewHeight(float textureHeight) {
        this.viewHeight = textureHeight;
    }

    public void setViewWidth(float textureWidth) {
        this.viewWidth = textureWidth;
    }

    public void setFrameHeight(float frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setFrameWidth(float frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
