package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.fragment.HomeFragment;

/**
 * Base for the home tabs screen: four FABs, three images, a tab layout and a pager, with nullable
 * flags that subclasses bind.
 */
public abstract class TabsBaseBinding extends ViewDataBinding {

    public final FloatingActionButton fab1;
    public final FloatingActionButton fab2;
    public final FloatingActionButton fab3;
    public final FloatingActionButton fab4;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final TabLayout tabLayout;
    public final TextView textView;
    public final ViewPager viewPager;

    /**
     * Filled by the subclass setters. Each Boolean may be null.
     */
    protected HomeFragment fragment;
    protected Boolean showFab;
    protected Boolean showTabs;
    protected Boolean showBanner;
    protected Boolean showEmpty;
    protected Integer tabIndex;

    public abstract void setFragment(@Nullable HomeFragment fragment);

    public abstract void setShowFab(@Nullable Boolean showFab);

    public abstract void setShowTabs(@Nullable Boolean showTabs);

    public abstract void setShowBanner(@Nullable Boolean showBanner);

    /**
     * Stores into showEmpty even though this setter's name differs from the getter below.
     */
    public abstract void setShowEmptyState(@Nullable Boolean showEmpty);

    @Nullable
    public Boolean getShowEmpty() {
        return showEmpty;
    }

    public abstract void setTabIndex(@Nullable Integer tabIndex);


    protected TabsBaseBinding(Object bindingComponent, View root, int localFieldCount,
        FloatingActionButton fab1, FloatingActionButton fab2, FloatingActionButton fab3,
        FloatingActionButton fab4, ImageView imageView1, ImageView imageView2, ImageView imageView3,
        LinearLayout contentLayout, ConstraintLayout rootLayout, TabLayout tabLayout,
        TextView textView, ViewPager viewPager) {
        // Views are final and set only here. The four FABs and three images share types, so their
        // order must match what subclasses pass.
        super(bindingComponent, root, localFieldCount);
        this.fab1 = fab1;
        this.fab2 = fab2;
        this.fab3 = fab3;
        this.fab4 = fab4;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.viewPager = viewPager;
    }

}
