package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.ProductDetailsBean;

/**
 * Base for the product details layout: ten fixed views and ten bindable variables, each set
 * through an abstract setter.
 */
public abstract class ProductDetailsBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView ivAction;
    @NonNull
    public final ImageView ivProduct;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvFilterAll;
    @NonNull
    public final TextView tvFilterFastShip;
    @NonNull
    public final TextView tvFilterPromotion;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceText;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvSubmit;
    /**
     * The Boolean and Integer variables are boxed and may be null.
     */
    @Bindable
    protected ProductDetailsBean product;
    @Bindable
    protected Boolean inStock;
    @Bindable
    protected Integer quantity;
    @Bindable
    protected String currency;
    @Bindable
    protected Boolean hasSku;
    @Bindable
    protected ProductSkuDialog skuDialog;
    @Bindable
    protected Boolean isFavorite;
    @Bindable
    protected Boolean isSale;
    @Bindable
    protected Boolean hasFreeShipping;
    @Bindable
    protected CharSequence priceText;

    /**
     * Several TextView parameters sit next to each other. Subclasses must keep this order, because
     * a swap still compiles.
     */
    protected ProductDetailsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAction, ImageView ivProduct, RecyclerView recyclerView, TextView tvFilterAll,
        TextView tvFilterFastShip, TextView tvFilterPromotion, TextView tvPrice, TextView tvPriceText,
        TextView tvProductName, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAction = ivAction;
        this.ivProduct = ivProduct;
        this.recyclerView = recyclerView;
        this.tvFilterAll = tvFilterAll;
        this.tvFilterFastShip = tvFilterFastShip;
        this.tvFilterPromotion = tvFilterPromotion;
        this.tvPrice = tvPrice;
        this.tvPriceText = tvPriceText;
        this.tvProductName = tvProductName;
        this.tvSubmit = tvSubmit;
    }

    public abstract void setProduct(@Nullable ProductDetailsBean product);

    public abstract void setHasSku(@Nullable Boolean hasSku);

    public abstract void setSkuDialog(@Nullable ProductSkuDialog skuDialog);

    public abstract void setQuantity(@Nullable Integer quantity);

    public abstract void setCurrency(@Nullable String currency);

    /**
     * Some setter names drop the is or has of their fields (setFavorite, setSale,
     * setFreeShipping). Which field each one writes is up to the subclass.
     */
    public abstract void setIsFavorite(@Nullable Boolean favorite);

    public abstract void setIsSale(@Nullable Boolean sale);

    public abstract void setHasFreeShipping(@Nullable Boolean freeShipping);

    public abstract void setInStock(@Nullable Boolean inStock);

    public abstract void setPriceText(@Nullable CharSequence priceText);

    /**
     * Only product, inStock and quantity have getters. The other variables are read only from
     * subclasses or this package.
     */
    public ProductDetailsBean getProduct() {
        return product;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
