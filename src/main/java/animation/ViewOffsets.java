/*
 * Static getters for a view's current translationX and translationY, in pixels relative to its
 * layout position.
 */
package animation;

import android.view.View;

/**
 * Reads a view's current translation offsets.
 */
public final class ViewOffsets {

    private ViewOffsets() {
    }

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }
}
