/*
 * Vertical LinearLayout whose first child is the header and whose second child is the content.
 * onFinishInflate hides the content and makes the header toggle it; expand and collapse animate
 * the content's layout height through run. run's listener sets animating for the duration of the
 * animation, and while it is set both methods return at once, so taps during an animation are
 * ignored. Any further children are laid out as in a plain LinearLayout.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * A header row over a content area that folds away. The first child is the header: tapping it
 * opens or closes the second child, the content, with a short height animation whose start and
 * end reach the listener set with setLayoutAnimationListener. The content starts closed.
 */
public class ExpandableLayout extends LinearLayout {

    /**
     * Animation length in milliseconds, the same for opening and closing.
     */
    private static final int DURATION = 200;

    private Animation.AnimationListener animationListener;
    /**
     * Changes as soon as expand or collapse starts, so isOpened already reports the new state
     * while the animation runs.
     */
    private boolean opened;
    private boolean animating;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        // onFinishInflate runs only after XML inflation, so a layout built in code neither hides
        // its content nor gets the header listener.
        if (content != null) content.setVisibility(GONE);
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) {
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opened) {
                        collapse();
                    } else {
                        expand();
                    }
                }
            });
        }
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public void expand() {
        final View content = getContent();
        if (content == null || animating) return;
        opened = true;
        // Measures the content at the layout's current width with unbounded height to learn its
        // natural height; before the first layout the width is 0.
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int target = content.getMeasuredHeight();
        // Set to 0 before the view becomes visible, so the content does not flash at full size
        // before the first frame.
        content.getLayoutParams().height = 0;
        content.setVisibility(VISIBLE);
        run(content, new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                // With a target of 300, t = 0.5 gives 150; at the end WRAP_CONTENT replaces the
                // fixed number, so later content changes can resize it.
                content.getLayoutParams().height = t >= 1 ? LayoutParams.WRAP_CONTENT : (int) (target * t);
                content.requestLayout();
            }
        });
    }

    /** Closes the content (animated when it is open). */
    public void collapse() {
        final View content = getContent();
        if (content == null || animating) return;
        opened = false;
        // Content that is already hidden only has its flag changed; there is nothing to animate.
        if (content.getVisibility() != VISIBLE) return;
        // Shrinks from the height on screen: from 300, t = 0.25 gives 300 - 75 = 225.
        final int start = content.getHeight();
        run(content, new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                if (t >= 1) {
                    // Hidden and reset to WRAP_CONTENT, so the next expand measures the natural
                    // height again.
                    content.setVisibility(GONE);
                    content.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                } else {
                    content.getLayoutParams().height = start - (int) (start * t);
                }
                content.requestLayout();
            }
        });
    }

    private void run(View content, Animation animation) {
        animation.setDuration(DURATION);
        // Keeps animating in step with the animation and then forwards each event to the caller's
        // listener, after the flag was updated.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                animating = true;
                if (animationListener != null) animationListener.onAnimationStart(a);
            }

            @Override
            public void onAnimationEnd(Animation a) {
                animating = false;
                if (animationListener != null) animationListener.onAnimationEnd(a);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (animationListener != null) animationListener.onAnimationRepeat(a);
            }
        });
        // The animation is started on the content, so it runs only while the content is attached
        // and drawn.
        content.startAnimation(animation);
    }
}
