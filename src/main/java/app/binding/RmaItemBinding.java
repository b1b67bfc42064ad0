/*
 * Abstract binding for an Rma item row that exposes an image, an action-button layout and three
 * text views, and keeps two boxed show flags, a product and a text in protected fields. Each
 * getter returns its field unchanged, so all four read null until the subclass's matching setter
 * has run.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.RMADetailsBean;

public abstract class RmaItemBinding extends ViewDataBinding {

    public final ImageView ivProduct;
    public final LinearLayout llActionButton;
    public final TextView tvOrderNumber;
    public final TextView skuText;
    public final TextView tvStatus;

    /**
     * mShowOne and mShowTwo are boxed, so null is possible alongside true and false.
     */
    protected Boolean mShowOne;

    protected Boolean mShowTwo;

    protected RMADetailsBean.RmaProduct mProduct;

    protected String mText;

    /**
     * The three TextViews are assigned by position as order number, SKU and status.
     */
    protected RmaItemBinding(Object obj, View view, int index, ImageView imageView, LinearLayout linearLayout
                             , TextView tvTitle, TextView tvSubtitle, TextView tvAction) {
        super(obj, view, index);

        this.ivProduct = imageView;
        this.llActionButton = linearLayout;
        this.tvOrderNumber = tvTitle;
        this.skuText = tvSubtitle;
        this.tvStatus = tvAction;
    }

    public Boolean getShowOne() {
        return mShowOne;
    }

    public Boolean getShowTwo() {
        return mShowTwo;
    }

    public RMADetailsBean.RmaProduct getProduct() {
        return mProduct;
    }

    public String getText() {
        return mText;
    }

    /**
     * Abstract, so storing each value and updating the views is up to the subclass.
     */
    public abstract void setShowOne(Boolean showOne);

    public abstract void setShowTwo(Boolean showTwo);

    public abstract void setProduct(RMADetailsBean.RmaProduct product);

    public abstract void setText(String string);
}
