/*
 * Wraps an AnimatorSet and keeps its own list of every animator added; each add passes the whole
 * list to playTogether again, so all of them start at once. The same set goes to AnimationBase, so
 * listeners registered there hear the set's events.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of animators started together (AnimatorSet underneath).
 */
public class AnimSet extends AnimationBase {

    private final AnimatorSet set;
    private final List<Animator> animators = new ArrayList<>();

    public AnimSet() {
        this(new AnimatorSet());
    }

    private AnimSet(AnimatorSet set) {
        super(set);
        this.set = set;
    }

    public AnimSet play(Animator animator) {
        return addAnimator(animator);
    }

    public AnimSet addAnimator(Animator animator) {
        // The list only grows: nothing here removes an animator, so each call hands every earlier
        // animator to the set again along with the new one.
        animators.add(animator);
        set.playTogether(animators);
        return this;
    }

    public AnimSet playTogether(Animator... items) {
        for (Animator animator : items) {
            animators.add(animator);
        }
        set.playTogether(animators);
        return this;
    }

    /**
     * Set on the AnimatorSet, which applies it to every child animator.
     */
    public AnimSet setDuration(long duration) {
        set.setDuration(duration);
        return this;
    }

    public void start() {
        set.start();
    }

    public void cancel() {
        set.cancel();
    }

    public boolean isRunning() {
        return set.isRunning();
    }
}
