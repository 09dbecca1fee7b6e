/*
 * Draws an on/off switch as a rounded track with a circular knob. A click flips checked, redraws
 * and then calls the listener, while setCheck only changes and redraws the state without notifying
 * anyone. Size defaults to 48 by 28 dp unless the layout fixes it.
 */
package im.weimo.app.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setCheck only sets the state, so a
 * screen can show or roll back a state without sending a request.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnChangedListener listener;

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another OnClickListener from outside replaces this one, and the tap would no
        // longer toggle.
        setOnClickListener(v -> {
            checked = !checked;
            invalidate();
            if (listener != null) listener.OnChanged(this, checked);
        });
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize uses the default only when the parent leaves room; an exact size from the
        // layout wins.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's corner radius is half the height, so its ends are semicircles.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF53CAC3 : 0xFFCCCCCC);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is centred one radius in from the left or right end and is 3 px smaller; e.g.
        // 96 by 56 px gives r 28, knob centre x 68 when checked or 28 when not, radius 25.
        canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
    }
}
