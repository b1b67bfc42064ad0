/*
 * Drawing and touch handling split the height the same way, one slot per entry of LETTERS, so the
 * highlighted letter is the one under the finger. All touches go through dispatchTouchEvent, which
 * moves choose with the finger and clears it on lift, and onDraw reads choose to pick each
 * letter's colour.
 */
package com.talvero.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar beside a country list. Touching or dragging over it reports the letter under the
 * finger and shows it in the optional overlay text view until the finger is lifted.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangedListener listener;
    /**
     * Index of the letter under the finger, -1 while nothing is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // Integer division leaves spare pixels blank under the last slot: a height of 545 gives
        // slots of 20 with 5 pixels spare.
        int singleHeight = height / LETTERS.length;
        paint.setAntiAlias(true);
        // The text is 70% of the slot height, never under 10 px.
        paint.setTextSize(Math.max(10, singleHeight * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#D41818") : Color.parseColor("#565656"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2;
            // y is the text baseline, which sits at the bottom edge of slot i.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    /**
     * Maps a y position to a letter index, clamped to the bar.
     */
    int letterAt(float y) {
        int height = getHeight();
        if (height <= 0) {
            return -1;
        }
        // Example: with height 540 and y 100, 100 / 540 * 27 = 5, which is "F". A finger dragged
        // above or below the bar clamps to the first or last entry.
        int index = (int) (y / height * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Because dispatch is overridden without calling super, onTouchEvent and any
        // OnTouchListener never receive these events.
        int action = event.getAction();
        int index = letterAt(event.getY());
        // Lift or cancel clears the highlight and hides the overlay wherever the finger is.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The listener fires only when the letter changes, so a drag inside one slot reports once.
        if (index != -1 && index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
