/*
 * Abstract data-binding holder for a list screen with three icons, a loading indicator, a
 * RecyclerView and title, subtitle, footer and empty-state texts inside a linear container. The
 * constructor stores each view once in a final field. The two bindable values, a Boolean loading
 * flag and a list state object, reach subclasses through abstract setters, and getLoading reads
 * back whatever a subclass stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;

import dialog.ProductSkuTailorMadeDialog;

public abstract class ProgressListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final LinearLayout container;

    /**
     * Boxed so that it can be null, which means no value has been set yet.
     */
    protected Boolean loading;

    protected ProductSkuTailorMadeDialog listState;

    /**
     * The base ViewDataBinding is built first, then each view is stored. Several parameters share
     * a type, so callers must keep this exact order or widgets land in the wrong fields.
     */
    protected ProgressListBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView topIcon, ImageView leftIcon, ImageView rightIcon,
                                  AVLoadingIndicatorView aVLoadingIndicatorView,
                                  RecyclerView recyclerView,
                                  TextView titleView,
                                  TextView subtitleView,
                                  TextView footerView,
                                  TextView emptyView,
                                  LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.topIcon = topIcon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.loadingIndicator = aVLoadingIndicatorView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.emptyView = emptyView;
        this.container = container;
    }

    public abstract void setListState(@Nullable ProductSkuTailorMadeDialog listState);

    public abstract void setLoading(@Nullable Boolean loading);

    /**
     * Returns the field as it is, which is null until a subclass setter assigns it. Unboxing that
     * result straight into a boolean would then throw a NullPointerException.
     */
    public Boolean getLoading() {
        return loading;
    }

}
