/*
 * Base binding for a product row built from RMADetailsBean.RmaProduct: it keeps the image, name,
 * price and quantity views as public final fields, and subclasses bind a product through
 * setProductInfo into productInfo. The constructor stores the views in the order given and
 * forwards the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.RMADetailsBean;

public abstract class RmaProductBindingBase extends ViewDataBinding {

    public final ImageView productImage;
    public final TextView productName;
    public final TextView productPrice;
    public final TextView productQuantity;

    protected RMADetailsBean.RmaProduct productInfo;

    protected RmaProductBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    ImageView productImage,
                                    TextView productName,
                                    TextView productPrice,
                                    TextView productQuantity) {
        super(bindingComponent, root, localFieldCount);
        this.productImage = productImage;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productQuantity = productQuantity;
    }

    public abstract void setProductInfo(RMADetailsBean.RmaProduct productInfo);
}
