/*
 * Fades item views in by giving BaseAnimationAdapter a single animator that takes the view's alpha
 * from a chosen starting value up to fully opaque.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlphaInAnimationAdapter extends BaseAnimationAdapter {


    /**
     * Starts from an alpha of 0, so items fade in from fully transparent.
     */
    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        this(adapter, 0.0f);
    }

    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter, float alpha) {
        super(adapter);
        fromAlpha = alpha;
    }

    private final float fromAlpha;

    @Override
    protected Animator[] createAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", fromAlpha, 1f)};
    }
}
