/*
 * Binds one Rma product bean to a row with an image, a name text and a quantity text.
 * setProductInfo stores the bean, sets dirty bit 0 and requests a rebind, while invalidateAll sets
 * bit 1. executeBindings takes and clears the flags under the lock and refreshes all three views
 * whenever either bit is set, building the image URL from AppConfig.largeImageBase.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.RMADetailsBean;

import app.util.ImageBindings;

public class RmaProductBinding2 extends RmaProductBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // Only tv_sku is found by id, at slot 4; slots 0 to 3 come from layout tags, which is why
        // those four views have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sku, 4);
    }

    public RmaProductBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RmaProductBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.productImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productName.setTag(null);
        this.productPrice.setTag(null);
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
            // Bit 1 alone suffices because every view update is gated on mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setProductInfo(RMADetailsBean.RmaProduct productBean) {
        this.productInfo = productBean;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null bean leaves the name null and the quantity 0.
        RMADetailsBean.RmaProduct productBean = this.productInfo;
        String imgUrl = null;
        String nameString;
        String price;
        if ((dirtyFlags & 3) != 0) {
            String imageBase = AppConfig.largeImageBase;
            int quantity;
            if (productBean != null) {
                nameString = productBean.getProductName();
                quantity = productBean.getProductNum();
                imgUrl = productBean.getFirstPicture();
            } else {
                quantity = 0;
                nameString = null;
            }
            // The productPrice view shows the quantity: a productNum of 3 becomes "x3", and a null
            // bean gives "x0".
            price = "x" + quantity;
            // The first picture path is appended to the large-image base before loading.
            imgUrl = imageBase + imgUrl;
        } else {
            nameString = null;
            price = null;
        }
        if ((dirtyFlags & 3) != 0) {
            ImageBindings.loadUrl(this.productImage, imgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, nameString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productPrice, price);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
