/*
 * Binds a notification settings screen to one Boolean switch value. While the value is true, the
 * setting rows and the manage hint are visible and the description uses one string. While it is
 * false or null, they are GONE and the other string is shown. setSwitchValue stores the value,
 * sets bit 0x1 and requests a rebind, invalidateAll sets bit 0x2, and executeBindings acts when
 * either bit is set (mask 0x3).
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NotificationSettingsBinding extends SettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 6–12 are found by view id. Slots 0–5 come from the layout's binding tags and are read
     * in the private constructor.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(com.talvero.store.R.id.title_bar, 6);
        viewIdMap.put(com.talvero.store.R.id.layout_notification, 7);
        viewIdMap.put(com.talvero.store.R.id.tv_desc, 8);
        viewIdMap.put(com.talvero.store.R.id.switch_banner, 9);
        viewIdMap.put(com.talvero.store.R.id.switch_sound, 10);
        viewIdMap.put(com.talvero.store.R.id.switch_vibration, 11);
        viewIdMap.put(com.talvero.store.R.id.layout_manage, 12);
    }
    private final android.widget.LinearLayout layoutRoot;
    private final android.widget.TextView tvDesc;
    private final android.widget.TextView tvManageHint;
    // Determines if any field in this binding has been changed.
    private long mDirtyFlags = -1;

    /**
     * Collects 13 view slots, indices 0–12, from the inflated root.
     */
    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIdMap));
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
            // Overwrites with 0x2, which the 0x3 mask in executeBindings treats the same as a
            // switch change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void setSwitchValue(java.lang.Boolean SwitchValue) {
        // The value is stored before the bit is set, so the pass scheduled by requestRebind reads
        // the new value.
        this.switchValue = SwitchValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock lets a setter during binding
        // schedule another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean switchValue = this.switchValue;
        int rowVisibility = 0;
        java.lang.String tvDescText;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset switch value binds the same
            // as off.
            boolean switchValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(switchValue);


            if ((dirtyFlags & 0x3L) != 0) {
                if (switchValueBoolean0) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // the setting rows are only shown while the switch is on
            if (!switchValueBoolean0) {
                rowVisibility = android.view.View.GONE;
            }

            // Picks one of two description strings from tvDesc's resources according to the switch
            // state.
            tvDescText = ((switchValueBoolean0) ? (tvDesc.getResources().getString(com.talvero.store.R.string.KEYNAME_1648016037c1)) : (tvDesc.getResources().getString(com.talvero.store.R.string.KEYNAME_1648016070c1)));
        } else {
            tvDescText = null;
        }
        // The three rows and tvManageHint share rowVisibility, so they toggle together with the
        // description change.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rowFirst.setVisibility(rowVisibility);
            this.rowFourth.setVisibility(rowVisibility);
            this.rowFifth.setVisibility(rowVisibility);
            TextViewBindingAdapter.setText(this.tvDesc, tvDescText);
            this.tvManageHint.setVisibility(rowVisibility);
        }
    }
    /**
     * Slots 3, 12, 7, 4, 5, 9, 10, 11, 6 and 8 go to the parent; slots 0, 1 and 2 are kept here.
     * Tags are then cleared and invalidateAll schedules the first bind.
     */
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[11]
            , (com.talvero.store.view.MTitleBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            );

        this.rowFirst.setTag(null);
        this.rowFourth.setTag(null);
        this.rowFifth.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvDesc = (android.widget.TextView) bindings[1];
        this.tvDesc.setTag(null);
        this.tvManageHint = (android.widget.TextView) bindings[2];
        this.tvManageHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
