package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.fragment.CategoryFragment;

/**
 * Base for a tab layout over a view pager, with the current fragment as its bindable variable.
 */
public abstract class TabPagerBinding3 extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Has no getter here, so it is reachable only from subclasses or this package.
     */
    @Bindable
    protected CategoryFragment currentFragment;

    protected TabPagerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutRoot, TabLayout tabLayout, TextView tvTitle, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    public abstract void setCurrentFragment(@Nullable CategoryFragment currentFragment);

}
