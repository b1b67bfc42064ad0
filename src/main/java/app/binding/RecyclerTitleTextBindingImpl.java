/*
 * Binds a single string to a title text above a list. setText stores it, marks bit 0x1 and
 * requests a rebind; executeBindings then writes the text and shows the view only when the string
 * is neither null nor empty. invalidateAll marks bit 0x2, so the first pass after construction
 * runs with text still null and hides the view. The title bar and list are found by id in slots 2
 * and 3, and the root and title text come from slots 0 and 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class RecyclerTitleTextBindingImpl extends RecyclerTitleTextBinding
{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    /**
     * Kept only so its tag can be cleared in the constructor; no binding writes to it.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static
    {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.title_bar, 2);
        VIEW_IDS.put(R.id.recyclerView, 3);
    }

    public RecyclerTitleTextBindingImpl(final DataBindingComponent component, final View view)
    {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, RecyclerTitleTextBindingImpl.INCLUDES, RecyclerTitleTextBindingImpl.VIEW_IDS));
    }

    private RecyclerTitleTextBindingImpl(final DataBindingComponent component, final View view, final Object[] array)
    {
        // Slot 1, the title text, is the one view this binding updates.
        super(component, view, 0, (RecyclerView)array[3], (MTitleBar)array[2], (TextView)array[1]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        // Clears the lookup tag now that the view has been found.
        this.titleText.setTag(null);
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
            // 0x2 forces a full pass. Together with setText's 0x1, it falls inside the 0x3 mask
            // checked in executeBindings.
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
    public void setText(final String text)
    {
        this.text = text;
        synchronized (this)
        {
            // Or-ing keeps any pending 0x2, so a full refresh is not lost.
            this.dirtyFlags |= 0x1L;
        }
        // Notifies observers of this property id; the view changes only in the later binding pass.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Reads and clears the bits together under the lock, so a setText racing with this
            // pass schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String text = this.text;
        final long textDirty = dirtyFlags & 0x3L;
        boolean hasText = false;
        int visibility = 0;
        if (textDirty != 0L)
        {
            // Only null leaves hasText false. An empty string counts as present here and is
            // filtered out below.
            if (text != null)
            {
                hasText = true;
            }
            if (textDirty != 0L)
            {
                if (hasText)
                {
                    dirtyFlags |= 0x8L;
                }
                else
                {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // Relies on bit 0x8 having been set just above when hasText is true. Trace: null gives
        // false, an empty string fails on length, and "abc" gives true.
        final boolean notEmpty = (0x8L & dirtyFlags) != 0x0L && text != null && text.length() > 0;
        final long visibilityDirty = dirtyFlags & 0x3L;
        boolean showText = false;
        if (visibilityDirty != 0L)
        {
            if (hasText)
            {
                showText = notEmpty;
            }
            else
            {
                showText = false;
            }
            if (visibilityDirty != 0L)
            {
                if (showText)
                {
                    dirtyFlags |= 0x20L;
                }
                else
                {
                    dirtyFlags |= 0x10L;
                }
            }
            // Empty and null both end as GONE, so the text takes no space.
            visibility = (showText ? View.VISIBLE : View.GONE);
        }
        // Text and visibility are written together, whether setText or invalidateAll set the bit.
        if ((dirtyFlags & 0x3L) != 0x0L)
        {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
            this.titleText.setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
