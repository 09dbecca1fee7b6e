/*
 * Provides an EditText that draws its hint itself, right-aligned at the inner right edge and
 * vertically centred, instead of using the default hint drawing. init keeps the XML hint in mHint
 * and clears the real hint so TextView does not draw it too. onDraw then paints mHint with its own
 * Paint only while the text is empty. That paint follows the current hint colour state and is
 * refreshed only when the colour changes.
 */
package im.weimo.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import im.weimo.app.R;

public class FixedCursorEditText extends AppCompatEditText {

    private CharSequence mHint;
    private Paint mHintPaint;
    /**
     * Last hint colour applied to mHintPaint; it starts at 0, and the paint colour is updated only
     * when the resolved colour differs.
     */
    private int mCurHintTextColor;

    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The hint must be captured before setHint("") clears it; reversing the two steps would
        // lose the XML hint.
        mHint = getHint();
        setHint("");

        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mHintPaint.setTextSize(getTextSize());
        // RIGHT alignment makes the x passed to drawText the hint's right end, so the hint grows
        // leftward from the right padding.
        mHintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mHint) && TextUtils.isEmpty(getText())) {
            canvas.save();

            ColorStateList hintColor = getHintTextColors();
            if (hintColor != null) {
                int hintCurrColor = hintColor.getColorForState(getDrawableState(), 0);
                if (hintCurrColor != mCurHintTextColor) {
                    mCurHintTextColor = hintCurrColor;
                    mHintPaint.setColor(hintCurrColor);
                }
            }

            Paint.FontMetricsInt fontMetricsInt = mHintPaint.getFontMetricsInt();
            // Centres the text box vertically. With height 100, top -40 and bottom 10: (100 - 10 -
            // 40) / 2 = 25, minus top gives a baseline of 65, so the glyphs span 25 to 75 around
            // the centre at 50.
            int baseline = (getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // getScrollX is added because the canvas is already shifted by the scroll offset,
            // which keeps the hint fixed at the right padding edge when the view scrolls
            // horizontally.
            canvas.drawText(mHint, 0, mHint.length()
                    , getWidth() - getPaddingRight() + getScrollX()
                    , baseline
                            , mHintPaint);

            canvas.restore();
        }
    }
}
