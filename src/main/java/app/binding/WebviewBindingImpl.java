/*
 * Binds a ConstraintLayout holding a title bar, a WebView and a ProgressBar, none with binding
 * expressions. The constructor maps the views and calls invalidateAll, which sets bit 0x1 and
 * requests a rebind. executeBindings only clears the flags, so the views are set up entirely by
 * calling code through the inherited fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class WebviewBindingImpl extends WebProgressBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // title_bar, webview and progress_bar fill slots 1 to 3, and the private constructor hands
        // them to the superclass in its own order: progress bar, title bar, web view.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;

    public WebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped in all, slot 0 being the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (MTitleBar) bindings[1]
            , (WebView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every id as set without storing it; no expression in this layout reads a
        // variable.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass does nothing but reset the flags, which ends hasPendingBindings reporting true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
