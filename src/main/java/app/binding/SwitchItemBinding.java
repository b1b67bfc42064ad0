/*
 * Binds a message-type row: a title and description from the bean and a switch showing whether the
 * type is opened, with two-way binding so user toggles are written back to the bean.
 * setMessageType sets dirty bit 1 and invalidateAll bit 2. executeBindings clears them under the
 * lock, rewrites the switch and texts under mask 3 and installs the inverse listener only under
 * bit 2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import adapters.CheckableBindingAdapter;
import adapters.TextBindingAdapter;

import com.talvero.store.model.MessageTypeBean;

public class SwitchItemBinding extends MessageTypeBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final ConstraintLayout container;
    private long dirtyFlags = -1L;
    // Writes the switch state back into the bound message type
    private InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch after the change; if no message type is bound the new state is
            // dropped, so the switch and bean can differ until the next bind.
            boolean checked = SwitchItemBinding.this.toggle.isChecked();
            MessageTypeBean type = SwitchItemBinding.this.messageType;
            if (type != null) {
                type.setOpened(checked);
            }

        }
    };

    public SwitchItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    /**
     * Slot 0 is the root layout; slots 1 to 3 go to the superclass's switch and two text views.
     */
    private SwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Switch) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.toggle.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public void setMessageType(MessageTypeBean messageType) {
        this.messageType = messageType;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessageTypeBean type = this.messageType;
        long changed = 3L & dirty;
        String typeDesc;
        boolean opened;
        String typeName;
        // With a null bean, or with no change pending, the switch value is false and both texts
        // are null; these values are written only when mask 3 matched.
        if (changed != 0L && type != null) {
            typeDesc = type.getTypeDesc();
            opened = type.getOpened();
            typeName = type.getTypeName();
        } else {
            opened = false;
            typeName = null;
            typeDesc = null;
        }

        if (changed != 0L) {
            CheckableBindingAdapter.setChecked(this.toggle, opened);
            TextBindingAdapter.setText(this.titleText, typeName);
            TextBindingAdapter.setText(this.descText, typeDesc);
        }

        // Bit 2 is set only by invalidateAll, so the listener is attached on the first bind and on
        // any full refresh, not on each setMessageType; on the first pass the checked state is set
        // before the listener is attached.
        if ((dirty & 2L) != 0L) {
            CheckableBindingAdapter.setListeners(this.toggle, null, this.switchListener);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
