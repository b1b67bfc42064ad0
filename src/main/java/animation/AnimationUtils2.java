/*
 * One static reset that puts an item view's alpha, scale, translation, rotation and pivot back to
 * their defaults.
 */
package animation;

import android.view.View;

/**
 * Helpers for the entry animations of BaseAnimationAdapter.
 */
public final class AnimationUtils2 {

    private AnimationUtils2() {
    }

    /**
     * Puts a recycled item view back to its resting state (no fade, scale, offset or rotation), so
     * an item that is not animated again shows normally.
     */
    public static void animateView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        // Pivot returns to the centre computed from the measured size; a view that has not been
        // measured yet gets pivot 0,0.
        view.setPivotY(view.getMeasuredHeight() / 2f);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        // Also clears any interpolator or start delay left on the view's property animator;
        // nothing is started here.
        view.animate().setInterpolator(null).setStartDelay(0);
    }
}
