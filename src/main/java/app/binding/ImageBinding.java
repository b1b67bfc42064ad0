/*
 * Binds an image URL and an enabled flag, both held by the TextValueBinding parent, onto a single
 * ImageView that is the layout's root. setText stores the URL, sets bit 0x2 and requests a rebind.
 * executeBindings loads the URL into the view and paints its background black when enabled and
 * white otherwise. Bit 0x4 is the full-rebind bit and lies in both masks, so the first pass sets
 * both the image and the background.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ImageBindings;

public class ImageBinding extends TextValueBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 drives the background, 0x2 the image, and 0x4 forces both. It starts with every bit
     * set until invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final ImageView mIvIcon;

    public ImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mIvIcon = (ImageView) bindings[0];
        this.mIvIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean enabled = this.enabled;
        String text = this.text;
        long enabledDirty = dirtyFlags & 0x5L;

        int backgroundColor;
        if (enabledDirty != 0) {
            // safeUnbox turns a null Boolean into false, so an unset enabled flag gives the white
            // background.
            boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if (enabledDirty != 0) {
                dirtyFlags |= enabledValue ? 0x10L : 0x8L;
            }
            ImageView view;
            int colorRes;
            if (enabledValue) {
                view = this.mIvIcon;
                colorRes = android.R.color.black;
            } else {
                view = this.mIvIcon;
                colorRes = android.R.color.white;
            }
            backgroundColor = ViewDataBinding.getColorFromResource(view, colorRes);
        } else {
            // This zero is never applied, because the background is only set under the same 0x5
            // mask that computes the real color.
            backgroundColor = 0;
        }
        if ((0x6L & dirtyFlags) != 0) {
            // Reloads only when the URL changed or on a full rebind, so toggling enabled does not
            // load the image again.
            ImageBindings.loadUrl(this.mIvIcon, text);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The resolved color int is wrapped in a ColorDrawable before it is set as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mIvIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
