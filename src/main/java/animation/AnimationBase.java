/*
 * Wraps a platform Animator by attaching one adapter in the constructor; each Animator callback is
 * relayed to every registered AnimationListener, passing this wrapper instead of the raw Animator.
 * Subclasses must hand their animator to the constructor. Listeners can be added or removed at any
 * time, including from inside a callback.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's animations: holds the listeners and forwards the wrapped Animator's events to
 * them with this object as the source.
 */
public abstract class AnimationBase {

    public interface AnimationListener {
        void onAnimationStart(AnimationBase animation);

        void onAnimationEnd(AnimationBase animation);

        void onAnimationCancel(AnimationBase animation);

        void onAnimationRepeat(AnimationBase animation);
    }

    private final List<AnimationListener> listeners = new ArrayList<>();

    protected AnimationBase(Animator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Iterates over a copy, so a listener that adds or removes listeners inside its
                // callback causes no ConcurrentModificationException; such a change takes effect
                // from the next event.
                for (AnimationListener l : new ArrayList<>(listeners)) {
                    l.onAnimationStart(AnimationBase.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(AnimationBase.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimationListener l : new ArrayList<>(listeners)) {
                    l.onAnimationCancel(AnimationBase.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (AnimationListener l : new ArrayList<>(listeners)) {
                    l.onAnimationRepeat(AnimationBase.this);
                }
            }
        });
    }

    /**
     * Duplicates are not checked: a listener added twice is called twice per event, and one
     * removeListener drops only one of the two entries.
     */
    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnimationListener listener) {
        listeners.remove(listener);
    }
}
