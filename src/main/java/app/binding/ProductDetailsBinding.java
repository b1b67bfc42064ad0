/*
 * Declares the binding for a product details screen. It holds final references to the size and sku
 * rows and to text views for price, custom options, cart, address, coupon, tip, share, review,
 * name, stock and mdText. It also keeps ten bound variables: the ProductDetailsBean, a
 * ProductSkuDialog, a CharSequence title and seven Boolean switches. Subclasses implement every
 * setter; only getShowPrice reads a value back.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailsBinding extends ViewDataBinding {

    protected com.talvero.store.model.ProductDetailsBean mProductDetails;

    protected com.talvero.store.dialog.ProductSkuDialog mSkuDialog;

    /**
     * The switches are boxed Booleans, so each can be null as well as true or false until its
     * setter runs.
     */
    protected java.lang.Boolean mShowSizeChart;

    protected java.lang.Boolean mShowPrice;

    protected java.lang.Boolean mShowStock;

    protected java.lang.Boolean mShowCart;

    protected java.lang.Boolean mHasCustomOptions;

    /**
     * Title text as a CharSequence, so styled text can be bound as well as a plain string.
     */
    protected java.lang.CharSequence mTitleText;

    protected java.lang.Boolean mShowCoupon;

    protected java.lang.Boolean mShowTips;

    public final LinearLayout sizeLayout;

    public final android.widget.TextView sizeText;

    public final LinearLayout skuLayout;

    public final android.widget.TextView priceText;

    public final android.widget.TextView customOptionsText;

    public final android.widget.TextView cartText;

    public final android.widget.TextView addressText;

    public final android.widget.TextView couponText;

    public final android.widget.TextView tipText;

    public final android.widget.TextView shareText;

    public final android.widget.TextView reviewText;

    public final android.widget.TextView nameText;

    public final android.widget.TextView stockText;

    public final android.widget.TextView mdText;

    /**
     * Twelve TextView parameters share a type, so argument order alone decides which view each
     * field holds.
     */
    protected ProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout sizeLayout
, TextView sizeText
, LinearLayout skuLayout
, TextView priceText
, TextView customOptionsText
, TextView cartText
, TextView addressText
, TextView couponText
, TextView tipText
, TextView shareText
, TextView reviewText
, TextView nameText
, TextView stockText
, TextView mdText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sizeLayout = sizeLayout;
        this.sizeText = sizeText;
        this.skuLayout = skuLayout;
        this.priceText = priceText;
        this.customOptionsText = customOptionsText;
        this.cartText = cartText;
        this.addressText = addressText;
        this.couponText = couponText;
        this.tipText = tipText;
        this.shareText = shareText;
        this.reviewText = reviewText;
        this.nameText = nameText;
        this.stockText = stockText;
        this.mdText = mdText;
    }
    public abstract void setProductDetails(com.talvero.store.model.ProductDetailsBean ProductDetails);
    public abstract void setSkuDialog(com.talvero.store.dialog.ProductSkuDialog SkuDialog);
    public abstract void setShowSizeChart(java.lang.Boolean ShowSizeChart);
    public abstract void setShowPrice(java.lang.Boolean ShowPrice);
    /**
     * Returns mShowPrice as stored, which may be null; callers that unbox it directly risk a
     * NullPointerException.
     */
    public java.lang.Boolean getShowPrice() {
        return mShowPrice;
    }
    public abstract void setShowStock(java.lang.Boolean ShowStock);
    public abstract void setShowCart(java.lang.Boolean ShowCart);
    public abstract void setHasCustomOptions(java.lang.Boolean HasCustomOptions);
    public abstract void setTitleText(java.lang.CharSequence TitleText);
    public abstract void setShowCoupon(java.lang.Boolean ShowCoupon);
    public abstract void setShowTips(java.lang.Boolean ShowTips);

}
