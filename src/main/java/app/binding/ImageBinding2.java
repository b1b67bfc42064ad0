/*
 * Shows an image whose source is the title string. setTitle stores the value, sets its dirty bit
 * and requests a rebind, and executeBindings passes the title to ImageBindings.loadUrl for the
 * single image view, which is also the root. Bit 1 marks a title change and bit 2 a full
 * invalidation; either one reloads the image.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.util.ImageBindings;

public class ImageBinding2 extends ImageTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Set to -1 so bindings stay pending until the constructor's invalidateAll sets just bit 2.
     */
    private long mDirtyFlags = -1L;

    public ImageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is enough because bindings[0] is the root, and the root is the image view
        // itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[0]
        );
        this.imageView.setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a setter that runs during the rebind sets
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;

        // Mask 0x3 covers both the title bit and the full-invalidation bit.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.imageView, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
