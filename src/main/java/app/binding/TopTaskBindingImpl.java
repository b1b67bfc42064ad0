/*
 * Binds a task screen: a root ConstraintLayout, a task icon, a recycler view and a title bar, with
 * no variables. The constructor maps the views and calls invalidateAll, which sets bit 0x1 and
 * requests a rebind. executeBindings then loads the img_top_mpoints_task drawable through
 * DrawableLoader, using the icon's own context, and passes it to ImageBindings.loadDrawable. Since
 * no setter sets 0x1, the image loads only on a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

import resources.DrawableLoader;
import app.util.ImageBindings;

public class TopTaskBindingImpl extends ImageRecyclerBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // title_bar fills slot 2 and recyclerView slot 3; the task icon in slot 1 carries a
        // binding tag because its image is bound.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;

    public TopTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TopTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[3]
            , (MTitleBar) bindings[2]
            );
        // Clears the mapping tag on the icon, which is the one view executeBindings writes to.
        this.taskIcon.setTag(null);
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
            // Any id is reported as set and nothing is stored; the image does not depend on a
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable taskIconLoadDrawableLoadviewContextImage = null;
        android.content.Context taskIconContext = null;

        if ((dirtyFlags & 0x1L) != 0) {
                taskIconContext = taskIcon.getContext();
                // The drawable is resolved with the icon's context, so the icon's theme and
                // resources decide the result.
                taskIconLoadDrawableLoadviewContextImage = DrawableLoader.load(taskIconContext, R.drawable.img_top_mpoints_task);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ImageBindings.loadDrawable(this.taskIcon, taskIconLoadDrawableLoadviewContextImage);
        }
    }

}
