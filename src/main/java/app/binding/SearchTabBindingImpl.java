/*
 * Binds a fragment as the click handler of the search screen's two icons, and applies a list style
 * once per full refresh. setFragment stores the fragment, marks bit 0x1 and requests a rebind;
 * invalidateAll marks bit 0x2. executeBindings wraps the fragment in a reused ClickListener and
 * attaches it to both icons when either bit is set. It styles listView only when 0x2 is set, which
 * happens in the constructor's first pass and on later invalidateAll calls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.fragment.ForYouFragment;

import app.util.ImageBindings;

public class SearchTabBindingImpl extends SearchTabBinding
{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    /**
     * Created on the first pass that has a non-null fragment and reused after that, so a rebind
     * swaps the fragment inside the same listener object.
     */
    private ClickListener clickListener;
    private long dirtyFlags;

    static
    {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.appBarLayout, 4);
        VIEW_IDS.put(R.id.editText, 5);
        // Slots 4 to 7 are found by id. Slots 0 to 3 are the refresh container (the root), the two
        // icons and listView.
        VIEW_IDS.put(R.id.recyclerView_tag, 6);
        VIEW_IDS.put(R.id.tabLayout, 7);
    }

    public SearchTabBindingImpl(final DataBindingComponent component, final View view)
    {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, SearchTabBindingImpl.INCLUDES, SearchTabBindingImpl.VIEW_IDS));
    }

    private SearchTabBindingImpl(final DataBindingComponent component, final View view, final Object[] array)
    {
        // The root view in slot 0 is cast to SwipeRefreshLayout, so the layout's top element has
        // to be one or the cast fails.
        super(component, view, 0, (AppBarLayout)array[4], (EditText)array[5], (ImageView)array[1], (ImageView)array[2], (LRecyclerView)array[3], (RecyclerView)array[6], (SwipeRefreshLayout)array[0], (TabLayout)array[7]);
        this.dirtyFlags = -1L;
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.listView.setTag(null);
        this.refreshLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 0x2 is the one that also re-runs the list styling in executeBindings.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        return false;
    }

    @Override
    public void setFragment(final ForYouFragment fragment)
    {
        this.fragment = fragment;
        synchronized (this)
        {
            // Sets only 0x1, so the following pass reattaches the listeners but does not restyle
            // listView.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ForYouFragment fragment = this.fragment;
        final long fragmentDirty = dirtyFlags & 0x3L;
        ClickListener listener = null;
        if (fragmentDirty != 0L)
        {
            // With a null fragment, listener stays null and the setOnClickListener calls below
            // remove the icons' handlers.
            if (fragment != null)
            {
                ClickListener cached;
                if ((cached = this.clickListener) == null)
                {
                    cached = new ClickListener();
                    this.clickListener = cached;
                }
                // Points the shared listener at the new fragment. setFragment returns the listener
                // itself here because fragment is non-null.
                listener = cached.setFragment(fragment);
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L)
        {
            this.leftIcon.setOnClickListener(listener);
            this.rightIcon.setOnClickListener(listener);
        }
        // Only a full refresh reaches this branch. Calling setFragment alone does not restyle the
        // list.
        if ((dirtyFlags & 0x2L) != 0x0L)
        {
            ImageBindings.setupRecyclerStyle(this.listView, 22);
        }
    }

    /**
     * Forwards each click on the icons to the fragment's onClick with the clicked view, so the
     * fragment tells the two icons apart by view.
     */
    public static class ClickListener implements View.OnClickListener
    {
        private ForYouFragment fragment;

        public ClickListener setFragment(final ForYouFragment fragment)
        {
            this.fragment = fragment;
            // For a null fragment this returns null, and the caller then detaches the handler
            // instead of attaching a listener with no target.
            if (fragment == null)
            {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(final View view)
        {
            this.fragment.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
