/*
 * Lets a caller cut off touch input to all children with setIntercept(true); while this is set,
 * every event goes to this layout's own touch handling instead.
 */
package com.minebex.collagemaker.picturecollage.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that, while intercepting, takes every touch itself so its children get none.
 */
public class InterceptRelativeLayout extends RelativeLayout {
    private boolean intercept;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When intercept is false, RelativeLayout's default decides, so children get touches in
        // the usual way.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
