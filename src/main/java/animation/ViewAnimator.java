/*
 * Fluent wrapper over a view's ViewPropertyAnimator, which is taken once in the constructor; each
 * setter forwards to it and returns this so calls can chain, and start and cancel act on that same
 * animator.
 */
package animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Chained property animation of one view: {@code ViewAnimator.animate(v).translationY(0).setDuration(200).start()}.
 */
public final class ViewAnimator {

    /**
     * view.animate() returns the view's own cached animator, so two ViewAnimators for one view
     * drive the same animation.
     */
    private final ViewPropertyAnimator animator;

    private ViewAnimator(View view) {
        animator = view.animate();
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public ViewAnimator translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public ViewAnimator rotation(float value) {
        animator.rotation(value);
        return this;
    }

    public ViewAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimator duration(long duration) {
        return setDuration(duration);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
