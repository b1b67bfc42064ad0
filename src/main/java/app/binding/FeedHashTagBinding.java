package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.FeedHashTagBean;

/**
 * Base for a hashtag row with icon, name, count and description views bound from one bean.
 */
public abstract class FeedHashTagBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvDesc;
    /**
     * No getter is declared. Set it through setHashTag, which accepts null.
     */
    @Bindable
    protected FeedHashTagBean hashTag;

    protected FeedHashTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivIcon, TextView tvName, TextView tvCount, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
    }

    public abstract void setHashTag(@Nullable FeedHashTagBean hashTag);

}
