/*
 * Wraps another RecyclerView adapter and passes it the item count, ids, view types, view-holder
 * creation, binding, attach, detach and recycle callbacks. After the wrapped adapter binds a
 * holder, the animators that a subclass builds in createAnimators run on the item view. The shared
 * lastPosition field holds the highest position animated so far, so with animateOnlyOnce set,
 * items animate only as the list moves to positions it has not shown before. Data observers are
 * registered on both this adapter and the wrapped one, so the wrapped adapter's notify calls reach
 * the RecyclerView.
 */
package animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BaseAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        wrappedAdapter = adapter;
    }

    private int duration = 250;
    private Interpolator interpolator = new LinearInterpolator();

    /**
     * Starts at -1 so that position 0 is greater than it on the first bind and gets animated.
     */
    private int lastPosition = -1;
    private boolean animateOnlyOnce = true;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
        // Read after the wrapped bind; getAdapterPosition gives NO_POSITION (-1) while updates are
        // pending, which is never greater than lastPosition, so such a holder takes the else
        // branch.
        int adapterPosition = holder.getAdapterPosition();
        // Only positions beyond the last animated one are animated when animateOnlyOnce is set
        if (!animateOnlyOnce || adapterPosition > lastPosition) {
            // For example, with lastPosition 4, binding position 5 runs the animators and sets
            // lastPosition to 5, while binding position 3 again goes to
            // AnimationUtils2.animateView.
            for (Animator anim : createAnimators(holder.itemView)) {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            // With animateOnlyOnce off, this still records the latest bound position, which may be
            // lower than before.
            lastPosition = adapterPosition;
        } else {
            AnimationUtils2.animateView(holder.itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver AdapterDataObserver) {
        // Registering on the wrapped adapter as well means that its own notify calls reach the
        // same observer.
        super.registerAdapterDataObserver(AdapterDataObserver);
        wrappedAdapter.registerAdapterDataObserver(AdapterDataObserver);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver AdapterDataObserver) {
        super.unregisterAdapterDataObserver(AdapterDataObserver);
        wrappedAdapter.unregisterAdapterDataObserver(AdapterDataObserver);
    }

    /**
     * Subclasses return the animators for one item view; each one gets the 250 ms duration and is
     * started on every bind that is animated.
     */
    protected abstract Animator[] createAnimators(View view);

}
