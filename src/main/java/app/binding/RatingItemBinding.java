/*
 * Holds a star rating view and a score text, with a checked flag and a subtitle string that reach
 * the binding only through abstract setters. Both fields start null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MRatingStarView;

public abstract class RatingItemBinding extends ViewDataBinding {
    public final MRatingStarView ratingStars;
    public final TextView scoreText;
    protected Boolean checked;
    protected String subtitle;

    protected RatingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MRatingStarView ratingStars
        , TextView scoreText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingStars = ratingStars;
        this.scoreText = scoreText;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setSubtitle(String subtitle);

}
