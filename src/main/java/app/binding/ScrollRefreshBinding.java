/*
 * Binds a FollowingFragment, an empty flag and a loading flag onto a pull-to-refresh screen. Its
 * SwipeRefreshLayout root holds an app bar, several lists and text views. Each setter stores its
 * value, sets one dirty bit (0x1 fragment, 0x2 empty, 0x4 loading) and requests a rebind; bit 0x8
 * is the full rebind and lies in every mask. executeBindings turns the flags into visibilities.
 * The empty flag switches productList against mTvEmpty and historyList, the loading flag switches
 * recommendList against five other views, and the two together pick the app bar color and the
 * hint's visibility. The fragment gets clicks on emptyText and hintText, and the hint text and
 * recycler style are set only on a full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import app.util.ImageBindings;
import com.talvero.store.fragment.FollowingFragment;

public class ScrollRefreshBinding extends ListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // scrollView has an id rather than a binding tag, so this map gives it slot 13; it is
        // passed to the parent but nothing is bound into it.
        sViewsWithIds.put(com.talvero.store.R.id.scrollView, 13);
    }

    private final ImageView mIvIcon;

    private final TextView mTvEmpty;

    private final TextView mTvNote;

    private ClickListener mClickListener;
    /**
     * Masks used below: 0x9 for the fragment, 0xa for the empty flag, 0xc for the loading flag and
     * 0xe for either flag. Every bit starts set until invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ScrollRefreshBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the SwipeRefreshLayout root at 0, the tagged views at 1 to 12 and
        // scrollView at 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ScrollRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (LRecyclerView) bindings[7]
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[9]
                , (NestedScrollView) bindings[13]
                , (SwipeRefreshLayout) bindings[0]
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        this.appBar.setTag(null);
        this.mTvEmpty = (TextView) bindings[11];
        this.mTvEmpty.setTag(null);
        this.mIvIcon = (ImageView) bindings[2];
        this.mIvIcon.setTag(null);
        this.mTvNote = (TextView) bindings[8];
        this.mTvNote.setTag(null);
        this.recyclerView.setTag(null);
        this.productList.setTag(null);
        this.recommendList.setTag(null);
        this.historyList.setTag(null);
        this.couponList.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyText.setTag(null);
        this.countText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFragment(FollowingFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setEmpty(Boolean isEmpty) {
        this.mEmpty = isEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean isLoading) {
        this.mLoading = isLoading;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowingFragment fragment = this.mFragment;
        Boolean isEmpty = this.mEmpty;
        Boolean isLoading = this.mLoading;

        ClickListener fragmentOnClick;
        // The listener object is reused, and only a non-null fragment gets one; a null fragment
        // leaves fragmentOnClick null, which clears the two click targets below.
        if ((dirtyFlags & 0x9L) != 0 && fragment != null) {
            ClickListener listener = mClickListener;
            if (listener == null) {
                listener = new ClickListener();
                mClickListener = listener;
            }
            fragmentOnClick = listener.wrap(fragment);
        } else {
            fragmentOnClick = null;
        }
        int appBarColor = 0;
        boolean emptyValue;
        boolean loadingValue;
        int notEmptyVisibility;
        int emptyVisibility;
        boolean notEmpty;
        int loadingVisibility;
        int notLoadingVisibility;
        if ((dirtyFlags & 0xeL) != 0) {
            // Both flags are read even when only one changed, because the app bar color and the
            // hint depend on the pair; a null flag reads as false.
            emptyValue = ViewDataBinding.safeUnbox(isEmpty);
            loadingValue = ViewDataBinding.safeUnbox(isLoading);
            if ((dirtyFlags & 0xaL) != 0) {
                // These bits go only into the local copy and record which branch each value took;
                // mDirtyFlags is not touched.
                dirtyFlags |= emptyValue ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (loadingValue) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= loadingValue ? 0x20000L : 0x10000L;
            }
            long emptyDirty = dirtyFlags & 0xaL;
            // productList is shown when the list is empty. When the empty bit is not dirty, the
            // VISIBLE default is computed but not applied, since productList is only written under
            // the same 0xa mask.
            if (emptyDirty != 0 && !emptyValue) {
                emptyVisibility = View.GONE;
            } else {
                emptyVisibility = View.VISIBLE;
            }
            notEmpty = !emptyValue;
            if (emptyDirty != 0) {
                dirtyFlags |= notEmpty ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= notEmpty ? 0x80000L : 0x40000L;
            }
            // The mirror of the above: mTvEmpty and historyList are GONE when the empty flag is
            // true and VISIBLE otherwise, despite mTvEmpty's name.
            if ((dirtyFlags & 0xaL) != 0 && !notEmpty) {
                notEmptyVisibility = View.GONE;
            } else {
                notEmptyVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // recommendList follows the loading flag directly, while the icon, the note,
                // couponList, emptyText and countText take the opposite visibility.
                loadingVisibility = loadingValue ? View.VISIBLE : View.GONE;
                notLoadingVisibility = loadingValue ? View.GONE : View.VISIBLE;
            } else {
                loadingVisibility = 0;
                notLoadingVisibility = 0;
            }
        } else {
            emptyValue = false;
            loadingValue = false;
            emptyVisibility = 0;
            notEmpty = false;
            notEmptyVisibility = 0;
            loadingVisibility = 0;
            notLoadingVisibility = 0;
        }
        long appBarDirty = dirtyFlags & 0xeL;
        int hintVisibility;
        if (appBarDirty != 0) {
            // from here on emptyValue means isEmpty && isLoading, loadingValue means isLoading && !isEmpty
            if (!loadingValue) {
                emptyValue = false;
            }
            if (!notEmpty) {
                loadingValue = false;
            }
            if (appBarDirty != 0) {
                dirtyFlags |= emptyValue ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= loadingValue ? 0x80L : 0x40L;
            }
            AppBarLayout layout;
            int colorRes;
            // Example: empty and loading both true give a white app bar and a GONE hint. Loading
            // true with empty false gives the ceeeeee color and a VISIBLE hint. Loading false
            // gives the ceeeeee color and no hint, whatever the empty flag is.
            if (emptyValue) {
                layout = this.appBar;
                colorRes = android.R.color.white;
            } else {
                layout = this.appBar;
                colorRes = com.talvero.store.R.color.ceeeeee;
            }
            appBarColor = ViewDataBinding.getColorFromResource(layout, colorRes);
            hintVisibility = loadingValue ? View.VISIBLE : View.GONE;
        } else {
            hintVisibility = 0;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Written whenever either flag changes, because both values combine into the app bar
            // color and the hint's visibility.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.appBar, androidx.databinding.adapters.Converters.convertColorToDrawable(appBarColor));
            this.hintText.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mTvEmpty.setVisibility(notEmptyVisibility);
            this.productList.setVisibility(emptyVisibility);
            this.historyList.setVisibility(notEmptyVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mIvIcon.setVisibility(notLoadingVisibility);
            this.mTvNote.setVisibility(notLoadingVisibility);
            this.recommendList.setVisibility(loadingVisibility);
            this.couponList.setVisibility(notLoadingVisibility);
            this.emptyText.setVisibility(notLoadingVisibility);
            this.countText.setVisibility(notLoadingVisibility);
        }
        if ((0x8L & dirtyFlags) != 0) {
            // Runs only on a full rebind, so the recycler style and the hint text are set at
            // construction and again only after invalidateAll. The hint is a "+ " prefix followed
            // by two string resources joined with no separator.
            ImageBindings.setupRecyclerStyle(this.recyclerView, 22);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText,
                    "+ " + this.hintText.getResources().getString(com.talvero.store.R.string.KEYNAME_1645600334c1)
                    + this.hintText.getResources().getString(com.talvero.store.R.string.KEYNAME_1645600525c1));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both views pass their clicks to the fragment's onClick with the clicked view, or
            // lose their listener when the fragment is null.
            this.emptyText.setOnClickListener(fragmentOnClick);
            this.hintText.setOnClickListener(fragmentOnClick);
        }
    }


    public static class ClickListener implements View.OnClickListener {
        private FollowingFragment value;

        /**
         * Returns null for a null fragment, so the result can go straight to setOnClickListener.
         */
        public ClickListener wrap(FollowingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
