/*
 * Binds one sku attribute row. It shows a title built from the sku code, a second text holding
 * either that code or a size-chart label, and a Group of views that is visible only for a selected
 * sku that is a size chart or is named Heel Type. setSku and setSelected store their value, set
 * dirty bit 0x1 or 0x2, notify observers and request a rebind; invalidateAll sets 0x4.
 * executeBindings reads and clears these bits once and adds its own working bits to steer that
 * pass: 0x100 or 0x80 for selected or not, 0x8 or 0x10 for non-size-chart or size chart.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.model.ProductDetailsBean;

import adapters.TextBindingAdapter;

public class SkuAttrBindingImpl extends SkuItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids tv_attr, iv_size_chart and recyclerView fill slots 4 to 6; slots 0 to 3 hold the
     * root, two TextViews and the Group, which are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_attr, 4);
        sViewsWithIds.put(R.id.iv_size_chart, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;
    private final Group mboundView2;

    public SkuAttrBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SkuAttrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The Group in slot 3 is kept locally because only executeBindings toggles it.
        this.mboundView2 = (Group) bindings[3];
        this.mboundView2.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        setRootTag(root);
        // The first pass then fills both texts and sets the group visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x7 masks, so a full refresh rewrites every
                // bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 52 and 88 are routed to setSku and setSelected; any other id returns false, telling
        // the caller it was not consumed.
        if (52 == variableId) {
            setSku((ProductDetailsBean.SalesProperty.SkusArr) variable);
        }
        else if (88 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSku(ProductDetailsBean.SalesProperty.SkusArr Sku) {
        this.sku = Sku;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings so a bit set mid-pass is
            // kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x2 alone skips the text updates and recomputes only the group visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDetailsBean.SalesProperty.SkusArr sku = this.sku;
        Boolean selected = this.selected;
        int groupVisibility = 0;
        String skuCode;
        int skuType;
        boolean isSizeChart;
        String titleText;
        // On a sku change or a full refresh the code and type are read. A null sku gives a null
        // code and type 0, so by string concatenation the title begins with the text null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (sku != null) {
                skuCode = sku.getSkuCode();
                skuType = sku.getSkuType();
            } else {
                skuCode = null;
                skuType = 0;
            }
            isSizeChart = skuType == 2;
            if ((dirtyFlags & 0x100L) != 0) {
                dirtyFlags |= isSizeChart ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= isSizeChart ? 0x400L : 0x200L;
            }
            titleText = skuCode + " :" + textTwo.getResources().getString(R.string.space_str);
        } else {
            titleText = null;
            skuCode = null;
            isSizeChart = false;
            skuType = 0;
        }
        boolean selectedValue;
        // Any change re-reads selected; a null value unboxes to false.
        if ((dirtyFlags & 0x7L) != 0) {
            selectedValue = ViewDataBinding.safeUnbox(selected);
            dirtyFlags |= selectedValue ? 0x100L : 0x80L;
        } else {
            selectedValue = false;
        }
        // When the sku is selected, the size-chart flag is recomputed from the sku itself. A pass
        // dirtied only by 0x2 skipped the branch above and would otherwise keep isSizeChart false.
        if ((dirtyFlags & 0x100L) != 0) {
            isSizeChart = (sku != null ? sku.getSkuType() : skuType) == 2;
            dirtyFlags |= isSizeChart ? 0x10L : 0x8L;
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= isSizeChart ? 0x400L : 0x200L;
            }
        }
        // the second text shows the size chart label for size skus, else the sku code
        if ((dirtyFlags & 0x5L) != 0) {
            if (isSizeChart) {
                skuCode = textThree.getResources().getString(R.string.PRODUCT_DETAIL_SEL_SIZE_CHART);
            }
        } else {
            // Without 0x1 or 0x4 neither text is written, so the null here is never shown.
            skuCode = null;
        }
        // the group shows only while selected, for size skus or the heel type attribute
        String skuEnName;
        boolean showGroup;
        // 0x8 means selected and not a size chart; only then does the English name decide, and a
        // null sku or name gives false. Example: a selected type-1 sku named Heel Type yields
        // true.
        if ((dirtyFlags & 0x8L) != 0 && (skuEnName = sku != null ? sku.getSkuEnName() : null) != null) {
            showGroup = skuEnName.equals("Heel Type");
        } else {
            showGroup = false;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (isSizeChart) {
                showGroup = true;
            }
        } else {
            // Without 0x100 the row is unselected, so the group is forced hidden.
            showGroup = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (!selectedValue) {
                showGroup = false;
            }
            // View.VISIBLE is 0, so groupVisibility stays visible unless showGroup is false.
            // Example: a selected type-2 sku stays visible; the same sku unselected becomes GONE.
            dirtyFlags |= showGroup ? 0x40L : 0x20L;
            if (!showGroup) {
                groupVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Setting the Group's visibility applies it to every view the Group references.
            mboundView2.setVisibility(groupVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.textTwo, titleText);
            TextBindingAdapter.setText(this.textThree, skuCode);
        }
    }

}
