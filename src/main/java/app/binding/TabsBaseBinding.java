/*
 * Abstract view holder for the home screen with tabs. It stores the floating buttons, header
 * icons, tab layout, pager and containers as public final fields. It keeps the owning
 * HomeFragment, four display flags and the selected tab index in protected fields that subclasses
 * fill through the abstract setters. Only the empty-state flag has a getter here.
 */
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

public abstract class TabsBaseBinding extends ViewDataBinding {

    public final FloatingActionButton btnGift;
    public final FloatingActionButton btnGotop;
    public final FloatingActionButton btnSuggest;
    public final FloatingActionButton btnWhatsApp;
    public final ImageView ivFavorite;
    public final ImageView ivLogo;
    public final ImageView ivMessage;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final TabLayout tabLayout;
    public final TextView textView;
    public final ViewPager viewPager;

    /**
     * Set through setFragment and may be null. Subclasses that reach the fragment while binding
     * need to handle that.
     */
    protected HomeFragment fragment;
    protected Boolean showFab;
    protected Boolean showTabs;
    protected Boolean showBanner;
    protected Boolean showEmpty;
    /**
     * Boxed, so it is null until setTabIndex supplies a value.
     */
    protected Integer tabIndex;

    public abstract void setFragment(@Nullable HomeFragment fragment);

    public abstract void setShowFab(@Nullable Boolean showFab);

    public abstract void setShowTabs(@Nullable Boolean showTabs);

    public abstract void setShowBanner(@Nullable Boolean showBanner);

    /**
     * The setter is named setShowEmptyState, but it feeds the showEmpty field that getShowEmpty
     * returns.
     */
    public abstract void setShowEmptyState(@Nullable Boolean showEmpty);

    @Nullable
    public Boolean getShowEmpty() {
        return showEmpty;
    }

    public abstract void setTabIndex(@Nullable Integer tabIndex);


    /**
     * Every view is assigned as given, in parameter order, without checks.
     */
    protected TabsBaseBinding(Object bindingComponent, View root, int localFieldCount,
        FloatingActionButton btnGift, FloatingActionButton btnGotop, FloatingActionButton btnSuggest,
        FloatingActionButton btnWhatsApp, ImageView ivFavorite, ImageView ivLogo, ImageView ivMessage,
        LinearLayout contentLayout, ConstraintLayout rootLayout, TabLayout tabLayout,
        TextView textView, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.btnGift = btnGift;
        this.btnGotop = btnGotop;
        this.btnSuggest = btnSuggest;
        this.btnWhatsApp = btnWhatsApp;
        this.ivFavorite = ivFavorite;
        this.ivLogo = ivLogo;
        this.ivMessage = ivMessage;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.viewPager = viewPager;
    }

}
