/*
 * Binds a rating row whose look follows a checked flag and whose score text shows a subtitle.
 * setChecked sets dirty bit 1, setSubtitle bit 2 and invalidateAll bit 4; executeBindings clears
 * the bits under the lock and updates only what changed. When checked is true the row gets one
 * star, black text and a black-bordered background; otherwise it gets zero stars, dark grey text
 * and a grey-bordered background.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import resources.DrawableLoader;

import com.talvero.store.R;
import com.talvero.store.view.MRatingStarView;

public class RatingStarBinding extends RatingItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null, so the three slots are filled only from binding tags.
     */
    private static final SparseIntArray viewIds = null;
    private final LinearLayout container;
    private long dirtyFlags = -1L;

    public RatingStarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    /**
     * Slot 0 is the root LinearLayout, slot 1 the score text and slot 2 the star view;
     * invalidateAll queues the first full bind.
     */
    private RatingStarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MRatingStarView) bindings[2], (TextView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.ratingStars.setTag(null);
        this.scoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Boolean isChecked = this.checked;
        String subtitleText = this.subtitle;
        // Mask 5 is checked or full refresh. A null checked unboxes to false and gives rating 0;
        // for example setChecked(true) gives dirty 1, rating 1, black text and the black-bordered
        // drawable.
        long checkedChanged = dirty & 5L;
        int rating;
        Drawable background;
        int textColor;
        if (checkedChanged != 0L) {
            rating = ViewDataBinding.safeUnbox(isChecked) ? 1 : 0;
            if (checkedChanged != 0L) {
                if (rating != 0) {
                    dirty |= 16L;
                    dirty |= 64L;
                    dirty |= 256L;
                } else {
                    dirty |= 8L;
                    dirty |= 32L;
                    dirty |= 128L;
                }
            }

            textColor = ViewDataBinding.getColorFromResource(this.scoreText, rating != 0 ? android.R.color.black : android.R.color.darker_gray);
            // The drawable is resolved with the container's context, the same view that receives
            // it below.
            background = DrawableLoader.getDrawable(this.container.getContext(), rating != 0 ? R.drawable.layer_bg_white_border_black : R.drawable.layer_bg_white_border_gray);
        } else {
            rating = 0;
            background = null;
            textColor = 0;
        }

        // Mask 6 is subtitle or full refresh; after only setSubtitle, dirty is 2, so 2 & 5 is 0
        // and the stars, color and background are left alone while the text is rewritten.
        long subtitleChanged = 6L & dirty;
        if ((dirty & 5L) != 0L) {
            BackgroundBindingAdapter.setBackground(this.container, background);
            this.ratingStars.setRating(rating);
            this.scoreText.setTextColor(textColor);
        }

        if (subtitleChanged != 0L) {
            TextBindingAdapter.setText(this.scoreText, subtitleText);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
