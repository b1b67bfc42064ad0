/*
 * Binds a personal-details form that has no bound variables. The form holds a title bar, first and
 * last name fields, birthday and gender rows with their text views, and one more text view. The
 * constructor maps the layout into nine slots, passes the eight views that have ids to the
 * superclass and marks itself dirty with bit 1. executeBindings only clears the flags, so a rebind
 * changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class PersonalInfoBinding extends TitleEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id a slot from 1 to 8; slot 0 holds the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_first_name, 2);
        sViewsWithIds.put(R.id.et_last_name, 3);
        sViewsWithIds.put(R.id.layout_birthday, 4);
        sViewsWithIds.put(R.id.tv_birthday, 5);
        sViewsWithIds.put(R.id.layout_gender, 6);
        sViewsWithIds.put(R.id.tv_gender, 7);
        sViewsWithIds.put(R.id.tv_enter, 8);
    }

    private final LinearLayout mRoot;

    /**
     * Set to -1 so bindings count as pending until the constructor's invalidateAll replaces the
     * value with bit 1.
     */
    private long mDirtyFlags = -1L;

    public PersonalInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PersonalInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatEditText) bindings[2]
                , (AppCompatEditText) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[6]
                , (MTitleBar) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the tag the root carried for lookup in mapBindings.
        this.mRoot.setTag(null);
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
