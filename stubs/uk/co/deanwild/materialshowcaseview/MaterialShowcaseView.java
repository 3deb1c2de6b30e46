// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), which no registry
// serves: a dimmed overlay over the activity that rings the target view and shows a title, a text
// and a dismiss label. A singleUse id shows it once (remembered in SharedPreferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which fades the overlay in and out and clears a see-through hole around the
 * target, this stub adds and removes the overlay at once and only strokes a white ring around the
 * target.
 */
public class MaterialShowcaseView extends LinearLayout {
    private final TextView title, content, dismiss;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private boolean dismissOnTouch;
    private IShowcaseListener listener;
    private int delay;
    private String singleUseId;

    public MaterialShowcaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xDD000000);
        setWillNotDraw(false);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6);
        ring.setColor(Color.WHITE);
        title = addText(24);
        content = addText(16);
        dismiss = addText(18);
        dismiss.setOnClickListener(v -> hide());
    }

    private TextView addText(int sp) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 24, 48, 24);
        addView(text);
        return text;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null) return;
        int[] me = new int[2], it = new int[2];
        getLocationInWindow(me);
        target.getLocationInWindow(it);
        float r = Math.max(target.getWidth(), target.getHeight()) / 2f + 12;
        canvas.drawCircle(it[0] - me[0] + target.getWidth() / 2f, it[1] - me[1] + target.getHeight() / 2f, r, ring);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) hide();
        return true;
    }

    private void hide() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onShowcaseDismissed(this);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            view.title.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.content.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismiss.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView show() {
            final MaterialShowcaseView v = view;
            if (v.singleUseId != null) {
                if (v.prefs().getBoolean(v.singleUseId, false)) return v;
                v.prefs().edit().putBoolean(v.singleUseId, true).apply();
            }
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.postDelayed(() -> {
                if (activity.isFinishing()) return;
                decor.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (v.listener != null) v.listener.onShowcaseDisplayed(v);
            }, v.delay);
            return v;
        }
    }
}
