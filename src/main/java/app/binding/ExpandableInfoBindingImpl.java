/*
 * Binds the expanded flag to an info layout. setExpanded records the value, marks bit 0x1 dirty
 * and asks for a rebind; executeBindings later reads the flag and turns it into a visibility and
 * an arrow rotation. invalidateAll marks bit 0x2, so the first pass after construction applies the
 * collapsed state even before any flag is set. The dirty bits are the only state shared between
 * the setters and the binding pass, and they are read and cleared under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class ExpandableInfoBindingImpl extends ExpandableInfoBinding
{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Fixes array slots 4 to 8 for views found by id. Slots 0 to 3, read in the constructor, hold
     * the root, the arrow and the two texts this binding updates.
     */
    private static final SparseIntArray VIEW_IDS;

    /**
     * Bit 0x1 means expanded changed and bit 0x2 means a full refresh is due. executeBindings acts
     * when either bit is set.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    /**
     * Separate from contentText1 and contentText2, which come from slots 5 and 6. These two come
     * from slots 2 and 3 and are the views whose visibility follows the flag.
     */
    private final TextView contentText12;
    private final TextView contentText22;

    static
    {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.iv_close, 4);
        VIEW_IDS.put(R.id.tv_content_1, 5);
        VIEW_IDS.put(R.id.tv_content_2, 6);
        VIEW_IDS.put(R.id.layout_more, 7);
        VIEW_IDS.put(R.id.tv_enter, 8);
    }

    public ExpandableInfoBindingImpl(final DataBindingComponent component, final View view)
    {
        // The count 9 sizes the array to cover slots 0 through 8.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, ExpandableInfoBindingImpl.INCLUDES, ExpandableInfoBindingImpl.VIEW_IDS));
    }

    private ExpandableInfoBindingImpl(final DataBindingComponent component, final View view, final Object[] array)
    {
        // Casts each slot to the type the base constructor expects. A layout whose views differ in
        // type fails here with a ClassCastException.
        super(component, view, 0, (ImageView)array[4], (ImageView)array[1], (LinearLayout)array[7], (TextView)array[5], (TextView)array[6], (TextView)array[8]);
        // Starts with all bits dirty, then invalidateAll below replaces the value with 0x2.
        this.dirtyFlags = -1L;
        // Clears the tags on the views this binding writes to, once they have been found.
        this.arrowIcon.setTag(null);
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        (this.contentText12 = (TextView)array[2]).setTag(null);
        (this.contentText22 = (TextView)array[3]).setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view.
        this.setRootTag(view);
        // Schedules the first binding pass, which hides both texts while expanded is still null.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True from a setter or invalidateAll until the next executeBindings clears the bits.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns instead of or-ing, which drops a pending 0x1. executeBindings still runs,
            // because its 0x3 mask also covers 0x2.
            this.dirtyFlags = 2L;
        }
        // Schedules executeBindings, and is called outside the lock.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setExpanded(final Boolean expanded)
    {
        this.expanded = expanded;
        synchronized (this)
        {
            // Or-ing keeps a pending full refresh (0x2) intact.
            this.dirtyFlags |= 0x1L;
        }
        // Tells property observers that this property id changed; the views themselves change only
        // in the later binding pass.
        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Takes and clears the pending bits in one locked step. A setter that runs during this
            // pass then marks a fresh rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean expanded = this.expanded;
        final long expandedDirty = dirtyFlags & 0x3L;
        boolean isExpanded = false;
        int visibility = 0;
        int rotation = 0;
        if (expandedDirty != 0L)
        {
            // A null flag counts as false, so an unset binding shows the collapsed state: both
            // texts GONE and a rotation of 90.
            isExpanded = ViewDataBinding.safeUnbox(expanded);
            if (expandedDirty != 0L)
            {
                if (isExpanded)
                {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else
                {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            if (isExpanded)
            {
                // 0 is View.VISIBLE.
                visibility = 0;
            }
            else
            {
                visibility = View.GONE;
            }
            // the arrow points up when expanded and down when collapsed
            rotation = isExpanded ? -90 : 90;
        }
        // With no bits pending, the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0L)
        {
            // View.setRotation exists from API 11 on. Older builds skip the arrow but still apply
            // the visibility.
            if (ViewDataBinding.getBuildSdkInt() >= 11)
            {
                this.arrowIcon.setRotation((float)rotation);
            }
            this.contentText12.setVisibility(visibility);
            this.contentText22.setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
