/*
 * Stand-in for LargeImageView (com.shizhefei:LargeImageView, served only by the closed JCenter),
 * written from its callers: a view that shows a (large) bitmap or a drawable resource scaled to
 * fit, and zooms in twice on a double tap (a second double tap goes back).
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class LargeImageView extends AppCompatImageView {

    private final GestureDetector gestures;
    private boolean zoomed;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                setPivotX(e.getX());
                setPivotY(e.getY());
                // Scales the whole view around the tap, with no panning or pinch, whereas the
                // library decodes the image in tiles and lets it be dragged and pinched.
                animate().scaleX(zoomed ? 2f : 1f).scaleY(zoomed ? 2f : 1f).setDuration(200).start();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(int drawableResId) {
        setImageResource(drawableResId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
