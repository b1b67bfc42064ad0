/*
 * Binds a list page whose content area shows only when the title is non-empty and whose tab list
 * shows only while loading. setTitle sets dirty bit 2 and invalidateAll bit 4, and the loading
 * value is read under masks that include bit 1. executeBindings clears the bits under the lock and
 * writes each view group only when its mask matches. The static block gives slots to three
 * untagged views found by resource id.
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

import adapters.TextBindingAdapter;
import app.util.ImageBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class TitleBarListBinding extends ListPageBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled in the static block with the ids of the three views in slots 5 to 7 of the
     * eight-entry bindings array.
     */
    private static final SparseIntArray viewIds;
    private final LinearLayout container;
    private long dirtyFlags = -1L;

    public TitleBarListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private TitleBarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 4 hold tagged views and have their tags cleared below; slots 5 to 7 come from
        // viewIds.
        super(bindingComponent, root, 0, (ImageView) bindings[7], (ConstraintLayout) bindings[3], (LRecyclerView) bindings[2], (RecyclerView) bindings[1], (MTitleBar) bindings[5], (TextView) bindings[6], (TextView) bindings[4]);
        this.contentLayout.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.listView.setTag(null);
        this.tabList.setTag(null);
        this.errorText.setTag(null);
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Boolean isLoading = this.loading;
        String titleText = this.title;
        // Mask 5 is bit 1 or full refresh. A null loading unboxes to false: loading true gives
        // tabList VISIBLE, while false or null gives GONE.
        long loadingChanged = dirty & 5L;
        int contentVisibility = 0;
        int tabVisibility;
        if (loadingChanged != 0L) {
            boolean loadingValue = ViewDataBinding.safeUnbox(isLoading);
            if (loadingChanged != 0L) {
                if (loadingValue) {
                    dirty |= 64L;
                } else {
                    dirty |= 32L;
                }
            }

            tabVisibility = loadingValue ? View.VISIBLE : View.GONE;
        } else {
            tabVisibility = 0;
        }

        long titleChanged = dirty & 6L;
        if (titleChanged != 0L) {
            // A null title counts as length 0, so null and an empty string both hide
            // contentLayout, while a title such as Hi shows it; the same title text goes into
            // errorText.
            boolean hasTitle = (titleText != null ? titleText.length() : 0) > 0;
            if (titleChanged != 0L) {
                if (hasTitle) {
                    dirty |= 16L;
                } else {
                    dirty |= 8L;
                }
            }

            contentVisibility = hasTitle ? View.VISIBLE : View.GONE;
        }

        if ((dirty & 6L) != 0L) {
            this.contentLayout.setVisibility(contentVisibility);
            TextBindingAdapter.setText(this.errorText, titleText);
        }

        // The recycler style is applied with the fixed value 22 only on a full refresh, not on
        // title or loading changes.
        if ((dirty & 4L) != 0L) {
            ImageBindings.setupRecyclerStyle(this.listView, 22);
        }

        if ((dirty & 5L) != 0L) {
            this.tabList.setVisibility(tabVisibility);
        }

    }

    static {
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.title_bar, 5);
        viewIds.put(R.id.tv_bottom_back, 6);
        viewIds.put(R.id.iv_bottom_back, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
