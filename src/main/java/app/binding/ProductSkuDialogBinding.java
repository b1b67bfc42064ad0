/*
 * Binds product details, a dialog, a title and a set of Boolean switches onto the SKU selection
 * dialog layout. Each typed setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock. It then derives visibilities,
 * selection states, backgrounds, tints, click listeners and a handling-time text, and writes each
 * group of views only when a bit in that group's mask is set. Branches OR higher bits into the
 * local flags, and later steps test those bits to decide which values to recompute.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.ProductDetailsBean;

public class ProductSkuDialogBinding extends ProductDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No included layouts; four views with ids but no bindings get slots 13–16 of the array that
     * mapBindings fills.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talvero.store.R.id.tv_custom, 13);
        sViewsWithIds.put(com.talvero.store.R.id.jerseyTv, 14);
        sViewsWithIds.put(com.talvero.store.R.id.tv_quantity_text, 15);
        sViewsWithIds.put(com.talvero.store.R.id.tv_quantity, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    private final android.widget.ImageView mColorSwatch;
    private final android.widget.ImageView mSizeSwatch;
    private DialogClickListener mDialogListener;

    // Bits 0x1-0x200 mark changed variables, bit 0x400 requests a full rebind.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProductSkuDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into a 17-slot array; the slot indexes must match the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ProductSkuDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass constructor's parameter order; a changed index binds or casts
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.sizeLayout.setTag(null);
        this.skuLayout.setTag(null);
        // The root and the two swatch ImageViews are kept as fields here; executeBindings tints
        // the two swatches.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mColorSwatch = (android.widget.ImageView) bindings[2];
        this.mColorSwatch.setTag(null);
        this.mSizeSwatch = (android.widget.ImageView) bindings[7];
        this.mSizeSwatch.setTag(null);
        this.priceText.setTag(null);
        this.cartText.setTag(null);
        this.addressText.setTag(null);
        this.couponText.setTag(null);
        this.reviewText.setTag(null);
        this.nameText.setTag(null);
        this.mdText.setTag(null);
        this.stockText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit 0x400 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including 0x400, counts as pending; the flags are read under the lock the
        // setters use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask executeBindings tests includes 0x400, so this single bit rewrites
                // every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the typed setters trigger rebinds.
        return false;
    }

    @Override
    public void setShowCoupon(java.lang.Boolean ShowCoupon) {
        // Each setter stores its value, sets its bit, notifies its property id and requests a
        // rebind; bit 0x4 feeds mask 0x404, which sets skuLayout's visibility.
        this.mShowCoupon = ShowCoupon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setShowCart(java.lang.Boolean ShowCart) {
        // Bit 0x8 feeds mask 0x408, which sets sizeLayout's visibility.
        this.mShowCart = ShowCart;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setShowStock(java.lang.Boolean ShowStock) {
        // Bit 0x200 feeds mask 0x622, which sets the visibilities of cartText, addressText and
        // mdText.
        this.mShowStock = ShowStock;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setProductDetails(com.talvero.store.model.ProductDetailsBean ProductDetails) {
        // Bit 0x80 feeds mask 0x480, which covers the enabled state of couponText and reviewText
        // and the handling-time text in mdText.
        this.mProductDetails = ProductDetails;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setShowSizeChart(java.lang.Boolean ShowSizeChart) {
        // Bit 0x2 feeds mask 0x402 (sizeLayout selection and background, size swatch tint) and
        // also mask 0x622.
        this.mShowSizeChart = ShowSizeChart;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setHasCustomOptions(java.lang.Boolean ShowAddress) {
        // Bit 0x20 feeds mask 0x420 (skuLayout background and selection, color swatch tint) and
        // also mask 0x622.
        this.mHasCustomOptions = ShowAddress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setTitleText(java.lang.CharSequence TitleText) {
        // Bit 0x1 feeds mask 0x401, which covers nameText's text and visibility.
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    public void setShowTips(java.lang.Boolean ShowTips) {
        // Bit 0x10 feeds mask 0x410, which sets priceText's visibility.
        this.mShowTips = ShowTips;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setShowPrice(java.lang.Boolean ShowPrice) {
        // Bit 0x100 feeds mask 0x500, which sets stockText's visibility.
        this.mShowPrice = ShowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setSkuDialog(com.talvero.store.dialog.ProductSkuDialog SkuDialog) {
        // Bit 0x40 feeds mask 0x440, which covers the click listeners of six views.
        this.mSkuDialog = SkuDialog;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during this pass schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.CharSequence titleText = mTitleText;
        java.lang.Boolean showSizeChart = mShowSizeChart;
        java.lang.Boolean showCoupon = mShowCoupon;
        java.lang.Boolean showCart = mShowCart;
        java.lang.Boolean showTips = mShowTips;
        java.lang.Boolean showAddress = mHasCustomOptions;
        com.talvero.store.dialog.ProductSkuDialog skuDialog = mSkuDialog;
        com.talvero.store.model.ProductDetailsBean productDetails = mProductDetails;
        java.lang.Boolean showPrice = mShowPrice;
        java.lang.Boolean showStock = mShowStock;
        long titleFlags = dirtyFlags & 0x401L;
        // Starts true: mdText stays visible unless the stock switch is on and the custom-options
        // switch is off, in which case the size-chart switch decides.
        boolean mdShown = true;
        int titleVisibility;
        if (titleFlags != 0L) {
            // The title is visible only when it is non-null and non-empty; null or "" gives GONE.
            boolean hasTitle = (titleText != null ? titleText.length() : 0) > 0;
            if (titleFlags != 0L) {
                dirtyFlags |= hasTitle ? 274877906944L : 137438953472L;
            }
            titleVisibility = hasTitle ? View.VISIBLE : View.GONE;
        } else {
            titleVisibility = 0;
        }
        long sizeChartFlags = dirtyFlags & 0x402L;
        String preparedTimeText = null;
        int sizeChartTint;
        Drawable sizeChartBackground;
        boolean sizeChartSelected;
        if (sizeChartFlags != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset switch acts as off.
            sizeChartSelected = safeUnbox(showSizeChart);
            if (sizeChartFlags != 0L) {
                if (sizeChartSelected) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x100000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x80000000L;
                }
            }
            ImageView sizeSwatch = this.mSizeSwatch;
            // On gives a black swatch tint and the black-border background; off gives darker gray
            // and the gray-border background.
            sizeChartTint = sizeChartSelected ? getColorFromResource(sizeSwatch, android.R.color.black) : getColorFromResource(sizeSwatch, android.R.color.darker_gray);
            sizeChartBackground = AppCompatResources.getDrawable(sizeLayout.getContext(),
                    sizeChartSelected ? com.talvero.store.R.drawable.layer_bg_white_border_black
                    : com.talvero.store.R.drawable.layer_bg_white_border_gray);
        } else {
            sizeChartTint = 0;
            sizeChartSelected = false;
            sizeChartBackground = null;
        }
        long couponFlags = dirtyFlags & 0x404L;
        int couponVisibility;
        if (couponFlags != 0L) {
            boolean couponShown = safeUnbox(showCoupon);
            if (couponFlags != 0L) {
                dirtyFlags |= couponShown ? 16777216L : 8388608L;
            }
            // A null or false coupon switch hides skuLayout.
            if (!couponShown) {
                couponVisibility = View.GONE;
            } else {
                couponVisibility = View.VISIBLE;
            }
        } else {
            couponVisibility = 0;
        }
        long cartFlags = dirtyFlags & 0x408L;
        int cartVisibility;
        if (cartFlags != 0L) {
            boolean cartShown = safeUnbox(showCart);
            if (cartFlags != 0L) {
                dirtyFlags |= cartShown ? 16384L : 8192L;
            }
            if (!cartShown) {
                cartVisibility = View.GONE;
            } else {
                cartVisibility = View.VISIBLE;
            }
        } else {
            cartVisibility = 0;
        }
        long tipsFlags = dirtyFlags & 0x410L;
        int tipsVisibility;
        if (tipsFlags != 0L) {
            boolean tipsShown = safeUnbox(showTips);
            if (tipsFlags != 0L) {
                dirtyFlags |= tipsShown ? 268435456L : 134217728L;
            }
            if (!tipsShown) {
                tipsVisibility = View.GONE;
            } else {
                tipsVisibility = View.VISIBLE;
            }
        } else {
            tipsVisibility = 0;
        }
        long addressFlags = dirtyFlags & 0x420L;
        Drawable addressBackground;
        int addressTint;
        boolean addressSelected;
        if (addressFlags != 0L) {
            addressSelected = safeUnbox(showAddress);
            if (addressFlags != 0L) {
                long withSelection;
                long withTint;
                if (addressSelected) {
                    withSelection = dirtyFlags | 0x1000000000L;
                    withTint = 4398046511104L;
                } else {
                    withSelection = dirtyFlags | 0x800000000L;
                    withTint = 2199023255552L;
                }
                dirtyFlags = withSelection | withTint;
            }
            // The custom-options switch picks skuLayout's background and the color swatch tint,
            // using the same black and gray pattern as the size chart.
            if (addressSelected) {
                addressBackground = AppCompatResources.getDrawable(skuLayout.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_black);
            } else {
                addressBackground = AppCompatResources.getDrawable(skuLayout.getContext(), com.talvero.store.R.drawable.layer_bg_white_border_gray);
            }
            addressTint = getColorFromResource(mColorSwatch, addressSelected ? android.R.color.black : android.R.color.darker_gray);
        } else {
            addressTint = 0;
            addressSelected = false;
            addressBackground = null;
        }
        DialogClickListener clickListener;
        // A listener is built only for a non-null dialog; otherwise null is set, which clears the
        // click handlers of the six views. One instance is reused across passes, and setValue
        // swaps in the current dialog.
        if ((dirtyFlags & 0x440L) != 0L && skuDialog != null) {
            DialogClickListener listener = this.mDialogListener;
            if (listener == null) {
                listener = new DialogClickListener();
                this.mDialogListener = listener;
            }
            clickListener = listener.setValue(skuDialog);
        } else {
            clickListener = null;
        }
        long detailsFlags = dirtyFlags & 0x480L;
        boolean noMinStockingTime;
        int minStockingTime;
        boolean hasDetails;
        if (detailsFlags != 0L) {
            // couponText and reviewText are enabled only while product details are set.
            hasDetails = productDetails != null;
            if (productDetails != null) {
                minStockingTime = productDetails.getMinStockingTime();
            } else {
                minStockingTime = 0;
            }
            // A zero minimum sets bit 0x400000000; a nonzero one sets 0x200000000, which lets the
            // maximum be read further down.
            noMinStockingTime = minStockingTime == 0;
            if (detailsFlags != 0L) {
                dirtyFlags |= noMinStockingTime ? 17179869184L : 8589934592L;
            }
        } else {
            minStockingTime = 0;
            hasDetails = false;
            noMinStockingTime = false;
        }
        long priceFlags = dirtyFlags & 0x500L;
        int priceVisibility;
        if (priceFlags != 0L) {
            boolean priceShown = safeUnbox(showPrice);
            if (priceFlags != 0L) {
                dirtyFlags |= priceShown ? 1073741824L : 536870912L;
            }
            if (!priceShown) {
                priceVisibility = View.GONE;
            } else {
                priceVisibility = View.VISIBLE;
            }
        } else {
            priceVisibility = 0;
        }
        long stockFlags = dirtyFlags & 0x622L;
        boolean stockShown;
        boolean stockHidden;
        if (stockFlags != 0L) {
            stockShown = safeUnbox(showStock);
            if (stockFlags != 0L) {
                dirtyFlags |= stockShown ? 17592186044416L : 8796093022208L;
            }
            // Both bits that gate the next block, 0x2000000 and 0x100000000000, are set only when
            // the stock switch is on.
            stockHidden = !stockShown;
            if ((dirtyFlags & 0x622L) != 0L) {
                dirtyFlags |= stockHidden ? 67108864L : 33554432L;
            }
        } else {
            stockShown = false;
            stockHidden = false;
        }
        boolean addressUnselected;
        // This block runs only with the stock switch on. It re-reads the custom-options switch
        // because, when only showStock or showSizeChart changed, the options block above was
        // skipped and left addressSelected false.
        if ((dirtyFlags & 0x100002000000L) != 0L) {
            addressSelected = safeUnbox(showAddress);
            if ((dirtyFlags & 0x420L) != 0L) {
                long withSelection;
                long withTint;
                if (addressSelected) {
                    withSelection = dirtyFlags | 0x1000000000L;
                    withTint = 4398046511104L;
                } else {
                    withSelection = dirtyFlags | 0x800000000L;
                    withTint = 2199023255552L;
                }
                dirtyFlags = withSelection | withTint;
            }
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                // True only when stock is shown and custom options are off.
                addressUnselected = !addressSelected;
            } else {
                addressUnselected = false;
            }
        } else {
            addressUnselected = false;
        }
        int maxStockingTime;
        boolean singleStockingTime;
        // Runs only for a nonzero minimum: e.g. min 5 and max 5 give a single value, while min 3
        // and max 5 give a range.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (productDetails != null) {
                maxStockingTime = productDetails.getMaxStockingTime();
            } else {
                maxStockingTime = 0;
            }
            singleStockingTime = minStockingTime == maxStockingTime;
        } else {
            maxStockingTime = 0;
            singleStockingTime = false;
        }
        long optionFlags = dirtyFlags & 0x622L;
        boolean hiddenOrAddress;
        if (optionFlags != 0L) {
            // hiddenOrAddress is true when the stock switch is off or custom options are on;
            // addressUnselected survives only while stock is shown.
            if (stockHidden) {
                hiddenOrAddress = true;
            } else {
                hiddenOrAddress = addressSelected;
            }
            if (!stockShown) {
                addressUnselected = false;
            }
            if (optionFlags != 0L) {
                // Bits 0x20000 (neither condition holds) and 0x10000 (addressUnselected) gate the
                // size-chart re-read below.
                dirtyFlags |= hiddenOrAddress ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x622L) != 0L) {
                dirtyFlags |= addressUnselected ? 65536L : 32768L;
            }
        } else {
            addressUnselected = false;
            hiddenOrAddress = false;
        }
        long stockingFlags = dirtyFlags & 0x480L;
        if (stockingFlags != 0L) {
            // A zero minimum also counts as a single value, so only the maximum is shown.
            if (noMinStockingTime) {
                singleStockingTime = true;
            }
            if (stockingFlags != 0L) {
                dirtyFlags |= singleStockingTime ? 1099511627776L : 549755813888L;
            }
        } else {
            singleStockingTime = false;
        }
        boolean sizeChartUnselected;
        if ((dirtyFlags & 0x30000L) != 0L) {
            // Re-read for the same reason as the options switch: the size-chart block above is
            // skipped when only bits 0x20 or 0x200 changed.
            sizeChartSelected = safeUnbox(showSizeChart);
            if ((dirtyFlags & 0x402L) != 0L) {
                if (sizeChartSelected) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x100000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                sizeChartUnselected = !sizeChartSelected;
            } else {
                sizeChartUnselected = false;
            }
        } else {
            sizeChartUnselected = false;
        }
        long rangeFlags = dirtyFlags & 0x8000000000L;
        // E.g. min 3 and max 5 give the prefix "3-" and then the range "3-5".
        String minStockingPrefix = rangeFlags != 0L ? minStockingTime + "-" : null;
        String maxStockingText;
        String stockingRangeText;
        // The maximum is re-read because the earlier read is skipped for a zero minimum: min 0 and
        // max 7 give "7", and with no product details the value stays 0 and gives "0".
        if ((dirtyFlags & 0x18000000000L) != 0L) {
            if (productDetails != null) {
                maxStockingTime = productDetails.getMaxStockingTime();
            }
            maxStockingText = (0x10000000000L & dirtyFlags) != 0L ? "" + maxStockingTime : null;
            stockingRangeText = rangeFlags != 0L ? minStockingPrefix + maxStockingTime : null;
        } else {
            stockingRangeText = null;
            maxStockingText = null;
        }
        long visibilityFlags = dirtyFlags & 0x622L;
        int mdVisibility;
        int detailVisibility;
        if (visibilityFlags != 0L) {
            // Net result: detailVisibility is VISIBLE only when showStock is true and both
            // hasCustomOptions and showSizeChart are false, and mdVisibility is VISIBLE in every
            // other case. So cartText and addressText are never shown at the same time as mdText.
            // E.g. stock on, options off, size chart on shows only mdText.
            if (!addressUnselected) {
                sizeChartUnselected = false;
            }
            if (!hiddenOrAddress) {
                mdShown = sizeChartSelected;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= sizeChartUnselected ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x622L) != 0L) {
                dirtyFlags |= mdShown ? 1048576L : 524288L;
            }
            if (sizeChartUnselected) {
                detailVisibility = View.VISIBLE;
            } else {
                detailVisibility = View.GONE;
            }
            mdVisibility = mdShown ? View.VISIBLE : View.GONE;
        } else {
            detailVisibility = 0;
            mdVisibility = 0;
        }
        long preparedFlags = dirtyFlags & 0x480L;
        if (preparedFlags != 0L) {
            // A single value uses maxStockingText and a range uses stockingRangeText; the text is
            // the handling-time resource, " : ", the value, a space and the days resource.
            String stockingTime = singleStockingTime ? maxStockingText : stockingRangeText;
            String handlingLabel = mdText.getResources().getString(com.talvero.store.R.string.str_tailoring_handing_time) + " : " + stockingTime;
            String handlingPrefix = handlingLabel + " ";
            preparedTimeText = handlingPrefix + mdText.getResources().getString(com.talvero.store.R.string.product_parpared_time_days);
        }
        // A dialog change re-attaches the listener, or null, to all six views.
        if ((dirtyFlags & 0x440L) != 0L) {
            this.sizeLayout.setOnClickListener(clickListener);
            this.skuLayout.setOnClickListener(clickListener);
            this.couponText.setOnClickListener(clickListener);
            this.reviewText.setOnClickListener(clickListener);
            this.nameText.setOnClickListener(clickListener);
            this.stockText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x408L) != 0L) {
            this.sizeLayout.setVisibility(cartVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            this.sizeLayout.setSelected(sizeChartSelected);
            ViewBindingAdapter.setBackground(this.sizeLayout, sizeChartBackground);
            // setImageTintList exists only from API 21, so tinting is skipped on older devices.
            if (getBuildSdkInt() >= 21) {
                this.mSizeSwatch.setImageTintList(Converters.convertColorToColorStateList(sizeChartTint));
            }
        }
        if ((dirtyFlags & 0x420L) != 0L) {
            ViewBindingAdapter.setBackground(this.skuLayout, addressBackground);
            this.skuLayout.setSelected(addressSelected);
            if (getBuildSdkInt() >= 21) {
                this.mColorSwatch.setImageTintList(Converters.convertColorToColorStateList(addressTint));
            }
        }
        if ((dirtyFlags & 0x404L) != 0L) {
            this.skuLayout.setVisibility(couponVisibility);
        }
        if ((dirtyFlags & 0x410L) != 0L) {
            this.priceText.setVisibility(tipsVisibility);
        }
        if ((dirtyFlags & 0x622L) != 0L) {
            this.cartText.setVisibility(detailVisibility);
            this.addressText.setVisibility(detailVisibility);
            this.mdText.setVisibility(mdVisibility);
        }
        if (preparedFlags != 0L) {
            // Written together with the handling text because both come from productDetails.
            this.couponText.setEnabled(hasDetails);
            this.reviewText.setEnabled(hasDetails);
            TextViewBindingAdapter.setText(this.mdText, preparedTimeText);
        }
        if ((0x401L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, titleText);
            this.nameText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            this.stockText.setVisibility(priceVisibility);
        }
    }

    // Forwards clicks to the bound dialog.
    public static class DialogClickListener implements android.view.View.OnClickListener{
        /**
         * The dialog that receives clicks; each setValue call replaces it.
         */
        private ProductSkuDialog value;
        public DialogClickListener setValue(ProductSkuDialog value) {
            this.value = value;
            // Returning null for a null dialog lets the caller set no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, since executeBindings attaches
            // it only after setValue with a non-null dialog.
            this.value.onClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
