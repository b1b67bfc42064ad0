/*
 * Binds an image item: setImageUrl loads a URL into the main image and setShowBadge switches the
 * badge view between VISIBLE and GONE. Each setter stores its value, sets its own dirty bit (0x1
 * badge, 0x2 url), notifies property listeners and requests a rebind. executeBindings then reads
 * the flags and updates only the views whose inputs changed. invalidateAll sets 0x4, which both
 * masks include, so every view is refreshed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.util.ImageBindings;

public class ImageItemBindingImpl extends ImageItemBindingBase  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the root and both images fill slots 0 to 2 on their own.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.imageView.setTag(null);
        this.badgeView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; both update masks in executeBindings contain it.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 and 30 are the ids of showBadge and imageUrl, the same ones the setters pass to
        // notifyPropertyChanged; any other id returns false, and a value of the wrong type fails
        // the cast with ClassCastException.
        if (51 == variableId) {
            setShowBadge((java.lang.Boolean) variable);
        }
        else if (30 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowBadge(@Nullable java.lang.Boolean ShowBadge) {
        this.showBadge = ShowBadge;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showBadge = this.showBadge;
        java.lang.String imageUrl = this.imageUrl;
        int showBadgeViewVISIBLEViewGONE = 0;

        // Mask 0x5 is showBadge or full refresh. safeUnbox turns a null Boolean into false, so a
        // null badge value hides the badge.
        if ((dirtyFlags & 0x5L) != 0) {
                // read safeUnbox(showBadge)
                boolean showBadgeUnboxed = safeUnbox(showBadge);
            if((dirtyFlags & 0x5L) != 0) {
                if(showBadgeUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read showBadge ? VISIBLE : GONE
        showBadgeViewVISIBLEViewGONE = ((showBadgeUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 is imageUrl or full refresh. Example: after only setShowBadge the flags are
        // 0x1, 0x1 & 0x6 is 0, so the image is not reloaded and only the badge is updated.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindings.loadUrl(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
            this.badgeView.setVisibility(showBadgeViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showBadge
        flag 1 (0x2L): imageUrl
        flag 2 (0x4L): null
        flag 3 (0x8L): showBadge ? VISIBLE : GONE
        flag 4 (0x10L): showBadge ? VISIBLE : GONE
    flag mapping end*/
}
