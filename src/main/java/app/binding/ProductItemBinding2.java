/*
 * Shows one product as an image and a line of text. setProduct stores the bean, sets bit 1 and
 * requests a rebind, and invalidateAll sets bit 2. When either bit is dirty, executeBindings
 * builds the picture address from AppConfig.largeImageBase and the product's picture path, loads
 * it through ImageBindings.loadUrl and puts the product name into priceText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvero.store.base.AppConfig;
import com.talvero.store.model.NewMainProductBean;

import app.util.ImageBindings;

public class ProductItemBinding2 extends ProductItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Set to -1 so bindings stay pending until the constructor's invalidateAll sets only bit 2.
     */
    private long mDirtyFlags = -1L;

    public ProductItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots, found without an id table: the root container at 0, the image at 1 and the
        // text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProductItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Clears the tags the three views carried for lookup in mapBindings.
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.priceText.setTag(null);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setProduct(NewMainProductBean product) {
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during the rebind sets
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvero.store.model.NewMainProductBean product = this.product;

        java.lang.String pictureUrl = null;
        java.lang.String productProductName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String largeImageBase = AppConfig.largeImageBase;
            // A null product leaves the name null, and that name is what priceText shows.
            if (product != null) {
                productProductName = product.getProductName();
                pictureUrl = product.getPictureUrl();
            }
            // Joined by plain concatenation with no separator added, so a base of "B/" and a path
            // of "p.jpg" give "B/p.jpg".
            pictureUrl = largeImageBase + pictureUrl;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.loadUrl(this.imageView, pictureUrl);
            TextViewBindingAdapter.setText(this.priceText, productProductName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
