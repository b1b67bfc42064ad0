/*
 * Binds one FunctionBean to an item view made of an icon image, a text label that can stand in for
 * the image, an unread badge and a name. setFunction stores the bean, sets bit 0x1 in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears the flags under the object lock,
 * then writes the bean's values into the views. A non-empty icon text shows the label and makes
 * the image INVISIBLE. An empty one shows the image and removes the label. The badge shows the
 * unread number only when that number has text and is not "0".
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ImageBindings;
import com.talvero.store.model.FunctionBean;
import com.talvero.store.view.UnreadCountTextView;

public class FunctionItemBinding2 extends FunctionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout root;
    private final UnreadCountTextView verifyUnreadCount;

    /**
     * Despite its name, this view gets the bean's icon text, not the unread number; the number
     * goes to verifyUnreadCount.
     */
    private final TextView unreadCount;
    private final TextView mTvName;
    /**
     * Bit 0x1 marks a new bean and bit 0x2 a full rebind. It starts with every bit set until the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FunctionItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then the image, the icon-text label, the badge and the name
        // at 1 to 4, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FunctionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        // mapBindings found each view by its layout tag; that tag is cleared once the view is held
        // in a field.
        this.icon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.unreadCount = (TextView) bindings[2];
        this.unreadCount.setTag(null);
        this.verifyUnreadCount = (UnreadCountTextView) bindings[3];
        this.verifyUnreadCount.setTag(null);
        this.mTvName = (TextView) bindings[4];
        this.mTvName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled even if setFunction is never called;
        // with no bean they get null texts and resource id 0.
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
            // Bit 0x2 alone is enough to make every 0x3-masked block in executeBindings run.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFunction(FunctionBean function) {
        this.function = function;
        synchronized (this) {
            // Set under the lock so that executeBindings, which reads and clears the flags under
            // the same lock, either sees this change now or picks it up on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared before any view is written, so a setter that runs during this
            // pass leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        FunctionBean function = this.function;
        long functionDirty = dirtyFlags & 0x3L;
        String iconText = null;
        String unReadNum = null;
        String name = null;
        int functionResId = 0;
        boolean hasUnreadText = false;
        int iconTextVisibility = 0;
        int iconVisibility = 0;
        int unreadVisibility = 0;

        if (functionDirty != 0) {
            // With a null bean every string stays null and the resource id stays 0. The image then
            // shows, the label and badge are removed and the name is emptied.
            if (function != null) {
                iconText = function.getIconText();
                functionResId = function.getResId();
                name = function.getName();
                unReadNum = function.getUnReadNum();
            }
            int iconTextLength = iconText != null ? iconText.length() : 0;
            int unReadNumLength = unReadNum != null ? unReadNum.length() : 0;
            boolean iconTextEmpty = iconTextLength == 0;
            hasUnreadText = unReadNumLength > 0;
            if (functionDirty != 0) {
                if (iconTextEmpty) {
                    // These extra bits go only into the local copy and record which branch was
                    // taken; they never reach mDirtyFlags.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasUnreadText ? 0x20L : 0x10L;
            }
            iconTextVisibility = iconTextEmpty ? View.GONE : View.VISIBLE;
            // INVISIBLE rather than GONE keeps the image's space in the layout while the text
            // label is shown in its place.
            iconVisibility = iconTextEmpty ? View.VISIBLE : View.INVISIBLE;
        }
        // the badge shows only for a non-empty count other than "0"
        boolean showUnread;
        // Bit 0x20 was set above exactly when the unread string has text, so the "0" comparison
        // only runs on a non-empty number.
        if ((0x20L & dirtyFlags) != 0) {
            showUnread = !(unReadNum != null ? unReadNum.equals("0") : false);
        } else {
            showUnread = false;
        }
        long unreadDirty = dirtyFlags & 0x3L;
        if (unreadDirty != 0) {
            // Example: unReadNum "3" gives VISIBLE, while "0", "" or null gives GONE.
            if (!hasUnreadText) {
                showUnread = false;
            }
            if (unreadDirty != 0) {
                dirtyFlags |= showUnread ? 0x200L : 0x100L;
            }
            unreadVisibility = showUnread ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are written together whenever the bean changes or a full rebind is
            // pending, since every value comes from the same bean.
            ImageBindings.loadResId(this.icon, functionResId);
            this.icon.setVisibility(iconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unreadCount, iconText);
            this.unreadCount.setVisibility(iconTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyUnreadCount, unReadNum);
            this.verifyUnreadCount.setVisibility(unreadVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTvName, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
