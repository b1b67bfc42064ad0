/*
 * Binds a search bar with tabs, routing clicks on `layoutRoot` to the current CategoryFragment.
 * setCurrentFragment stores the fragment and marks a rebind. executeBindings then attaches a
 * ClickHandler that forwards clicks to that fragment, or removes the listener when the fragment is
 * null. A single ClickHandler instance is created lazily and reused, with its target swapped on
 * each bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.fragment.CategoryFragment;

public class SearchTabsBinding extends TabPagerBinding3 {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_search, 2);
		sViewsWithIds.put(R.id.tabLayout, 3);
		sViewsWithIds.put(R.id.viewpager, 4);
	}
	
	// views
	private final android.widget.LinearLayout rootLayout;
	// listeners
	private ClickHandler tabClickHandler;
	
	// 0x1: currentFragment changed, 0x2: full rebind requested
	private long mDirtyFlags = -1L;
	
	public SearchTabsBinding(DataBindingComponent bindingComponent, View _root) {
		// An array of 5 holds slot indexes 0 through 4.
		this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 5, sIncludes, sViewsWithIds));
	}
	
	private SearchTabsBinding(DataBindingComponent bindingComponent, View _root, Object[] _bindings) {
		super(bindingComponent, _root, 0
				, (android.widget.LinearLayout) _bindings[1]
				, (com.google.android.material.tabs.TabLayout) _bindings[3]
				, (android.widget.TextView) _bindings[2]
				, (androidx.viewpager.widget.ViewPager) _bindings[4]
		);
		this.layoutRoot.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) _bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(_root);
		invalidateAll();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2L;
		}
		requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	public void setCurrentFragment(CategoryFragment Fragment) {
		this.currentFragment = Fragment;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Takes and clears the flags together under the lock, so a change made after this point
		// schedules its own pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		CategoryFragment Fragment = this.currentFragment;
		SearchTabsBinding.ClickHandler FragmentFragmentTabClickHandlerTabClickHandlerBindFragmentFragment = null;
		
		if ((dirtyFlags & 0x3L) != 0) {
			// With a null fragment, no handler is created and the local listener stays null.
			if (Fragment != null) {
				// read tabClickHandler, creating it once
				if (tabClickHandler == null) {
					tabClickHandler = new SearchTabsBinding.ClickHandler();
				}
				FragmentFragmentTabClickHandlerTabClickHandlerBindFragmentFragment = tabClickHandler.bindFragment(Fragment);
			}
		}
		// Runs on any change or full rebind. A null listener removes any click handler set earlier
		// on layoutRoot.
		if ((dirtyFlags & 0x3L) != 0) {
			this.layoutRoot.setOnClickListener(FragmentFragmentTabClickHandlerTabClickHandlerBindFragmentFragment);
		}
	}
	
	// Listener Stub Implementations
	public static class ClickHandler implements android.view.View.OnClickListener {
		/**
		 * The fragment that clicks are forwarded to; bindFragment replaces it on each bind.
		 */
		private CategoryFragment value;
		
		/**
		 * Stores the fragment and returns this handler, or null when the fragment is null, so the
		 * caller can pass the result straight to setOnClickListener.
		 */
		public SearchTabsBinding.ClickHandler bindFragment(CategoryFragment value) {
			this.value = value;
			return value == null ? null : this;
		}
		
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClick(arg0);
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
