/*
 * Abstract binding for a product detail block: it exposes badge icons, a price layout and text
 * views as public final fields and keeps a product bean and five boxed flags in protected fields.
 * Every setter is abstract, so a subclass stores each value and applies it to the views; only the
 * product has a getter here, and it returns null until setProduct has stored one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.view.StrikeThroughTextView;

public abstract class ProductDetailBinding3 extends ViewDataBinding {

    public abstract void setProduct(NewMainProductBean product);

    public NewMainProductBean getProduct() {
        return this.product;
    }

    public final ImageView iconShipping;
    public final ImageView iconStock;
    public final ImageView iconNew;
    public final ImageView iconHot;
    public final ImageView iconSale;

    public final ConstraintLayout infoLayout;

    public final LinearLayout priceLayout;
    public final TextView tvCurrentPrice;
    public final TextView tvSku;
    public final AppCompatTextView tvShippingTip;
    public final TextView tvStock;
    public final StrikeThroughTextView tvMarketPrice;
    public final StrikeThroughTextView tvListPrice;
    public final TextView tvTitle;
    public final AppCompatTextView tvBrand;
    public final TextView tvDesc;

    public abstract void setFreeShipping(Boolean bool);

    public abstract void setHasStock(Boolean bool);

    public abstract void setNew(Boolean bool);

    public abstract void setHot(Boolean bool);

    public abstract void setSale(Boolean bool);

    /**
     * Boxed Booleans start as null, a third state separate from false, until a subclass setter
     * writes them.
     */
    protected Boolean freeShipping;
    protected Boolean hasStock;
    protected Boolean isNew;
    protected Boolean isHot;
    protected Boolean isSale;
    protected NewMainProductBean product;

    /**
     * Arguments are stored by position, five icons first, then the info layout, the price layout
     * and the text views, so a caller must keep this order; swapping two TextView arguments would
     * still compile but fill the wrong views.
     */
    protected ProductDetailBinding3(Object obj, View view, int index, ImageView iconShipping,
                                   ImageView iconStock, ImageView iconNew, ImageView iconHot,ImageView iconSale
                                    , ConstraintLayout infoLayout
                                    , LinearLayout priceLayout,TextView tvCurrentPrice, TextView tvSku
                                    , AppCompatTextView tvShippingTip,TextView tvStock,StrikeThroughTextView tvMarketPrice
                                    , StrikeThroughTextView tvListPrice, TextView tvTitle,AppCompatTextView tvBrand,TextView tvDesc)
                                    {
        super(obj, view, index);

        this.iconShipping = iconShipping;
        this.iconStock = iconStock;
        this.iconNew = iconNew;
        this.iconHot = iconHot;
        this.iconSale = iconSale;

        this.infoLayout = infoLayout;

        this.priceLayout = priceLayout;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvSku = tvSku;
        this.tvShippingTip = tvShippingTip;
        this.tvStock = tvStock;
        this.tvMarketPrice = tvMarketPrice;
        this.tvListPrice = tvListPrice;
        this.tvTitle = tvTitle;
        this.tvBrand = tvBrand;
        this.tvDesc = tvDesc;
    }
}
