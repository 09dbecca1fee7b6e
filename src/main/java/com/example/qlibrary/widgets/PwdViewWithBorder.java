/*
 * A numeric password field drawn as boxes instead of text. The length filter caps input at LENGTH
 * digits, and onDraw splits the width into LENGTH cells with a dot in each typed one.
 * onTextChanged hands the whole text to the callback whenever the length reaches LENGTH, whether
 * the digits were typed or set through setPassWord.
 */
package com.example.qlibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six bordered boxes for a numeric pay password; a dot shows in each filled box. The listener gets
 * the password once all boxes are filled.
 */
public class PwdViewWithBorder extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallback callback;

    public interface InputCallback {
        void onInputFinish(String result);
    }

    public PwdViewWithBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Because of the cap, the callback's length check can succeed only when the sixth digit
        // arrives.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        border.setColor(Color.GRAY);
        dot.setColor(Color.BLACK);
    }

    public void setInputFinishListener(InputCallback callback) {
        this.callback = callback;
    }

    public void setPassWord(String text) {
        // Goes through setText, so a six-digit string passed here also reaches the callback.
        setText(text);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // text is the full content after the change. Callback stays null until
        // setInputFinishListener, so earlier changes report nothing.
        if (callback != null && text.length() == LENGTH) callback.onInputFinish(text.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the digits themselves never appear. Example: width 600
        // gives w=100, and box 2 spans 201 to 299 with its dot centred at 250.
        float w = (float) getWidth() / LENGTH, h = getHeight();
        int n = length();
        for (int i = 0; i < LENGTH; i++) {
            // The 1px inset on each side keeps neighbouring box strokes from overlapping.
            canvas.drawRect(i * w + 1, 1, (i + 1) * w - 1, h - 1, border);
            // Dot radius is an eighth of the smaller cell side, for example min(100,80)/8 = 10.
            if (i < n) canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, dot);
        }
    }
}
