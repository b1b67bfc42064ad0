/*
 * Abstract binding holder for a feed card. It keeps bindable feed and context variables, plus
 * public references to a dots indicator, a container, two recycler lists, six image and six text
 * views, and a ViewPager2. A subclass passes the views in through the constructor and implements
 * both setters. The getters return whatever value was last stored in the protected fields.
 */
package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvero.store.model.FeedBean;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public abstract class FeedBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected FeedBean feed;
    @Bindable
    protected Context context;
    // views
    @NonNull
    public final SpringDotsIndicator dotsIndicator;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView productList;
    @NonNull
    public final RecyclerView tagList;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final ImageView imageFifth;
    @NonNull
    public final ImageView imageSixth;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final TextView textSixth;
    @NonNull
    public final ViewPager2 pager;

    /**
     * The parameters come in the order indicator, images, container, lists, texts, pager, which
     * differs from the field order; each argument is assigned to the field of the same name.
     */
    protected FeedBinding(Object bindingComponent, View root, int localFieldCount, SpringDotsIndicator dotsIndicator, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth, ImageView imageFifth, ImageView imageSixth, LinearLayout container, RecyclerView productList, RecyclerView tagList, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth, ViewPager2 pager) {
        super(bindingComponent, root, localFieldCount);
        this.dotsIndicator = dotsIndicator;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.container = container;
        this.productList = productList;
        this.tagList = tagList;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.pager = pager;
    }
    /**
     * These setters are abstract, so how storing a value flags and schedules a rebind is left to
     * the concrete binding.
     */
    public abstract void setFeed(@Nullable FeedBean feed);
    public abstract void setContext(@Nullable Context context);

    /**
     * Returns the stored field without triggering any binding; it is null until a value is stored.
     */
    @Nullable
    public FeedBean getFeed() {
        return feed;
    }

    @Nullable
    public Context getContext() {
        return context;
    }
}
