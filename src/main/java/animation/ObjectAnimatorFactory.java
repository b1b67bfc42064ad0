/*
 * Three interchangeable names for ObjectAnimator.ofFloat; floatAnimator and create only call
 * ofFloat, so all three behave the same.
 */
package animation;

import android.animation.ObjectAnimator;

/**
 * Creates property animators of float properties ("rotation", "translationX", ...).
 */
public final class ObjectAnimatorFactory {

    private ObjectAnimatorFactory() {
    }

    /**
     * The animator comes back unstarted; given a single value, it animates from the property's
     * current value to that value.
     */
    public static ObjectAnimator ofFloat(Object target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    public static ObjectAnimator floatAnimator(Object target, String property, float... values) {
        return ofFloat(target, property, values);
    }

    public static ObjectAnimator create(Object target, String property, float... values) {
        return ofFloat(target, property, values);
    }
}
