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
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvOldPrice;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvReview;
    @NonNull
    public final TextView tvStock;
    @NonNull
    public final TextView tvShipping;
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
        ImageView ivCover, ImageView ivBanner, RecyclerView rvImages, TextView tvName,
        TextView tvPrice, TextView tvOldPrice, TextView tvDiscount, TextView tvReview,
        TextView tvStock, TextView tvShipping) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivBanner = ivBanner;
        this.rvImages = rvImages;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvOldPrice = tvOldPrice;
        this.tvDiscount = tvDiscount;
        this.tvReview = tvReview;
        this.tvStock = tvStock;
        this.tvShipping = tvShipping;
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
    public abstract void setFavorite(@Nullable Boolean favorite);

    public abstract void setSale(@Nullable Boolean sale);

    public abstract void setFreeShipping(@Nullable Boolean freeShipping);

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
