/*
 * Base binding for a banner layout with a dots indicator, an image and a view pager. It also
 * stores a nullable mVisible flag that subclasses fill through setVisible. The flag starts as
 * null, Java's default for a Boolean field, so an unset flag stays distinct from false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class AbstractBannerBinding extends ViewDataBinding {
    @NonNull
    public final DotsIndicator mIndicator;
    @NonNull
    public final ImageView mImage;
    @NonNull
    public final ViewPager mPager;
    protected Boolean mVisible;

    protected AbstractBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DotsIndicator indicator
        , ImageView image
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mIndicator = indicator;
            this.mImage = image;
            this.mPager = pager;
    }
    public abstract void setVisible(@Nullable Boolean Visible);
}
