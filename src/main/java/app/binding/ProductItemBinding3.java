/*
 * Binds one product list row from a product bean and five Boolean switches for free shipping,
 * stock, hot, new and sale. Each typed setter stores its value, sets its own bit in mDirtyFlags
 * under the lock, notifies its property id and requests a rebind, so bits from several setters
 * pile up until the next pass. executeBindings takes and clears those bits, then derives texts, an
 * image URL, colors and visibilities from the stored fields. It writes only the views whose input
 * bits were pending, and invalidateAll's single bit counts as every input.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.util.ImageBindings;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.view.StrikeThroughTextView;

/**
 * Fills the views declared by ProductDetailBinding3; only the label view from slot 7 is held as a
 * field here.
 */
public class ProductItemBinding3 extends ProductDetailBinding3  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views found by resource id rather than by binding tag: tv_find_similar goes to slot 15
     * and tv_delete to slot 16.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.talvero.store.R.id.tv_find_similar, 15);
        sViewsWithIds.put(com.talvero.store.R.id.tv_delete, 16);
    }

    // views
    private final TextView mLabelView;
    /**
     * Pending-change bits, read and written only under this lock. The all-set start value is
     * replaced by the constructor's invalidateAll with just 0x40.
     */
    private long mDirtyFlags = -1L;

    public ProductItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Walks the inflated tree once and collects 17 views into an array indexed by binding tag,
        // or by the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ProductItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots follow the layout's tags: slot 0 is the root ConstraintLayout, and slots 15
        // and 16 come from the id table.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (TextView) bindings[15]
            , (StrikeThroughTextView) bindings[13]
            , (StrikeThroughTextView) bindings[12]
            , (TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (TextView) bindings[14]
        );
        // Clears the tags that mapBindings matched on, so the views keep no binding tag.
        this.iconShipping.setTag(null);
        this.iconStock.setTag(null);
        this.iconNew.setTag(null);
        this.iconHot.setTag(null);
        this.iconSale.setTag(null);
        this.infoLayout.setTag(null);
        this.priceLayout.setTag(null);
        this.mLabelView = (TextView) bindings[7];
        this.mLabelView.setTag(null);
        this.tvSku.setTag(null);
        this.tvShippingTip.setTag(null);
        this.tvTitle.setTag(null);
        this.tvMarketPrice.setTag(null);
        this.tvListPrice.setTag(null);
        this.tvDesc.setTag(null);
        this.tvBrand.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass fill every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x40, and every mask tested in executeBindings includes 0x40, so this one
            // bit refreshes every view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setFreeShipping(Boolean FreeShipping) {
        this.freeShipping = FreeShipping;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setProduct(NewMainProductBean product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setHasStock(Boolean hasStock) {
        this.hasStock = hasStock;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setHot(Boolean Hot) {
        this.isHot = Hot;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setNew(Boolean New) {
        this.isNew = New;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setSale(Boolean Sale) {
        this.isSale = Sale;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    /**
     * Copies and clears the pending bits under the lock, so a setter called during this pass sets
     * a new bit and schedules another pass instead of being lost. Each section computes only when
     * its input bits are present. High bits ORed into the local copy record which branch a value
     * took, and some later sections test those bits instead of testing the condition again.
     */
    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1 free shipping, 0x2 product, 0x4 stock, 0x8 hot, 0x10 new, 0x20 sale, 0x40 all
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once, so the whole pass works from one set of values.
        java.lang.Boolean freeShipping = this.freeShipping;
        com.talvero.store.model.NewMainProductBean product = this.product;
        java.lang.Boolean hasStock = this.hasStock;
        java.lang.Boolean hot = this.isHot;
        java.lang.Boolean isNew = this.isNew;
        java.lang.Boolean sale = this.isSale;
        long freeShippingFlags = dirtyFlags & 0x41L;
        int freeShippingVisibility;
        if (freeShippingFlags != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset free-shipping value hides
            // iconStock.
            boolean showFreeShipping = ViewDataBinding.safeUnbox(freeShipping);
            if (freeShippingFlags != 0L) {
                dirtyFlags |= showFreeShipping ? 16777216L : 8388608L;
            }
            if (!showFreeShipping) {
                freeShippingVisibility = View.GONE;
            } else {
                freeShippingVisibility = View.VISIBLE;
            }
        } else {
            freeShippingVisibility = 0;
        }
        String defaultPriceText = null;
        int tagVisibility;
        int promotionPriceLength;
        int soldOutVisibility;
        int hasPromotionPrice;
        String promotionDiscount;
        String discountText;
        int hasDiscount;
        String firstPictureUrl;
        String promotionName;
        String promotionPriceStr;
        String productPriceStr;
        // Runs for product, stock or all. The discount values below depend only on the product,
        // but they are rebuilt whenever stock changes too.
        if ((dirtyFlags & 0x46L) != 0L) {
            long productFlags = dirtyFlags & 0x42L;
            if (productFlags != 0L) {
                boolean tagShow;
                int isSoldOut;
                if (product != null) {
                    firstPictureUrl = product.getFirstPictureUrl();
                    productPriceStr = product.getProductPriceStr();
                    tagShow = product.isTagShow();
                    isSoldOut = product.getIsSoldOut();
                    promotionPriceStr = product.getPromotionPriceStr();
                    promotionName = product.getPromotionName();
                } else {
                    isSoldOut = 0;
                    tagShow = false;
                    promotionPriceStr = null;
                    firstPictureUrl = null;
                    productPriceStr = null;
                    promotionName = null;
                }
                if (productFlags != 0L) {
                    dirtyFlags |= tagShow ? 281474976710656L : 140737488355328L;
                }
                tagVisibility = tagShow ? View.VISIBLE : View.GONE;
                int soldOut;
                // Sold out only for the exact value 1. Any other number, including the 0 used for
                // a null product, hides tvDesc.
                if (isSoldOut == 1) {
                    soldOut = 1;
                } else {
                    soldOut = 0;
                }
                if ((dirtyFlags & 0x42L) != 0L) {
                    dirtyFlags |= soldOut != 0 ? 17179869184L : 8589934592L;
                }
                if (promotionPriceStr != null) {
                    promotionPriceLength = promotionPriceStr.length();
                } else {
                    promotionPriceLength = 0;
                }
                soldOutVisibility = soldOut != 0 ? View.VISIBLE : View.GONE;
                // A promotion price counts only when it is non-null with at least one character;
                // otherwise the list price falls back to the regular price.
                if (promotionPriceLength > 0) {
                    hasPromotionPrice = 1;
                } else {
                    hasPromotionPrice = 0;
                }
                if ((dirtyFlags & 0x42L) != 0L) {
                    dirtyFlags |= hasPromotionPrice != 0 ? 16384L : 8192L;
                }
            } else {
                soldOutVisibility = 0;
                tagVisibility = 0;
                promotionPriceLength = 0;
                hasPromotionPrice = 0;
                promotionPriceStr = null;
                firstPictureUrl = null;
                productPriceStr = null;
                promotionName = null;
            }
            // The discount is read whenever product, stock or all bits are pending, because the
            // stock-dependent badges further down need it.
            if (product != null) {
                promotionDiscount = product.getPromotionDiscount();
            } else {
                promotionDiscount = null;
            }
            // Formats the off_percent resource with the discount as its argument, only when
            // product or all bits are pending; tvSku is used only to reach the Resources.
            discountText = (dirtyFlags & 0x42L) != 0L
                    ? tvSku.getResources().getString(com.talvero.store.R.string.off_percent, promotionDiscount) : null;
            // Only checks for non-null here; the length check comes later, through the
            // 0x40000000000 bit set below.
            if (promotionDiscount != null) {
                hasDiscount = 1;
            } else {
                hasDiscount = 0;
            }
            if ((dirtyFlags & 0x46L) != 0L) {
                if (hasDiscount != 0) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        } else {
            discountText = null;
            promotionPriceStr = null;
            firstPictureUrl = null;
            promotionDiscount = null;
            productPriceStr = null;
            promotionName = null;
            hasDiscount = 0;
            soldOutVisibility = 0;
            tagVisibility = 0;
            promotionPriceLength = 0;
            hasPromotionPrice = 0;
        }
        int blackColor = android.R.color.black;
        boolean outOfStock;
        int productPriceVisibility;
        int discountTextColor;
        boolean inStock;
        if ((dirtyFlags & 0x66L) != 0L) {
            // A null stock value counts as out of stock.
            inStock = ViewDataBinding.safeUnbox(hasStock);
            if ((dirtyFlags & 0x44L) != 0L) {
                long stockFlags;
                long stockFlag;
                if (inStock) {
                    stockFlags = dirtyFlags | 0x1000L;
                    stockFlag = 4194304L;
                } else {
                    stockFlags = dirtyFlags | 0x800L;
                    stockFlag = 2097152L;
                }
                dirtyFlags = stockFlags | stockFlag;
            }
            // For stock, sale or all changes, these bits choose the sale section below: 0x80000
            // and 0x8000000 are set only when out of stock, and only then does that section run.
            if ((dirtyFlags & 0x64L) != 0L) {
                if (inStock) {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x10000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0L) {
                if (inStock) {
                    productPriceVisibility = View.VISIBLE;
                } else {
                    productPriceVisibility = View.GONE;
                }
                // Out of stock draws the tvSku text in white; in stock draws it in black.
                discountTextColor = ViewDataBinding.getColorFromResource(tvSku, !inStock ? android.R.color.white : blackColor);
            } else {
                discountTextColor = 0;
                productPriceVisibility = 0;
            }
            long stockProductFlags = dirtyFlags & 0x46L;
            if (stockProductFlags != 0L) {
                outOfStock = !inStock;
                if (stockProductFlags != 0L) {
                    if (outOfStock) {
                        // Out of stock sets 0x4000000, which triggers the promotion-price re-read
                        // below, and 0x400000000000, which lets the fast-delivery check run.
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x400000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x200000000000L;
                    }
                }
            } else {
                outOfStock = false;
            }
        } else {
            inStock = false;
            discountTextColor = 0;
            productPriceVisibility = 0;
            outOfStock = false;
        }
        long hotFlags = dirtyFlags & 0x48L;
        int hotVisibility;
        if (hotFlags != 0L) {
            boolean isHot = ViewDataBinding.safeUnbox(hot);
            if (hotFlags != 0L) {
                if (isHot) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            hotVisibility = isHot ? View.VISIBLE : View.GONE;
        } else {
            hotVisibility = 0;
        }
        long newFlags = dirtyFlags & 0x58L;
        boolean isNewProduct;
        if (newFlags != 0L) {
            isNewProduct = ViewDataBinding.safeUnbox(isNew);
            if (newFlags != 0L) {
                if (isNewProduct) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        } else {
            isNewProduct = false;
        }
        String imageUrl;
        if ((dirtyFlags & 0x42L) != 0L) {
            // Prefixes the large-image base; a null picture path becomes the text "null" through
            // Java string concatenation.
            imageUrl = AppConfig.largeImageBase + firstPictureUrl;
        } else {
            imageUrl = null;
        }
        int showFastDelivery;
        // Fast-delivery tip candidate: out of stock and getFastDelivery() equal to 0, with a null
        // product counting as 0.
        if ((dirtyFlags & 0x400000000000L) != 0L && (product != null ? product.getFastDelivery() : 0) == 0) {
            showFastDelivery = 1;
        } else {
            showFastDelivery = 0;
        }
        int discountNotEmpty;
        // A discount counts as present only when non-null (the bit from above) and longer than
        // zero characters.
        if ((dirtyFlags & 0x40000000000L) != 0L && (promotionDiscount != null ? promotionDiscount.length() : 0) > 0) {
            discountNotEmpty = 1;
        } else {
            discountNotEmpty = 0;
        }
        int hideLabel;
        boolean notHot;
        // Only for new items: notHot is the negation of the hot flag, and it feeds the iconHot
        // badge.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            boolean hotValue = ViewDataBinding.safeUnbox(hot);
            if ((dirtyFlags & 0x48L) != 0L) {
                if (hotValue) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            // hideLabel starts at 1, meaning the label is hidden; it is lowered further down only
            // when there is no discount.
            hideLabel = 1;
            notHot = !hotValue;
        } else {
            hideLabel = 1;
            notHot = false;
        }
        // When out of stock, the promotion price is re-read from the product. If only stock
        // changed, the product section above skipped it and left hasPromotionPrice at 0 even
        // though the product has a promotion price.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (product != null) {
                promotionPriceStr = product.getPromotionPriceStr();
            }
            if ((promotionPriceStr != null ? promotionPriceStr.length() : promotionPriceLength) > 0) {
                hasPromotionPrice = 1;
            } else {
                hasPromotionPrice = 0;
            }
            if ((dirtyFlags & 0x42L) != 0L) {
                dirtyFlags |= hasPromotionPrice != 0 ? 16384L : 8192L;
            }
        }
        int discountBackground;
        int saleVisibility;
        // Runs only when out of stock. With a sale, iconSale shows and the tvSku background is
        // transparent; without a sale, iconSale is hidden and the background is black.
        if ((dirtyFlags & 0x8080000L) != 0L) {
            boolean onSale = ViewDataBinding.safeUnbox(sale);
            if ((dirtyFlags & 0x8000000L) != 0L) {
                dirtyFlags |= onSale ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                dirtyFlags |= onSale ? 274877906944L : 137438953472L;
            }
            if ((dirtyFlags & 0x8000000L) != 0L) {
                TextView colorView;
                int colorRes;
                if (onSale) {
                    colorView = tvSku;
                    colorRes = android.R.color.transparent;
                } else {
                    colorView = tvSku;
                    colorRes = android.R.color.black;
                }
                discountBackground = ViewDataBinding.getColorFromResource(colorView, colorRes);
            } else {
                discountBackground = 0;
            }
            if ((dirtyFlags & 0x80000L) != 0L && !onSale) {
                saleVisibility = View.GONE;
            } else {
                saleVisibility = View.VISIBLE;
            }
        } else {
            discountBackground = 0;
            saleVisibility = 0;
        }
        // When in stock, iconSale is hidden and tvSku gets the cfbcf4b color. Example: stock true,
        // sale true gives iconSale GONE; stock false, sale true gives VISIBLE on a transparent
        // background.
        if ((dirtyFlags & 0x64L) != 0L) {
            if (inStock) {
                saleVisibility = View.GONE;
            }
            if (inStock) {
                discountBackground = ViewDataBinding.getColorFromResource(tvSku, com.talvero.store.R.color.cfbcf4b);
            }
        } else {
            discountBackground = 0;
            saleVisibility = 0;
        }
        long priceFlags = dirtyFlags & 0x46L;
        int originalPriceVisibility;
        int fastDeliveryVisibility;
        int discountVisibility;
        if (priceFlags != 0L) {
            int showOriginalPrice;
            // tvMarketPrice shows only when out of stock with a promotion price present; when in
            // stock it stays hidden.
            if (outOfStock) {
                showOriginalPrice = hasPromotionPrice;
            } else {
                showOriginalPrice = 0;
            }
            if (hasDiscount == 0) {
                discountNotEmpty = 0;
            }
            // In-stock items never show the fast-delivery tip, so tvShippingTip is visible only
            // when out of stock and getFastDelivery() is 0.
            if (!outOfStock) {
                showFastDelivery = 0;
            }
            if (priceFlags != 0L) {
                dirtyFlags |= showOriginalPrice != 0 ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x42L) != 0L) {
                if (discountNotEmpty != 0) {
                    dirtyFlags = dirtyFlags | 0x100000000000L | 0x10000000000000L;
                } else {
                    // 0x8000000000000 marks "no discount" and lets the getIsNew() check below
                    // decide the label.
                    dirtyFlags = dirtyFlags | 0x80000000000L | 0x8000000000000L;
                }
            }
            if ((dirtyFlags & 0x46L) != 0L) {
                dirtyFlags |= discountNotEmpty != 0 ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags & 0x46L) != 0L) {
                dirtyFlags |= showFastDelivery != 0 ? 4294967296L : 2147483648L;
            }
            originalPriceVisibility = showOriginalPrice != 0 ? View.VISIBLE : View.GONE;
            fastDeliveryVisibility = showFastDelivery != 0 ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x42L) != 0L) {
                // tvSku itself is shown only when a discount is present.
                discountVisibility = discountNotEmpty != 0 ? View.VISIBLE : View.GONE;
            } else {
                discountVisibility = 0;
            }
        } else {
            originalPriceVisibility = 0;
            discountVisibility = 0;
            fastDeliveryVisibility = 0;
            discountNotEmpty = 0;
        }
        long newBadgeFlags = dirtyFlags & 0x58L;
        int newVisibility;
        if (newBadgeFlags != 0L) {
            // iconHot shows only for new items that are not hot. New true with hot false gives
            // VISIBLE; new true with hot true, or new false, gives GONE.
            if (!isNewProduct) {
                notHot = false;
            }
            if (newBadgeFlags != 0L) {
                dirtyFlags |= notHot ? 65536L : 32768L;
            }
            if (!notHot) {
                newVisibility = View.GONE;
            } else {
                newVisibility = View.VISIBLE;
            }
        } else {
            newVisibility = 0;
        }
        // 1 when there is no discount and the product's getIsNew() is 0, with a null product
        // counting as 0.
        int notNew = (dirtyFlags & 0x8000000000000L) != 0L && (product != null ? product.getIsNew() : 0) == 0 ? 1 : 0;
        // The list price is the promotion price when one is present, otherwise the regular product
        // price.
        String priceText = (dirtyFlags & 0x42L) != 0L ? hasPromotionPrice != 0 ? promotionPriceStr : productPriceStr : defaultPriceText;
        long discountBadgeFlags = dirtyFlags & 0x46L;
        int discountBadgeVisibility;
        // iconNew shows only when in stock and a discount is present; inStock is reused as that
        // combined flag.
        if (discountBadgeFlags != 0L) {
            if (discountNotEmpty == 0) {
                inStock = false;
            }
            if (discountBadgeFlags != 0L) {
                dirtyFlags |= inStock ? 256L : 128L;
            }
            discountBadgeVisibility = inStock ? View.VISIBLE : View.GONE;
        } else {
            discountBadgeVisibility = 0;
        }
        long labelFlags = dirtyFlags & 0x42L;
        int labelVisibility;
        if (labelFlags != 0L) {
            // With a discount the label stays hidden. Without one, it shows only when getIsNew()
            // is non-zero. Example: no discount and isNew 1 gives notNew 0, so the label is
            // VISIBLE.
            if (discountNotEmpty == 0) {
                hideLabel = notNew;
            }
            if (labelFlags != 0L) {
                dirtyFlags |= hideLabel != 0 ? 1099511627776L : 549755813888L;
            }
            labelVisibility = hideLabel != 0 ? View.GONE : View.VISIBLE;
        } else {
            labelVisibility = 0;
        }
        // Writes use the same masks as the computations, so a view is touched only when one of its
        // inputs changed or everything was invalidated.
        if ((dirtyFlags & 0x42L) != 0L) {
            ImageBindings.loadUrl(iconShipping, imageUrl);
            mLabelView.setVisibility(labelVisibility);
            TextViewBindingAdapter.setText(tvSku, discountText);
            tvSku.setVisibility(discountVisibility);
            // tvTitle and tvMarketPrice both receive the regular product price text.
            TextViewBindingAdapter.setText(tvTitle, productPriceStr);
            TextViewBindingAdapter.setText(tvMarketPrice, productPriceStr);
            TextViewBindingAdapter.setText(tvListPrice, priceText);
            tvDesc.setVisibility(soldOutVisibility);
            TextViewBindingAdapter.setText(tvBrand, promotionName);
            tvBrand.setVisibility(tagVisibility);
        }
        // The free-shipping visibility is applied to iconStock.
        if ((0x41L & dirtyFlags) != 0L) {
            iconStock.setVisibility(freeShippingVisibility);
        }
        if ((dirtyFlags & 0x46L) != 0L) {
            iconNew.setVisibility(discountBadgeVisibility);
            tvShippingTip.setVisibility(fastDeliveryVisibility);
            tvMarketPrice.setVisibility(originalPriceVisibility);
        }
        if ((dirtyFlags & 0x58L) != 0L) {
            iconHot.setVisibility(newVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            iconSale.setVisibility(saleVisibility);
            ViewBindingAdapter.setBackground(tvSku, Converters.convertColorToDrawable(discountBackground));
        }
        // The hot visibility is applied to priceLayout.
        if ((dirtyFlags & 0x48L) != 0L) {
            priceLayout.setVisibility(hotVisibility);
        }
        // Stock decides the tvSku text color and whether tvTitle shows.
        if ((dirtyFlags & 0x44L) != 0L) {
            tvSku.setTextColor(discountTextColor);
            tvTitle.setVisibility(productPriceVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
