/*
 * Holds the title bar and RecyclerView of a LinearLayout-rooted layout and binds no data to them.
 * The constructor maps three views and passes the RecyclerView and the MTitleBar to the superclass
 * in that order. invalidateAll then sets the single dirty bit 0x1, and executeBindings only clears
 * it, so hasPendingBindings turns false after the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class RecyclerTitleBarBinding extends TitleBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root, and these two ids fill indices 1 and 2.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public RecyclerTitleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerTitleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order puts the RecyclerView, bindings[2], first and the title bar,
        // bindings[1], second.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.talvero.store.view.MTitleBar) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // There is no observable data, so field changes never request a rebind.
            return false 
            ;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so clearing the bit is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
