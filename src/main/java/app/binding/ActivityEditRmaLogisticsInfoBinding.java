/*
 * Binds one RMADetailsBean to a screen with two logistics text fields, an address view and an
 * included product layout. setRmaDetails stores the bean, sets dirty bit 0x2 and schedules a
 * rebind. executeBindings then reads the address, products and both logistics values, writes them
 * into the views and passes the first product to the included binding, which it runs last. The
 * included binding is also local field 0, so its changes set bit 0x1, and both invalidateAll and
 * hasPendingBindings reach into it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.model.RMADetailsBean;
import com.talvero.store.view.MTitleBar;
import com.talvero.store.view.NonScrollGridView;

import java.util.List;

/**
 * RMA 详情界面的数据绑定
 */
public class ActivityEditRmaLogisticsInfoBinding extends RmaDetailsBinding
{
    // region variables

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Each id's slot must match the cast at that index in the private constructor, or construction
     * throws ClassCastException.
     */
    private static final SparseIntArray VIEW_IDS;

    /**
     * Starts with every bit set, so pending work is reported from the start; the constructor's
     * invalidateAll then narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    /**
     * Neither layout is read after the constructor; they are held so their binding tags can be
     * cleared.
     */
    private final LinearLayout innerLayout;
    private final RelativeLayout rootLayout;

    // endregion

    // region constructor

    static
    {
        // Thirteen slots: 0 to 4 come from layout tags, 5 is the product layout included inside
        // slot 1, and 6 to 12 are looked up by id below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(1, new String[] { "layout_item_rma_details_product" }, new int[]
                { 5 }, new int[] { R.layout.layout_item_rma_details_product });

        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.title_bar, 6);
        VIEW_IDS.put(R.id.logicTip1, 7);
        VIEW_IDS.put(R.id.mPictureList, 8);
        VIEW_IDS.put(R.id.logicTip2, 9);
        VIEW_IDS.put(R.id.btmLay, 10);
        VIEW_IDS.put(R.id.tv_cancle, 11);
        VIEW_IDS.put(R.id.tv_enter, 12);
    }

    public ActivityEditRmaLogisticsInfoBinding(DataBindingComponent component, View view)
    {
        // mapBindings walks the view tree once and fills a 13-entry array, which the private
        // constructor casts by index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, INCLUDES, VIEW_IDS));
    }

    private ActivityEditRmaLogisticsInfoBinding(DataBindingComponent component, View view, Object[] objects)
    {
        // Local field count 1: the included product binding is tracked as local field 0, which
        // onFieldChange and onChangeProductItem rely on.
        super(component, view,
                1, (LinearLayout) objects[10], (EditText) objects[3], (EditText) objects[4],
                (RmaProductBindingBase) objects[5], (TextView) objects[7], (TextView) objects[9],
                (NonScrollGridView) objects[8], (MTitleBar) objects[6], (TextView) objects[2],
                (TextView) objects[11], (TextView) objects[12]);

        // The two inputs receive the logistics values in executeBindings, so their layout tags are
        // cleared like those of the other written views.
        firstInput.setTag(null);
        secondInput.setTag(null);
        // Registers the included binding so it is rebound together with this one.
        setContainedBinding(toolbarBar);

        rootLayout = (RelativeLayout) objects[0];
        rootLayout.setTag(null);

        innerLayout = (LinearLayout) objects[1];
        innerLayout.setTag(null);

        addressView.setTag(null);

        setRootTag(view);
        // invalidateAll sets 0x4 and invalidates the include too, so the first pass fills every
        // view.
        invalidateAll();
    }

    // endregion

    // region binding methods

    private boolean onChangeProductItem(RmaProductBindingBase productItem, int position)
    {
        // Only field id 0 marks this binding dirty; any other id returns false and schedules
        // nothing.
        if (position != 0)
        {
            return false;
        }

        // Bit 0x1 marks the product item as changed; executeBindings refreshes values only for
        // bits 0x2 or 0x4.
        synchronized (this) { dirtyFlags |= 0x1L; }
        // Returning true tells the library that the change was handled and a rebind is needed.
        return true;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (toolbarBar.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x4 is the full-refresh bit; it replaces earlier bits because a full pass covers
            // them.
            dirtyFlags = 0x4L;
        }

        // Invalidating the include as well means its views are refilled in the same full pass.
        toolbarBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int position, Object view, int fieldId)
    {
        if (position != 0)
            return false;

        return onChangeProductItem((RmaProductBindingBase) view, fieldId);
    }

    @Override
    public void setRmaDetails(RMADetailsBean value)
    {
        this.rmaDetails = value;

        // 0x2 marks the details bean as changed.
        synchronized (this) { dirtyFlags |= 0x2L; }
        // Observers are notified of the change, then the rebind is scheduled instead of run
        // inline.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        // Take and clear the flags under the lock, so a setter running during this pass marks the
        // next pass instead of being lost.
        synchronized(this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RMADetailsBean rmaDetailsBean = rmaDetails;

        String address = null;
        List<RMADetailsBean.RmaProduct> rmaProducts = null;
        RMADetailsBean.RmaProduct product = null;

        String logisticsCode = null;
        String logistics = null;

        // Mask 0x6 is the bean bit or the full-refresh bit; a pass started by 0x1 alone skips
        // straight to the included binding.
        if ((dirtyFlags & 0x6L) != 0)
        {
            // A null bean leaves every value null, and null is then passed on to each view below.
            if (rmaDetailsBean != null)
            {
                address = rmaDetailsBean.getAddress();
                rmaProducts = rmaDetailsBean.getRmaProducts();
                logisticsCode = rmaDetailsBean.getLogisticsCode();
                logistics = rmaDetailsBean.getLogistics();
            }

            if (rmaProducts != null)
            {
                // Only the first product is shown; getFromList gives null for an empty list.
                product = getFromList(rmaProducts, 0);
            }

        }

        if ((dirtyFlags & 0x6L) != 0)
        {
            // The logistics name goes to the first input and its code to the second; a null bean
            // writes null to both.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, logistics);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, logisticsCode);
            // product is null when the bean, its list or the list's first entry is missing, and
            // that null is passed on unchanged.
            toolbarBar.setProductInfo(product);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, address);
        }

        // Runs the included binding last, so the product set above reaches its views in this same
        // pass.
        executeBindingsOn(toolbarBar);
    }

    // endregion

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
