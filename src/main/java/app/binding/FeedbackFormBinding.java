/*
 * Binds a feedback form that has no bound variables. Its constructor maps five id-tagged views
 * plus the root into a six-slot array and hands five of them to FormTitleBinding. Because nothing
 * in the layout is computed, invalidateAll only sets one bit and executeBindings only clears the
 * flags. Its only job is to give callers the form's views as fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class FeedbackFormBinding extends FormTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array. Slots 1 to 5 are filled by id,
        // and slot 0 is the root, found by its tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_bar, 1);
        viewsWithIds.put(R.id.et_content, 2);
        viewsWithIds.put(R.id.et_name, 3);
        viewsWithIds.put(R.id.et_email, 4);
        viewsWithIds.put(R.id.tv_enter, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    private long dirtyFlags = -1L;

    private FeedbackFormBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull  View root, @NonNull  Object[] bindings) {
        // Views are passed in the superclass's parameter order, not slot order: slots 2, 4, 3, 1,
        // then 5. Reordering the arguments would hand a view to the wrong field or fail the cast.
        super(bindingComponent, root, 0, (EditText) bindings[2], (TextInputEditText) bindings[4], (TextInputEditText) bindings[3], (MTitleBar) bindings[1], (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Only bit 0x1 is used, since there are no variables to track separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    /**
     * Nothing in the layout is computed, so a binding pass only resets the flags, which makes
     * hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public FeedbackFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views named in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
