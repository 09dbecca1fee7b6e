/*
 * A vertical strip of 27 entries, A to Z then #, that maps touch height to an entry. Each touch
 * event finds the entry under the finger, keeps it in current for highlighting, reports press,
 * change or release to the listener, and redraws.
 */
package com.example.qlibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a contact list: touching a letter selects it, sliding changes it,
 * lifting the finger releases it.
 */
public class SideBarView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted entry; -1 when no finger is down.
     */
    private int current = -1;
    private LetterSelectListener listener;

    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp turned into pixels with the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterSelectListen(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each entry gets an equal slice of the height; for example, height 540 gives 20px per
        // entry, with the baseline 16px into each slice.
        float h = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == current ? 0xFF53CAC3 : Color.DKGRAY);
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * i + h * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Example: height 540 and y=100 give 100/540*27=5, which is F. Clamping maps touches above
        // or below the view to A or #, since y can leave the view while the finger is down.
        int i = Math.max(0, Math.min(LETTERS.length() - 1, (int) (ev.getY() / getHeight() * LETTERS.length())));
        String letter = LETTERS.substring(i, i + 1);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = i;
                if (listener != null) listener.onLetterSelected(letter);
                break;
            case MotionEvent.ACTION_MOVE:
                // A change is reported only when the finger crosses into another slice, not on
                // every move event.
                if (i != current) {
                    current = i;
                    if (listener != null) listener.onLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                // The release reports the entry under the finger at lift, which is then cleared
                // from the highlight.
                if (listener != null) listener.onLetterReleased(letter);
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }
}
