/*
 * Binds the invite screen and turns its two Booleans into an arrow rotation and the visibility of
 * a collapsible hint area. Each setter stores its value, ORs its own bit into dirtyFlags (0x1 for
 * enabled, 0x2 for expanded, while invalidateAll uses 0x4) and requests a rebind. executeBindings
 * then reads both values together, so several setter calls before one rebind cost only one pass.
 * The arrow turns only when expanded changed or the whole binding is dirty, while the three hint
 * views are updated whenever any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class InviteBinding extends InviteBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5 to 12 are found by view id; slots 0 to 4 (the root, the arrow, the sub area and
        // both hints) are found through their binding tags.
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.tv_invite_code, 6);
        sViewsWithIds.put(R.id.layout_email, 7);
        sViewsWithIds.put(R.id.layout_message, 8);
        sViewsWithIds.put(R.id.layout_facebook, 9);
        sViewsWithIds.put(R.id.layout_input, 10);
        sViewsWithIds.put(R.id.editText, 11);
        sViewsWithIds.put(R.id.tv_enter, 12);
    }
    // views
    private final ImageView arrowIcon;
    private final LinearLayout layoutSubArea;
    private final TextView tvFirstHint;
    private final TextView tvSecondHint;
    private final LinearLayout rootLayout;

    public InviteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[11]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (MTitleBar) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowIcon = (ImageView) bindings[1];
        this.arrowIcon.setTag(null);
        this.layoutSubArea = (LinearLayout) bindings[2];
        this.layoutSubArea.setTag(null);
        this.tvFirstHint = (TextView) bindings[3];
        this.tvFirstHint.setTag(null);
        this.tvSecondHint = (TextView) bindings[4];
        this.tvSecondHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit that stands for every variable: it falls inside both the 0x7 and the
            // 0x6 masks in executeBindings, so the arrow and the hints are all refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        return false;
    }

    @Override
    public void setEnabled(Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding about the change before the rebind is queued.
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    @Override
    public void setExpanded(Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean Enabled = enabled;
        Boolean Expanded = expanded;
        int firstHintVisibility = 0;
        boolean expandedValue;
        int arrowRotation;
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox maps a null Expanded to false, so an unset state is drawn collapsed.
            expandedValue = ViewDataBinding.safeUnbox(Expanded);
            if (expandedValue) {
                // The 0x40 and 0x400 bits mark the expanded case; the check below reads Enabled
                // only when one of them is set.
                dirtyFlags |= 0x40L | 0x400L;
            } else {
                dirtyFlags |= 0x20L | 0x200L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= expandedValue ? 0x100L : 0x80L;
            }
            // the arrow only turns when the expanded state changed
            arrowRotation = (dirtyFlags & 0x6L) != 0 ? (expandedValue ? 90 : -90) : 0;
        } else {
            expandedValue = false;
            arrowRotation = 0;
        }
        boolean enabledValue;
        boolean disabledValue;
        // When collapsed, neither 0x40 nor 0x400 is set, so both values stay false and Enabled is
        // not read at all.
        if ((dirtyFlags & 0x440L) != 0) {
            enabledValue = ViewDataBinding.safeUnbox(Enabled);
            if ((dirtyFlags & 0x40L) != 0) {
                disabledValue = !enabledValue;
            } else {
                disabledValue = false;
            }
        } else {
            enabledValue = false;
            disabledValue = false;
        }
        int secondHintVisibility;
        // Worked cases: expanded true with enabled true leaves firstHintVisibility at 0
        // (View.VISIBLE) and sets the second hint GONE; expanded true with enabled false swaps the
        // two; expanded false makes all three views GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            // both hints stay hidden while collapsed
            if (!expandedValue) {
                disabledValue = false;
                enabledValue = false;
            }
            dirtyFlags |= disabledValue ? 0x1000L : 0x800L;
            dirtyFlags |= enabledValue ? 0x10L : 0x8L;
            secondHintVisibility = disabledValue ? View.VISIBLE : View.GONE;
            // firstHintVisibility starts at 0, which is View.VISIBLE, so it only needs changing
            // when the first hint must hide.
            if (!enabledValue) {
                firstHintVisibility = View.GONE;
            }
        } else {
            secondHintVisibility = 0;
        }
        // Only an expanded change or a full invalidation turns the arrow, to 90 degrees when
        // expanded and -90 when collapsed. A setEnabled call alone leaves the rotation untouched.
        if ((dirtyFlags & 0x6L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.arrowIcon.setRotation(arrowRotation);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.layoutSubArea.setVisibility(firstHintVisibility);
            this.tvFirstHint.setVisibility(firstHintVisibility);
            this.tvSecondHint.setVisibility(secondHintVisibility);
        }
    }
        // dirty flag
        private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
