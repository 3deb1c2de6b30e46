/*
 * Builds a square sticker six button-widths across, centred in its RelativeLayout parent, and
 * stacks its children in a set order: content, a dashed border, then the scale and delete buttons.
 * Two touch listeners move and transform it: the body's listener keeps lastX and lastY for
 * dragging, and the handle's listener records start values on ACTION_DOWN and applies changes
 * relative to them on ACTION_MOVE. A subclass supplies the content through getMainView, which runs
 * inside this constructor, before the subclass's own field initializers.
 */
package com.minebex.collagemaker.picturecollage.blendereffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minebex.collagemaker.picturecollage.R;

/**
 * A sticker placed over an editor canvas: its content (getMainView) in a frame with a delete
 * button (top left) and a scale/rotate handle (bottom right). Dragging the body moves it.
 */
public abstract class StickerView extends FrameLayout {
    private final View border;
    private final ImageView scaleButton, deleteButton;
    private final int[] parentOnScreen = new int[2];
    private float lastX, lastY, startScale, startRotation, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        // Buttons are 28 dp in pixels, so at density 2 a button is 56 px and the sticker is 336 px
        // square.
        int button = (int) (28 * getResources().getDisplayMetrics().density);
        int size = button * 6;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        LayoutParams inner = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A half-button margin puts the border's corners at the centres of the corner buttons, so
        // the content sits inside the buttons.
        inner.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(getMainView(), inner);
        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        // A 2 px white stroke, dashed 8 px on and 4 px off.
        frame.setStroke(2, Color.WHITE, 8, 4);
        border.setBackground(frame);
        // The border gets a copy of inner's params, so it has the same margins as the content and
        // outlines it exactly.
        addView(border, new LayoutParams(inner));
        // The buttons are added last so they draw on top, and FrameLayout offers touches to them
        // before the body.
        scaleButton = addButton(R.drawable.image_control_button, button, Gravity.BOTTOM | Gravity.END);
        deleteButton = addButton(R.drawable.image_delete_button, button, Gravity.TOP | Gravity.START);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() != null) ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setControlsVisibility(true);
                    bringToFront();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Raw screen coordinates are used because view-local ones would shift as setX
                    // and setY move the view, which would spoil the delta.
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                }
                // These are updated on every event, including DOWN, so the first MOVE measures
                // from the touch-down point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        scaleButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Distance and angle of the finger from the sticker's centre, in the parent's frame.
                ((View) getParent()).getLocationOnScreen(parentOnScreen);
                // The finger's screen position minus the parent's screen offset gives parent
                // coordinates; the centre stays at getX() plus half the width while scaling and
                // rotating about the default pivot.
                float dx = event.getRawX() - parentOnScreen[0] - (getX() + getWidth() / 2f);
                float dy = event.getRawY() - parentOnScreen[1] - (getY() + getHeight() / 2f);
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startScale = getScaleX();
                    startRotation = getRotation();
                    // The floor of 1 keeps the ratio finite when the press starts on the exact
                    // centre.
                    startDistance = Math.max(distance, 1);
                    startAngle = angle;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // With a start scale of 1 and a start distance of 100: a finger at 250 gives
                    // 2.5, one at 500 is capped at 4, and one at 20 is raised to 0.3.
                    float scale = Math.max(0.3f, Math.min(4f, startScale * distance / startDistance));
                    setScaleX(scale);
                    setScaleY(scale);
                    // atan2 wraps at ±180°, but a 360° jump across that seam looks the same.
                    setRotation(startRotation + angle - startAngle);
                }
                return true;
            }
        });
    }

    /** The sticker's content. It is asked for while this constructor runs. */
    protected abstract View getMainView();

    /**
     * Hidden controls are not drawn and take no touches, but the sticker body still takes touches
     * and can be dragged.
     */
    public void setControlsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        border.setVisibility(visibility);
        scaleButton.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
    }

    private ImageView addButton(int drawable, int size, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }
}
