/*
 * Binds a single text view that acts as a selectable option. setVisible stores the selection flag
 * (bit 1), setTitle stores the text (bit 2), and invalidateAll sets bit 4. executeBindings swaps
 * the bordered background drawable and the selected state when the flag changed, and rewrites the
 * text when the title changed.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class SelectableTextBinding extends VisibleTitleBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * No id-only views exist here, because the layout's only view is the root itself, captured in
     * slot 0.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private long dirtyFlags = -1;

    public SelectableTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private SelectableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root TextView from slot 0 becomes titleView, and a local field count of 0 registers
        // no observables.
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit, contained in both masks 5 and 6.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setVisible(Boolean select) {
        // The flag is stored in the visible field, but it drives the selection look, not
        // visibility.
        this.visible = select;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isSelected;
        String titleText;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean select = this.visible;
        String title = this.title;
        long selectFlags = dirtyFlags & 5;
        Drawable drawable = null;
        if (selectFlags != 0) {
            // A null flag unboxes to false, so an unset flag shows the unselected look.
            boolean selected = ViewDataBinding.safeUnbox(select);
            if (selectFlags != 0) {
                dirtyFlags |= selected ? 16 : 8;
            }
            // a selected item gets the black border, otherwise the gray one
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleView.getContext(), selected ? R.drawable.layer_bg_white_border_black : R.drawable.layer_bg_white_border_gray);
            isSelected = selected;
            titleText = title;
        } else {
            titleText = title;
            isSelected = false;
        }
        if ((dirtyFlags & 5) != 0) {
            // Mask 5 writes the background and the selected state together, so the two always
            // agree.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, drawable);
            this.titleView.setSelected(isSelected);
        }
        // Mask 6 covers a title or full-refresh change; a flag-only change leaves the text
        // untouched.
        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
