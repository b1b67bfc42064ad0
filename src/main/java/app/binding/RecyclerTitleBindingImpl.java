/*
 * Wires a title bar and a list found by id inside a linear root layout, and binds no variables, so
 * each binding pass only clears the dirty flag. The constructor locates the views, clears the
 * root's tag, marks the root and schedules one pass that changes nothing visible.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class RecyclerTitleBindingImpl extends RecyclerTitleBinding2
{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    private final LinearLayout rootLayout;
    private long dirtyFlags;

    static
    {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.title_bar, 1);
        // Slots 1 and 2 are found by id; slot 0 is the root layout read in the constructor.
        VIEW_IDS.put(R.id.recyclerView, 2);
    }

    public RecyclerTitleBindingImpl(final DataBindingComponent component, final View view)
    {
        // Three slots, 0 to 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, RecyclerTitleBindingImpl.INCLUDES, RecyclerTitleBindingImpl.VIEW_IDS));
    }

    private RecyclerTitleBindingImpl(final DataBindingComponent component, final View view, final Object[] array)
    {
        // The base constructor takes the list before the title bar, the reverse of their slot
        // order.
        super(component, view, 0, (RecyclerView)array[2], (MTitleBar)array[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)array[0];
        this.rootLayout.setTag(null);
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
            // Only bit 0x1 is used, since there are no variables to mark.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        // No observed fields, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Nothing to bind, so the pass just clears the flag and hasPendingBindings turns
            // false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
