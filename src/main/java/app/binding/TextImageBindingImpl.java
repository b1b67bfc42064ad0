/*
 * Binds a ConstraintLayout holding a TextView and an ImageView that have no binding expressions.
 * The constructor maps the views and calls invalidateAll, which sets bit 0x1 and requests a
 * rebind. executeBindings only clears the flags, so hasPendingBindings reports true just until
 * that first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.talvero.store.R;

public class TextImageBindingImpl extends ImageTextBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // textView fills slot 1 and imageView slot 2, matching the order the superclass
        // constructor expects after the root in slot 0.
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.imageView, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;

    public TextImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped into one array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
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
        boolean variableSet = true;
            // Every id is reported as set and nothing is stored, since no expression reads a
            // variable.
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
        // Clearing the flags is the whole pass; the view references are left untouched for calling
        // code.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
