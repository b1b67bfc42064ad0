/*
 * Binds a selected flag and a label to one text view that is also the layout's root. Each setter
 * stores its value, marks its own bit (0x1 for selected, 0x2 for label) and requests a rebind;
 * invalidateAll marks 0x4. executeBindings reads and clears the bits. It repaints the background
 * when selected or a full refresh is pending, and rewrites the text when label or a full refresh
 * is pending, so changing one variable leaves the other view property alone.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class TextStateBindingImpl extends TextStateBinding2
{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    private long dirtyFlags;

    static
    {
        INCLUDES = null;
        // No ids to map, because the single view, found at slot 0, is the root.
        VIEW_IDS = null;
    }

    public TextStateBindingImpl(final DataBindingComponent component, final View view)
    {
        // One slot, holding the root text view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, TextStateBindingImpl.INCLUDES, TextStateBindingImpl.VIEW_IDS));
    }

    private TextStateBindingImpl(final DataBindingComponent component, final View view, final Object[] array)
    {
        super(component, view, 0, (TextView)array[0]);
        this.dirtyFlags = -1L;
        this.labelView.setTag(null);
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
            // 0x4 lies inside both masks used in executeBindings (0x5 and 0x6), so a full refresh
            // repaints both background and text.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        return false;
    }

    @Override
    public void setSelected(final Boolean selected)
    {
        this.selected = selected;
        synchronized (this)
        {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLabel(final String label)
    {
        this.label = label;
        synchronized (this)
        {
            this.dirtyFlags |= 0x2L;
        }
        // Notifies observers of this property id; the text itself is set in the next binding pass.
        this.notifyPropertyChanged(98);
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
        final Boolean selected = this.selected;
        final String label = this.label;
        // Trace: after setLabel alone the bits are 0x2, and 0x2 & 0x5 is 0, so the background is
        // not touched and color stays at its unused 0.
        final long selectedDirty = dirtyFlags & 0x5L;
        int color = 0;
        if (selectedDirty != 0L)
        {
            // Null counts as not selected.
            final boolean isSelected = ViewDataBinding.safeUnbox(selected);
            if (selectedDirty != 0L)
            {
                if (isSelected)
                {
                    dirtyFlags |= 0x10L;
                }
                else
                {
                    dirtyFlags |= 0x8L;
                }
            }
            // Selected picks the color_white resource and unselected picks cf4f4f4, resolved
            // against the label view.
            color = ViewDataBinding.getColorFromResource(this.labelView, isSelected ? R.color.color_white : R.color.cf4f4f4);
        }
        if ((dirtyFlags & 0x5L) != 0x0L)
        {
            // Wraps the color in a drawable and sets it as the view's background, replacing any
            // earlier one.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.labelView, androidx.databinding.adapters.Converters.convertColorToDrawable(color));
        }
        // Trace: after setSelected alone the bits are 0x1, which misses 0x6, so the text is left
        // as it was.
        if ((0x6L & dirtyFlags) != 0x0L)
        {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
