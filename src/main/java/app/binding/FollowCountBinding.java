/*
 * Binds a FeedAccountBean to a ConstraintLayout-rooted layout, writing the account's follow
 * number, formatted by TextFormatter.formatCount, into nameView. setInfluencer stores the bean,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 for a full pass.
 * executeBindings takes and clears the bits under the lock and writes the text only when one of
 * them was pending. Several setter calls between two passes therefore end in a single write.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.util.TextFormatter;

import com.talvero.store.R;
import com.talvero.store.model.FeedAccountBean;

public class FollowCountBinding extends UserInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // imageView has no binding expression but is needed by the superclass. It fills index 2 of
        // the bindings array.
        sViewsWithIds.put(R.id.imageView, 2);
    }

    private final ConstraintLayout mRootLayout;
    /**
     * The constructor's invalidateAll overwrites this value with 0x2. Bit 0x1 marks a changed
     * influencer.
     */
    private long mDirtyFlags = -1L;

    public FollowCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the 3 views the binding uses into an array indexed the way the superclass
        // constructor below expects: the root at 0, the text view at 1 and the image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FollowCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.mRootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. No text is written until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from a setter or from invalidateAll, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and bit 0x2 alone passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are tracked, so nothing reaches a rebind through this path.
            return false 
            ;
    }

    @Override
    public void setInfluencer(FeedAccountBean influencer) {
        // The field is written outside the lock. executeBindings reads it after taking the bits,
        // so the last value set before a pass is the one shown.
        this.influencer = influencer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvero.store.model.FeedAccountBean influencer = this.influencer;
        // Mask 0x3 covers both the setter bit 0x1 and the full-rebind bit 0x2.
        long influencerDirty = dirtyFlags & 0x3L;
        // A null bean formats as a count of 0 rather than leaving the old text in place.
        java.lang.String followCountText = influencerDirty != 0
                ? TextFormatter.formatCount(Integer.valueOf(influencer != null ? influencer.getFollowNum() : 0))
                : null;
        if (influencerDirty != 0) {
            TextBindingAdapter.setText(this.nameView, followCountText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
