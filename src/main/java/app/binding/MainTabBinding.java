/*
 * Binds the home tab screen. Setters store a HomeFragment or a flag, OR in one dirty bit each
 * under a lock on the binding, and request a rebind. executeBindings then reads those fields and
 * pushes click listeners, view visibilities and an unread badge onto the views. The dirty bits are
 * the shared state: setters and invalidateAll write them, and executeBindings swaps them to zero
 * before doing any work. A single FragmentClickListener is reused across all seven clickable views
 * and re-pointed at the current fragment on each bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.fragment.HomeFragment;
import com.talvero.store.view.UnreadCountTextView;

import adapters.TextBindingAdapter;

public class MainTabBinding extends TabsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;  
    /**
     * Gives slot numbers for the views found by id. Slots 10 to 13 follow slots 1 to 9 in the
     * 14-slot array from mapBindings, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();  

    static {  
        sViewsWithIds.put(com.talvero.store.R.id.layout_title, 10);  
        sViewsWithIds.put(com.talvero.store.R.id.iv_logo, 11);  
        sViewsWithIds.put(com.talvero.store.R.id.tabLayout, 12);  
        sViewsWithIds.put(com.talvero.store.R.id.viewPager, 13);  
    }  

    // listeners  
    private MainTabBinding.FragmentClickListener mFragmentOnClickAndroidViewViewOnClickListener;  
    private long mDirtyFlags = -1L;  
    // views  
    private final ConstraintLayout mRoot;  
    private final UnreadCountTextView mUnreadCount;  

    public MainTabBinding(DataBindingComponent bindingComponent, View root) {  
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));  
    }  
    private MainTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {  
        // Arguments follow the base constructor's order, not slot order; for example, slot 7 comes
        // first and slot 11 sits between slots 5 and 1.
        super(bindingComponent, root, 0  
            , (FloatingActionButton) bindings[7]  
            , (FloatingActionButton) bindings[9]  
            , (FloatingActionButton) bindings[8]  
            , (FloatingActionButton) bindings[6]  
            , (ImageView) bindings[5]  
            , (ImageView) bindings[11]  
            , (ImageView) bindings[1]  
            , (LinearLayout) bindings[3]  
            , (ConstraintLayout) bindings[10]  
            , (TabLayout) bindings[12]  
            , (TextView) bindings[4]  
            , (ViewPager) bindings[13]  
            );  
        this.btnGift.setTag(null);  
        this.btnGotop.setTag(null);  
        this.btnSuggest.setTag(null);  
        this.btnWhatsApp.setTag(null);  
        this.ivFavorite.setTag(null);  
        this.ivMessage.setTag(null);  
        this.contentLayout.setTag(null);  
        this.mRoot = (ConstraintLayout) bindings[0];  
        this.mRoot.setTag(null);  
        // This view and mRoot are held here rather than in the base class; the badge text and
        // visibility are written to mUnreadCount.
        this.mUnreadCount = (UnreadCountTextView) bindings[2];  
        this.mUnreadCount.setTag(null);  
        this.textView.setTag(null);  
        setRootTag(root);  
        invalidateAll();  
    }  
    @Override  
    public void invalidateAll() {  
        synchronized(this) {  
                // 0x40 is the rebind-everything bit. Each setter owns one lower bit: fragment 0x1,
                // showEmpty 0x2, tabIndex 0x4, showTabs 0x8, showBanner 0x10 and showFab 0x20. A
                // test such as 0x41 means the fragment changed, or everything did.
                mDirtyFlags = 0x40L;  
        }  
        requestRebind();  
    }  
    @Override  
    public boolean hasPendingBindings() {  
        synchronized(this) {  
            if (mDirtyFlags != 0) {  
                return true;  
            }  
        }  
        return false;  
    }  
    @Override  
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {  
        return false;  
    }  

    @Override  
    public void setShowEmptyState(Boolean showEmptyState) {
        // As in every setter below, the bit is ORed in, so several setters called before the next
        // executeBindings are all handled in that pass.
        this.showEmpty = showEmptyState;  
        synchronized(this) {  
            mDirtyFlags |= 0x2L;  
        }  
        notifyPropertyChanged(92);  
        super.requestRebind();  
    }  
    @Override  
    public void setShowFab(Boolean showFab) {
        this.showFab = showFab;  
        synchronized(this) {  
            mDirtyFlags |= 0x20L;  
        }  
        notifyPropertyChanged(77);  
        super.requestRebind();  
    }  
    @Override  
    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;  
        synchronized(this) {  
            mDirtyFlags |= 0x4L;  
        }  
        notifyPropertyChanged(104);  
        super.requestRebind();  
    }  
    @Override  
    public void setShowTabs(Boolean showTabs) {
        this.showTabs = showTabs;  
        synchronized(this) {  
            mDirtyFlags |= 0x8L;  
        }  
        notifyPropertyChanged(78);  
        super.requestRebind();  
    }  
    @Override  
    public void setShowBanner(Boolean showBanner) {
        this.showBanner = showBanner;  
        synchronized(this) {  
            mDirtyFlags |= 0x10L;  
        }  
        notifyPropertyChanged(81);  
        super.requestRebind();  
    }  
    @Override  
    public void setFragment(HomeFragment fragment) {  
        this.fragment = fragment;  
        synchronized(this) {  
            mDirtyFlags |= 0x1L;  
        }  
        notifyPropertyChanged(21);  
        super.requestRebind();  
    }  
    @Override  
    protected void executeBindings() {  
        long dirtyFlags = 0;  
        // Reads and zeroes the flags in one locked step, so a setter that runs after this point
        // marks fresh bits for another pass instead of being lost.
        synchronized(this) {  
            dirtyFlags = mDirtyFlags;  
            mDirtyFlags = 0;  
        }  
        HomeFragment fragment = this.fragment;  
        Boolean showEmptyState = this.showEmpty;  
        Integer tabIndex = this.tabIndex;  
        Boolean showTabs = this.showTabs;  
        Boolean showBanner = this.showBanner;  
        Boolean showFab = this.showFab;  
        FragmentClickListener fragmentClickListener = null;  
        // These defaults are used only when a value's bit is clear, and in that case the matching
        // view write below is skipped.
        int showEmptyStateVisibility = 0;  
        boolean hasTabIndex = false;  
        int showTabsVisibility = 0;  
        int showBannerVisibility = 0;  
        int showFabVisibility = 0;  
        boolean tabIndexOverLimit;  
        boolean tabIndexPositive;  
        boolean showPlus = false;  
        int unreadCountVisibility = 0;  

        // With a null fragment the listener stays null, and the views below have their click
        // listeners cleared.
        if ((dirtyFlags & 0x41L) != 0 && fragment != null) {
            fragmentClickListener = (((mFragmentOnClickAndroidViewViewOnClickListener == null) ? (mFragmentOnClickAndroidViewViewOnClickListener = new FragmentClickListener()) : (mFragmentOnClickAndroidViewViewOnClickListener)).setValue(fragment));
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag hides its view with GONE
            // rather than INVISIBLE.
            boolean show = ViewDataBinding.safeUnbox(showEmptyState);
            if ((dirtyFlags & 0x42L) != 0) {
                dirtyFlags |= show ? 0x100000L : 0x80000L;
            }
            showEmptyStateVisibility = show ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // tabIndex feeds the unread badge. A non-null value sets the local bits 0x10000 and
            // 0x400000 that the count checks below require.
            hasTabIndex = tabIndex != null;
            if ((dirtyFlags & 0x44L) != 0) {
                if (hasTabIndex) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x400000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x200000L;
                }
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            boolean show = ViewDataBinding.safeUnbox(showTabs);
            if ((dirtyFlags & 0x48L) != 0) {
                dirtyFlags |= show ? 0x1000L : 0x800L;
            }
            showTabsVisibility = show ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            boolean show = ViewDataBinding.safeUnbox(showBanner);
            if ((dirtyFlags & 0x50L) != 0) {
                dirtyFlags |= show ? 0x400L : 0x200L;
            }
            showBannerVisibility = show ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            boolean show = ViewDataBinding.safeUnbox(showFab);
            if ((dirtyFlags & 0x60L) != 0) {
                dirtyFlags |= show ? 0x4000L : 0x2000L;
            }
            showFabVisibility = show ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x410000L) != 0) {
            // Example: a tabIndex of 150 gives over-limit true and positive true, 5 gives false
            // and true, and 0 gives false for both.
            int count = ViewDataBinding.safeUnbox(tabIndex);
            tabIndexOverLimit = (dirtyFlags & 0x10000L) != 0 && count > 99;
            tabIndexPositive = (dirtyFlags & 0x400000L) != 0 && count > 0;
        }
        else {
            tabIndexOverLimit = false;
            tabIndexPositive = false;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // A null tabIndex forces both results to false, so the badge is hidden and, below, its
            // text becomes null.
            if (!hasTabIndex) {
                tabIndexOverLimit = false;
                tabIndexPositive = false;
            }
            if ((dirtyFlags & 0x44L) != 0) {
                // 0x20000 marks that the raw number should be shown, and 0x40000 marks that the
                // capped text replaces it.
                if (tabIndexOverLimit) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                dirtyFlags |= tabIndexPositive ? 0x100L : 0x80L;
            }
            showPlus = tabIndexOverLimit;
            unreadCountVisibility = tabIndexPositive ? View.VISIBLE : View.GONE;
        }
        // counts above 99 are shown as "99+"
        String unreadCountText = (dirtyFlags & 0x20000L) != 0 && tabIndex != null ? tabIndex.toString() : null;
        // Traced: 150 shows "99+" and 5 shows "5". A value of 0 sets the text "0" but the badge is
        // GONE. When the tabIndex bit is clear, the text is null and unused, because the badge
        // write is skipped too.
        if ((dirtyFlags & 0x44L) != 0) {
            if (showPlus) {
                unreadCountText = "99+";
            }
        }
        else {
            unreadCountText = null;
        }
        // The shared listener, or null, goes on all seven views, so each click reaches
        // HomeFragment.onClick with the tapped view as its argument.
        if ((dirtyFlags & 0x41L) != 0) {
            this.btnGift.setOnClickListener(fragmentClickListener);
            this.btnGotop.setOnClickListener(fragmentClickListener);
            this.btnSuggest.setOnClickListener(fragmentClickListener);
            this.btnWhatsApp.setOnClickListener(fragmentClickListener);
            this.ivFavorite.setOnClickListener(fragmentClickListener);
            this.ivMessage.setOnClickListener(fragmentClickListener);
            this.contentLayout.setOnClickListener(fragmentClickListener);
        }
        // Each flag drives one view: showFab drives btnGift, showTabs drives btnGotop,
        // showEmptyState drives btnWhatsApp and showBanner drives textView.
        if ((dirtyFlags & 0x60L) != 0) {
            this.btnGift.setVisibility(showFabVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.btnGotop.setVisibility(showTabsVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.btnWhatsApp.setVisibility(showEmptyStateVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // The badge text and visibility are written together whenever the tabIndex bit or the
            // full-rebind bit is set.
            TextBindingAdapter.setText(this.mUnreadCount, unreadCountText);
            this.mUnreadCount.setVisibility(unreadCountVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.textView.setVisibility(showBannerVisibility);
        }
    }
    /**
     * Forwards clicks from View.OnClickListener to a HomeFragment. One instance is kept per
     * binding and re-targeted on each bind.
     */
    public static class FragmentClickListener implements View.OnClickListener{
        private HomeFragment value;
        public FragmentClickListener setValue(HomeFragment value) {
            this.value = value;
            // Returns null for a null fragment, so a caller can clear the listener in the same
            // expression. This binding only calls it with a non-null fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Relies on setValue having received a non-null fragment, which is the only case in
            // which the binding attaches this listener.
            this.value.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
