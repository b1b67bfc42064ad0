/*
 * Makes a SkuCustomDialog the click handler for an icon and two texts in an item that also holds a
 * RecyclerView. setModel stores the model, sets dirty bit 1 and requests a rebind. executeBindings
 * wraps the model in one reused ClickListener and attaches it to the three views, or attaches null
 * when the model is null. setChecked only stores the value; it sets no bit, so it never causes a
 * rebind here. The constructor maps five slots, and the RecyclerView comes from its id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;

import dialog.SkuCustomDialog;

public class ItemClickBinding extends CheckableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has no binding tag, so mapBindings finds it by id and puts it in slot
        // 4.
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    // views
    private final ConstraintLayout mRootLayout;
    // holder for mPresenter
    private ClickListener mClickListener;
    // runtime
    private long mDirtyFlags = -1L;

    public ItemClickBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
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
            // Bit 4 is the full-refresh bit; executeBindings tests mask 5, which is model bit 1
            // plus this bit.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(SkuCustomDialog model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setChecked(Boolean checked) {
        // No dirty bit is set and no rebind is requested, so the value is only stored for whoever
        // reads the field.
        this.checked = checked;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setModel call made during the
            // view writes queues another pass.
            mDirtyFlags = 0;
        }
        SkuCustomDialog model = this.model;
        ClickListener modelClickAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 5) != 0) {
            if (model != null) {
                // read model::onClick
                if (mClickListener == null) {
                    mClickListener = new ClickListener();
                }
                // The result of bind is not needed here, since the model was already checked for
                // null.
                mClickListener.bind(model);
                modelClickAndroidViewViewOnClickListener = mClickListener;
            }
        }

        if ((dirtyFlags & 5) != 0) {
            // When the model is null, the listener stays null and these calls remove click
            // handling from all three views.
            this.iconView.setOnClickListener(modelClickAndroidViewViewOnClickListener);
            this.primaryText.setOnClickListener(modelClickAndroidViewViewOnClickListener);
            this.secondaryText.setOnClickListener(modelClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Slot 4 is the id-mapped RecyclerView. It is not tag-cleared below because it was never found
     * by a tag.
     */
    private ItemClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static class ClickListener implements android.view.View.OnClickListener {
        private SkuCustomDialog presenter;

        public ClickListener bind(SkuCustomDialog presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so a caller can pass the result straight to
            // setOnClickListener and clear the handler.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view. bind must have stored a non-null presenter before any
            // click arrives.
            this.presenter.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
