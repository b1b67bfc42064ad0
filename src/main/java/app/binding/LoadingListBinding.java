/*
 * Binds a ProductSkuTailorMadeDialog and a loading flag onto a list screen's views. The dialog is
 * the click handler: one reusable ClickListener forwards clicks on seven views to it, and a null
 * dialog removes those listeners. The loading flag selects the left icon while loading and the
 * right icon otherwise. Each setter sets its own dirty bit (0x1 for the dialog, 0x2 for loading)
 * and requests a rebind. Bit 0x4 is the full rebind and lies inside both masks, so the first pass
 * sets both the listeners and the selection.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;

import dialog.ProductSkuTailorMadeDialog;

public class LoadingListBinding extends ProgressListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;

    static {
        sViewsWithIds = new SparseIntArray();
        // These three views have ids rather than binding tags, so this map gives mapBindings their
        // slots 8 to 10; no data is bound into them here.
        sViewsWithIds.put(com.talvero.store.R.id.unitBG, 8);
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView, 9);
        sViewsWithIds.put(com.talvero.store.R.id.loading_view, 10);
    }

    private long mDirtyFlags = -1L;
    /**
     * Created once, the first time a dialog is present, and then reused, so a rebind swaps the
     * wrapped dialog instead of allocating a new listener.
     */
    private ClickListener clickListener;

    public LoadingListBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0, the tagged views at 1 to 7 and the id-mapped views at 8 to
        // 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LoadingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (AVLoadingIndicatorView) bindings[10]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[8]
        );

        this.topIcon.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListState(ProductSkuTailorMadeDialog listState) {
        this.listState = listState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductSkuTailorMadeDialog listState = this.listState;
        Boolean loading = this.loading;
        long listStateDirty = 0x5L & dirtyFlags;
        ClickListener listStateOnClick;
        // The listener is only built for a non-null dialog; otherwise listStateOnClick stays null
        // and the seven views below lose their listener.
        if (listStateDirty != 0 && listState != null) {
            ClickListener listener = clickListener;
            if (listener == null) {
                listener = new ClickListener();
                clickListener = listener;
            }
            // wrap hands back this same listener, now pointing at the new dialog.
            listStateOnClick = listener.wrap(listState);
        } else {
            listStateOnClick = null;
        }
        long loadingDirty = dirtyFlags & 0x6L;
        boolean loadingValue;
        boolean notLoadingValue;
        if (loadingDirty != 0) {
            loadingValue = ViewDataBinding.safeUnbox(loading);
            // Boxing and unboxing a primitive never meets null, so this is just the negation:
            // loading true gives false here.
            notLoadingValue = ViewDataBinding.safeUnbox(!loadingValue);
        } else {
            loadingValue = false;
            notLoadingValue = false;
        }
        if (listStateDirty != 0) {
            // All seven views share one listener, so the dialog's onClick receives the clicked
            // view as its argument.
            this.topIcon.setOnClickListener(listStateOnClick);
            this.leftIcon.setOnClickListener(listStateOnClick);
            this.rightIcon.setOnClickListener(listStateOnClick);
            this.titleView.setOnClickListener(listStateOnClick);
            this.subtitleView.setOnClickListener(listStateOnClick);
            this.footerView.setOnClickListener(listStateOnClick);
            this.emptyView.setOnClickListener(listStateOnClick);
        }
        if (loadingDirty != 0) {
            // Exactly one icon is selected at a time: loading true selects leftIcon, and false or
            // null selects rightIcon.
            this.leftIcon.setSelected(loadingValue);
            this.rightIcon.setSelected(notLoadingValue);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        private ProductSkuTailorMadeDialog value;

        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener and
         * remove the listener.
         */
        public ClickListener wrap(ProductSkuTailorMadeDialog value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the dialog most recently passed to wrap.
            this.value.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
