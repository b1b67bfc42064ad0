/*
 * Binds ten nullable inputs onto the views of a product SKU dialog: price text, three filter tabs,
 * the product image and name, a submit button and a price layout. Each typed setter stores its
 * value in the superclass field, ORs one bit into mDirtyFlags under the instance lock, notifies
 * property observers and requests a rebind. executeBindings later snapshots and clears those
 * flags, derives values only for the dirty inputs, and writes only to views whose masks meet the
 * snapshot. The constructor ends with invalidateAll, so the first pass writes every view.
 * mDirtyFlags and the single reused click listener are the state shared between the setters and
 * the bind pass.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import app.util.ImageBindings;
import com.talvero.store.base.AppConfig;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.ProductDetailsBean;
import resources.DrawableLoader;

/**
 * Binds ten variables onto the product detail views. Each setter ORs one bit into mDirtyFlags, and
 * executeBindings touches only the views whose input bits are set. Bits: 0x1 priceText, 0x2
 * hasFreeShipping, 0x4 quantity, 0x8 hasSku, 0x10 currency, 0x20 isSale, 0x40 skuDialog, 0x80
 * inStock, 0x100 product, 0x200 isFavorite, 0x400 rebind everything.
 */
public class LayoutDialogProductSkuBinding extends ProductDetailsBinding2  {

    /**
     * Null tells mapBindings that this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array for views that carry no binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions. 10 and 11 are their slots in the 12-slot
        // bindings array.
        sViewsWithIds.put(com.talvero.store.R.id.tv_price, 10);
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView, 11);
    }
    /**
     * Created lazily on the first pass that has a non-null dialog, then kept and rebound to
     * whatever dialog is current.
     */
    private LayoutDialogProductSkuBinding.SkuDialogClickListener skuClickListener;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Held here rather than in the superclass; only its visibility is bound, and it follows
     * isSale.
     */
    private final android.widget.LinearLayout priceLayout;
    /**
     * -1 sets every bit, so the flags read as dirty before invalidateAll has run.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills an Object[12], with each view placed at
     * its slot index.
     */
    public LayoutDialogProductSkuBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indices 0 to 11, the highest being recyclerView at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * The slot indices must match the layout's numbering. Slot 0 is the root ConstraintLayout,
     * slot 9 is priceLayout, and slots 10 and 11 come from sViewsWithIds. The superclass takes the
     * remaining views in a fixed order.
     */
    private LayoutDialogProductSkuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the tags mapBindings used to locate views. ivProduct's tag is later reused for
        // the image URL.
        this.ivAction.setTag(null);
        this.ivProduct.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceLayout = (android.widget.LinearLayout) bindings[9];
        this.priceLayout.setTag(null);
        this.tvFilterAll.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvFilterFastShip.setTag(null);
        this.tvProductName.setTag(null);
        this.tvFilterPromotion.setTag(null);
        this.tvPriceText.setTag(null);
        // Associates root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Narrows the initial -1 flags to the single rebind-all bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the setters and executeBindings, which also change mDirtyFlags only
        // while holding this monitor.
        synchronized (this) {
            // Any leftover bit counts as pending, including the -1 value a new instance starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 appears in every mask in executeBindings (0x401, 0x404, 0x608, ...), so this
            // single bit forces every view to be updated.
            mDirtyFlags = 0x400L;
        }
        // Only schedules a pass. The views change when executeBindings later runs.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked, so only the setters trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during the bind
        // marks a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every derived value in this pass uses the same
        // input even if a setter writes again mid-pass.
        java.lang.CharSequence priceText = this.priceText;
        java.lang.Boolean hasFreeShipping = this.hasFreeShipping;
        java.lang.Integer quantity = this.quantity;
        java.lang.Boolean hasSku = this.hasSku;
        java.lang.String currency = this.currency;
        java.lang.Boolean isSale = this.isSale;
        com.talvero.store.dialog.ProductSkuDialog skuDialog = this.skuDialog;
        java.lang.Boolean inStock = this.inStock;
        com.talvero.store.model.ProductDetailsBean product = this.product;
        java.lang.Boolean isFavorite = this.isFavorite;
        // 0x401 is the priceText bit plus the rebind-all bit.
        long priceTextDirty = dirtyFlags & 0x401L;
        // Starts true, so a true hasSku leaves tvFilterAll visible. Only the hasSku-false branch
        // further down replaces it with isFavorite.
        boolean filterAllVisible = true;
        int priceTextVisibility;
        if (priceTextDirty != 0L) {
            int hasPriceText;
            // Null and empty text are treated the same: "" gives GONE (8), and "$9" gives VISIBLE
            // (0).
            if ((priceText != null ? priceText.length() : 0) > 0) {
                hasPriceText = 1;
            } else {
                hasPriceText = 0;
            }
            if (priceTextDirty != 0L) {
                // The high bits ORed in through this method record which branch was taken. Only
                // 0x10000000, 0x20000000 and 0x100000000 are read back below.
                dirtyFlags |= hasPriceText != 0 ? 17179869184L : 8589934592L;
            }
            priceTextVisibility = hasPriceText != 0 ? View.VISIBLE : View.GONE;
        } else {
            // This placeholder is never applied, because tvPriceText is written only under the
            // same 0x401 mask.
            priceTextVisibility = 0;
        }
        long filterDirty = dirtyFlags & 0x404L;
        // Stays null. submitText falls back to it only when the submit inputs are clean, and then
        // tvSubmit is not written.
        String emptyText = null;
        boolean filterAllSelected;
        Drawable fastShipBackground;
        boolean promotionSelected;
        Drawable filterAllBackground;
        Drawable promotionBackground;
        boolean fastShipSelected;
        if (filterDirty != 0L) {
            // quantity carries the selected FilterType ordinal. Null unboxes to 0 and selects
            // whichever constant has ordinal 0, so reordering the enum changes the selected tab.
            int filterType = ViewDataBinding.safeUnbox(quantity);
            if (filterType == ProductSkuDialog.FilterType.ALL.ordinal()) {
                filterAllSelected = true;
            } else {
                filterAllSelected = false;
            }
            if (filterType == ProductSkuDialog.FilterType.FASTSHIP.ordinal()) {
                fastShipSelected = true;
            } else {
                fastShipSelected = false;
            }
            if (filterType == ProductSkuDialog.FilterType.PROMOTION.ordinal()) {
                promotionSelected = true;
            } else {
                promotionSelected = false;
            }
            if (filterDirty != 0L) {
                dirtyFlags |= filterAllSelected ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x404L) != 0L) {
                dirtyFlags |= fastShipSelected ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x404L) != 0L) {
                dirtyFlags |= promotionSelected ? 16777216L : 8388608L;
            }
            // The selected filter gets the black-bordered background and the rest get the gray
            // one.
            if (filterAllSelected) {
                filterAllBackground = DrawableLoader.load(this.tvFilterAll.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_black);
            } else {
                filterAllBackground = DrawableLoader.load(this.tvFilterAll.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_gray);
            }
            // Each tab's drawable is loaded with that tab's own context.
            Context context = this.tvFilterFastShip.getContext();
            fastShipBackground = fastShipSelected ? DrawableLoader.load(context, com.talvero.store.R.drawable.layer_bg_white_border_black)
                    : DrawableLoader.load(context, com.talvero.store.R.drawable.layer_bg_white_border_gray);
            if (promotionSelected) {
                promotionBackground = DrawableLoader.load(this.tvFilterPromotion.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_black);
            } else {
                promotionBackground = DrawableLoader.load(this.tvFilterPromotion.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_gray);
            }
        } else {
            // These nulls and falses are never applied, because the tab backgrounds and selection
            // are written only when 0x404 is dirty.
            fastShipSelected = false;
            filterAllSelected = false;
            promotionSelected = false;
            fastShipBackground = null;
            promotionBackground = null;
            filterAllBackground = null;
        }
        boolean hasSkuValue;
        int fastShipVisibility;
        // 0x608 includes isFavorite because tvFilterAll's visibility depends on hasSku and
        // isFavorite together.
        if ((dirtyFlags & 0x608L) != 0L) {
            // A null hasSku unboxes to false.
            hasSkuValue = ViewDataBinding.safeUnbox(hasSku);
            if ((dirtyFlags & 0x408L) != 0L) {
                dirtyFlags |= hasSkuValue ? 4194304L : 2097152L;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                if (hasSkuValue) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            // A false or null hasSku hides the fast-ship filter.
            fastShipVisibility = (dirtyFlags & 0x408L) != 0L ? hasSkuValue ? 0 : 8 : 0;
        } else {
            // With 0x608 clean, neither fast-ship nor filter-all visibility is written, so these
            // defaults do not reach a view.
            hasSkuValue = false;
            fastShipVisibility = 0;
        }
        String imageUrl;
        if ((dirtyFlags & 0x410L) != 0L) {
            // setCurrency drives the product image, because the URL is largeImageBase followed by
            // the currency variable.
            imageUrl = AppConfig.largeImageBase + currency;
        } else {
            imageUrl = null;
        }
        long saleDirty = dirtyFlags & 0x420L;
        int saleVisibility;
        if (saleDirty != 0L) {
            // A null isSale unboxes to false, which hides priceLayout. A true isSale shows it.
            boolean isSaleValue = ViewDataBinding.safeUnbox(isSale);
            if (saleDirty != 0L) {
                if (isSaleValue) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if (!isSaleValue) {
                saleVisibility = View.GONE;
            } else {
                saleVisibility = View.VISIBLE;
            }
        } else {
            saleVisibility = 0;
        }
        LayoutDialogProductSkuBinding.SkuDialogClickListener clickListener;
        // One listener instance is reused across passes. With a null dialog, clickListener stays
        // null and the seven views lose their click listener.
        if ((dirtyFlags & 0x440L) != 0L && skuDialog != null) {
            LayoutDialogProductSkuBinding.SkuDialogClickListener listener = this.skuClickListener;
            if (listener == null) {
                listener = new LayoutDialogProductSkuBinding.SkuDialogClickListener();
                this.skuClickListener = listener;
            }
            // bind stores the dialog and returns the same instance, so a new dialog replaces the
            // old target without a new listener object.
            clickListener = listener.bind(skuDialog);
        } else {
            clickListener = null;
        }
        // 0x482 covers hasFreeShipping, inStock and rebind-all, since the submit text depends on
        // both inputs.
        long stockDirty = dirtyFlags & 0x482L;
        boolean inStockValue;
        if (stockDirty != 0L) {
            // A null inStock unboxes to false, which takes the sold-out text path further down.
            inStockValue = ViewDataBinding.safeUnbox(inStock);
            if (stockDirty != 0L) {
                if (inStockValue) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        } else {
            inStockValue = false;
        }
        // 0x520 covers isSale, product and rebind-all, which are the inputs to tvSubmit's enabled
        // state.
        long productDirty = dirtyFlags & 0x520L;
        int hasProduct;
        String productName;
        if (productDirty != 0L) {
            // hasProduct drives both the 0x10000000 flag and the final check that forces tvSubmit
            // disabled.
            if (product != null) {
                hasProduct = 1;
            } else {
                hasProduct = 0;
            }
            if (productDirty != 0L) {
                if (hasProduct != 0) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            // The name is refreshed only on product or rebind-all (0x500), not on an isSale change
            // alone.
            if ((dirtyFlags & 0x500L) != 0L && product != null) {
                productName = product.getProductName();
            } else {
                productName = null;
            }
        } else {
            hasProduct = 0;
            productName = null;
        }
        long favoriteDirty = dirtyFlags & 0x600L;
        boolean isFavoriteValue;
        int promotionVisibility;
        if (favoriteDirty != 0L) {
            // A null isFavorite unboxes to false and hides the promotion tab.
            isFavoriteValue = ViewDataBinding.safeUnbox(isFavorite);
            if (favoriteDirty != 0L) {
                dirtyFlags |= isFavoriteValue ? 262144L : 131072L;
            }
            // The promotion filter is shown only when isFavorite is true. Null counts as false.
            promotionVisibility = isFavoriteValue ? View.VISIBLE : View.GONE;
        } else {
            promotionVisibility = 0;
            isFavoriteValue = false;
        }
        // 0x100000000 is set above only when the item is in stock. When it is out of stock, the
        // sold-out text wins and this string is not needed.
        long buttonTextDirty = dirtyFlags & 0x100000000L;
        String buttonText;
        if (buttonTextDirty != 0L) {
            // Runs only for an in-stock item. For example, inStock true with hasFreeShipping false
            // takes the PRODUCT_DETAIL_ADD_CART string, and hasFreeShipping true takes
            // str_case_cofirm.
            boolean hasFreeShippingValue = ViewDataBinding.safeUnbox(hasFreeShipping);
            if (buttonTextDirty != 0L) {
                dirtyFlags |= hasFreeShippingValue ? 1048576L : 524288L;
            }
            String string;
            if (hasFreeShippingValue) {
                string = this.tvSubmit.getResources().getString(com.talvero.store.R.string.str_case_cofirm);
            } else {
                string = this.tvSubmit.getResources().getString(com.talvero.store.R.string.PRODUCT_DETAIL_ADD_CART);
            }
            // toUpperCase() with no argument uses the default locale.
            buttonText = string.toUpperCase();
        } else {
            buttonText = null;
        }
        boolean submitEnabled;
        // 0x10000000 is set only when product is non-null. In that case submit is enabled exactly
        // when the item is not on sale.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            // isSale is read again here because this block depends on the product flag, not on the
            // 0x420 block earlier in the pass. For example, product non-null with isSale false
            // gives submitEnabled true, and isSale true gives false.
            boolean isSaleValue = ViewDataBinding.safeUnbox(isSale);
            if ((dirtyFlags & 0x420L) != 0L) {
                if (isSaleValue) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            submitEnabled = !isSaleValue;
        } else {
            submitEnabled = false;
        }
        // 0x20000000 marks hasSku false. isFavorite is re-read here because line 278 runs only
        // when 0x600 is dirty.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            // Example: setHasSku(false) alone dirties 0x8. Then 0x608 matches, 0x20000000 is set,
            // and isFavorite is read here, so tvFilterAll shows or hides by isFavorite alone.
            isFavoriteValue = ViewDataBinding.safeUnbox(isFavorite);
            if ((dirtyFlags & 0x600L) != 0L) {
                dirtyFlags |= isFavoriteValue ? 262144L : 131072L;
            }
        }
        // A null product always leaves tvSubmit disabled.
        if ((dirtyFlags & 0x520L) == 0L || hasProduct == 0) {
            submitEnabled = false;
        }
        long filterAllDirty = dirtyFlags & 0x608L;
        int filterAllVisibility;
        // Results: hasSku true gives VISIBLE. hasSku false gives VISIBLE if isFavorite is true and
        // GONE if it is false or null.
        if (filterAllDirty != 0L) {
            // tvFilterAll is visible when hasSku is true. Otherwise it follows isFavorite: hasSku
            // false and isFavorite false give GONE.
            if (!hasSkuValue) {
                filterAllVisible = isFavoriteValue;
            }
            if (filterAllDirty != 0L) {
                dirtyFlags |= filterAllVisible ? 65536L : 32768L;
            }
            filterAllVisibility = filterAllVisible ? View.VISIBLE : View.GONE;
        } else {
            filterAllVisibility = 0;
        }
        // The mask matches the one for inStock. A change to either inStock or hasFreeShipping
        // rewrites the whole submit text.
        long submitTextDirty = dirtyFlags & 0x482L;
        // Out of stock, including a null inStock, shows SOLD_OUT uppercased in place of the
        // free-shipping or add-to-cart label.
        String submitText = submitTextDirty != 0L ? !inStockValue ? this.tvSubmit.getResources().getString(com.talvero.store.R.string.SOLD_OUT).toUpperCase() : buttonText
                : emptyText;
        // Skipped on a pass where only other inputs changed, so the current listener stays
        // attached.
        if ((dirtyFlags & 0x440L) != 0L) {
            // All seven views share one listener. The dialog's onClick receives the clicked view.
            this.ivAction.setOnClickListener(clickListener);
            this.ivProduct.setOnClickListener(clickListener);
            this.tvFilterAll.setOnClickListener(clickListener);
            this.tvSubmit.setOnClickListener(clickListener);
            this.tvFilterFastShip.setOnClickListener(clickListener);
            this.tvFilterPromotion.setOnClickListener(clickListener);
            this.tvPriceText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x410L) != 0L) {
            // Runs on every currency change or full rebind, with the URL built from the current
            // currency.
            ImageBindings.loadUrl(this.ivProduct, imageUrl);
            // The URL is kept as the image view's tag.
            this.ivProduct.setTag(imageUrl);
        }
        if ((dirtyFlags & 0x420L) != 0L) {
            // saleVisibility was computed under the same 0x420 mask, so the value is always fresh
            // here.
            this.priceLayout.setVisibility(saleVisibility);
        }
        if ((dirtyFlags & 0x404L) != 0L) {
            // Background and selected state are written together for each tab, so the border and
            // the selection cannot disagree.
            BackgroundBindingAdapter.setBackground(this.tvFilterAll, filterAllBackground);
            this.tvFilterAll.setSelected(filterAllSelected);
            BackgroundBindingAdapter.setBackground(this.tvFilterFastShip, fastShipBackground);
            this.tvFilterFastShip.setSelected(fastShipSelected);
            BackgroundBindingAdapter.setBackground(this.tvFilterPromotion, promotionBackground);
            this.tvFilterPromotion.setSelected(promotionSelected);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            this.tvFilterAll.setVisibility(filterAllVisibility);
        }
        if ((dirtyFlags & 0x520L) != 0L) {
            this.tvSubmit.setEnabled(submitEnabled);
        }
        // Updated on a change to inStock or hasFreeShipping, or on a full rebind.
        if (submitTextDirty != 0L) {
            TextBindingAdapter.setText(this.tvSubmit, submitText);
        }
        if ((dirtyFlags & 0x408L) != 0L) {
            this.tvFilterFastShip.setVisibility(fastShipVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            // On a full rebind with a null product, the name is cleared to null.
            TextBindingAdapter.setText(this.tvProductName, productName);
        }
        if ((dirtyFlags & 0x600L) != 0L) {
            this.tvFilterPromotion.setVisibility(promotionVisibility);
        }
        if ((dirtyFlags & 0x401L) != 0L) {
            // The text and its visibility are written together. For example, setting "" clears the
            // text and hides the view.
            TextBindingAdapter.setText(this.tvPriceText, priceText);
            this.tvPriceText.setVisibility(priceTextVisibility);
        }
    }

    @Override
    public void setProduct(ProductDetailsBean product) {
        super.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setInStock(Boolean inStock) {
        super.inStock = inStock;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSkuDialog(ProductSkuDialog skuDialog) {
        super.skuDialog = skuDialog;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setQuantity(Integer quantity) {
        super.quantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setCurrency(String currency) {
        super.currency = currency;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setHasFreeShipping(Boolean hasFreeShipping) {
        super.hasFreeShipping = hasFreeShipping;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setHasSku(Boolean hasSku) {
        super.hasSku = hasSku;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setIsSale(Boolean isSale) {
        super.isSale = isSale;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setIsFavorite(Boolean isFavorite) {
        super.isFavorite = isFavorite;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setPriceText(CharSequence priceText) {
        super.priceText = priceText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    /**
     * Forwards clicks to one ProductSkuDialog. bind returns null for a null dialog so that views
     * get no listener.
     */
    public static class SkuDialogClickListener implements android.view.View.OnClickListener{
        /**
         * The dialog that receives clicks. It is replaced on each bind.
         */
        private ProductSkuDialog value;
        /**
         * Returning null for a null dialog lets executeBindings pass the result straight to
         * setOnClickListener and clear the listeners.
         */
        public LayoutDialogProductSkuBinding.SkuDialogClickListener bind(ProductSkuDialog value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings calls bind only with a non-null
            // dialog.
            this.value.onClick(arg0);
        }
    }

    /**
     * Returns false for every id, so a variable set by id through this method never reaches the
     * views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
