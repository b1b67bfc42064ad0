/*
 * Concrete binding for a layout with a title bar, a RecyclerView and a WebView under a
 * LinearLayout root. The public constructor collects these views into an array by id, and the
 * private constructor passes them to WebListBinding and tags the root. With no bindable variables,
 * executeBindings only clears the dirty flags. invalidateAll marks the binding dirty and asks for
 * a rebind, and hasPendingBindings reports whether that bind is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class WebPageBinding extends WebListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left free for the root
     * layout.
     */
    @Nullable
    private static final SparseIntArray viewIdsByResource = new SparseIntArray();

    static {
        viewIdsByResource.put(R.id.title_bar, 1);
        viewIdsByResource.put(R.id.recyclerView, 2);
        viewIdsByResource.put(R.id.webView, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;


    public WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, holding the root at index 0 and the three ids registered above at indices 1
        // to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, bindingIncludes, viewIdsByResource));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same monitor that invalidateAll and executeBindings use to write the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request does not run while holding this
        // monitor.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never reported and never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing has to be pushed into the views, so binding only resets the flags, after
            // which hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    private WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (RecyclerView) bindings[2],
                (MTitleBar) bindings[1],
                (WebView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout's own tag; setRootTag then links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction so that the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
