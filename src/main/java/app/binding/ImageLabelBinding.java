/*
 * Loads a picture URL into a layout whose root is a single ImageView. setPicture stores the
 * string, sets bit 0 and requests a rebind. executeBindings copies and clears the flags and, when
 * bit 0 or the invalidate-all bit 1 is set, hands the URL to ImageBindings.loadUrl.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ImageBindings;

public class ImageLabelBinding extends PictureBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bit 0: picture, bit 1: invalidate all
    private long dirtyFlags = -1L;

    public ImageLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the ImageView is the root itself, at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[0]
        );
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 makes the first pass load the current picture even if setPicture was never
            // called, in which case null is passed.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setPicture(@Nullable String picture) {
        this.picture = picture;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing under the lock lets a setPicture call made during the pass schedule a fresh
            // load.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String picture = this.picture;

        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindings.loadUrl(this.imageView, picture);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
