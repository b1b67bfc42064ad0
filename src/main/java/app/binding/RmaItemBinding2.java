/*
 * Binds a return-request list row from a product, two Boolean switches and an order-number text.
 * Each setter stores its value, sets a dirty bit under the lock and requests a rebind;
 * invalidateAll sets 0x10, which stands for all inputs. executeBindings takes and clears the bits,
 * then decides whether the row can still apply for a return: product status 1 and showTwo false.
 * From that decision and showOne it picks the status text, the action label and a highlighted or
 * grey color scheme for the action button, and writes only the views whose inputs were pending.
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
import com.talvero.store.model.RMADetailsBean;

/**
 * Holds four views that the superclass lacks: the root layout, both icons and the action label.
 */
public class RmaItemBinding2 extends RmaItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_sku is found by id into slot 8 rather than by a binding tag.
        sViewsWithIds.put(com.talvero.store.R.id.tv_sku, 8);
    }

    // views
    private final ConstraintLayout mRootLayout;
    private final ImageView mRightIcon;
    private final TextView mActionText;
    private final ImageView mLeftIcon;
    /**
     * Pending-change bits, guarded by this lock. The constructor's invalidateAll replaces the
     * all-set start value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public RmaItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects 9 views from the inflated tree in one walk.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RmaItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
        );
        this.ivProduct.setTag(null);
        this.llActionButton.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mRightIcon = (ImageView) bindings[5];
        this.mRightIcon.setTag(null);
        this.mActionText = (TextView) bindings[6];
        this.mActionText.setTag(null);
        this.mLeftIcon = (ImageView) bindings[7];
        this.mLeftIcon.setTag(null);
        this.tvOrderNumber.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Marks every input dirty, so the first pass fills every view.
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
            // Every mask tested in executeBindings includes 0x10, so this single bit refreshes
            // every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setShowOne(Boolean showOne) {
        this.mShowOne = showOne;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setShowTwo(Boolean showTwo) {
        this.mShowTwo = showTwo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setProduct(RMADetailsBean.RmaProduct product) {
        this.mProduct = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setText(java.lang.String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1 product, 0x2 showOne, 0x4 showTwo, 0x8 text, 0x10 all
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talvero.store.model.RMADetailsBean.RmaProduct product = mProduct;
        java.lang.Boolean showOne = mShowOne;
        java.lang.Boolean showTwo = mShowTwo;
        java.lang.String text = mText;
        long productFlags = dirtyFlags & 0x17L;
        int buttonBackgroundColor = 0;
        int rmaAvailable;
        String firstPicture;
        if (productFlags != 0L) {
            firstPicture = (dirtyFlags & 0x11L) != 0L && product != null ? product.getFirstPicture() : null;
            // A return is possible only when getProductRmaStatus() is exactly 1; a null product
            // counts as 0.
            if ((product != null ? product.getProductRmaStatus() : 0) == 1) {
                rmaAvailable = 1;
            } else {
                rmaAvailable = 0;
            }
            if (productFlags != 0L) {
                if (rmaAvailable != 0) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            rmaAvailable = 0;
            firstPicture = null;
        }
        long showOneFlags = dirtyFlags & 0x12L;
        boolean showOneValue;
        String actionText;
        int statusVisibility;
        if (showOneFlags != 0L) {
            showOneValue = ViewDataBinding.safeUnbox(showOne);
            if (showOneFlags != 0L) {
                if (showOneValue) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x40000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x20000L;
                }
            }
            // showOne hides tvStatus and labels the action customer_service. Otherwise tvStatus
            // shows and the label is RMA.
            statusVisibility = showOneValue ? View.GONE : View.VISIBLE;
            actionText = showOneValue ? mActionText.getResources().getString(com.talvero.store.R.string.customer_service)
                    : mActionText.getResources().getString(com.talvero.store.R.string.RMA);
        } else {
            statusVisibility = 0;
            showOneValue = false;
            actionText = null;
        }
        // Appends the text to the order-number prefix; a null text becomes "null" through string
        // concatenation.
        String orderNumberText = (dirtyFlags & 0x18L) != 0L
                ? tvOrderNumber.getResources().getString(com.talvero.store.R.string.ME_ORDER_ORDER_NUMBER) + text
                : null;
        String imageUrl = (dirtyFlags & 0x11L) != 0L ? AppConfig.largeImageBase + firstPicture : null;
        boolean highlightButton;
        boolean canApply;
        // Only when the product allows a return: the row can apply unless showTwo is set.
        if ((0x1000000L & dirtyFlags) != 0L) {
            boolean showTwoValue = ViewDataBinding.safeUnbox(showTwo);
            if ((dirtyFlags & 0x80L) != 0L) {
                if (showTwoValue) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            highlightButton = true;
            canApply = !showTwoValue;
        } else {
            highlightButton = true;
            canApply = false;
        }
        if ((dirtyFlags & 0x17L) != 0L) {
            // Any status other than 1 blocks applying, whatever showTwo is.
            if (rmaAvailable == 0) {
                canApply = false;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                if (canApply) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x17L) != 0L) {
                if (canApply) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            canApply = false;
        }
        // When the row cannot apply, the button colors depend on showOne. It is re-read here
        // because showOneValue stays false whenever showOne itself was not among the pending bits.
        if ((dirtyFlags & 0x800L) != 0L) {
            showOneValue = ViewDataBinding.safeUnbox(showOne);
            if ((dirtyFlags & 0x12L) != 0L) {
                if (showOneValue) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x40000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x20000L;
                }
            }
        }
        long statusFlags = dirtyFlags & 0x80L;
        String statusText;
        // When the row cannot apply, the status reads expired if showTwo is true and applied
        // otherwise.
        if (statusFlags != 0L) {
            boolean showTwoValue = ViewDataBinding.safeUnbox(showTwo);
            if (statusFlags != 0L) {
                if (showTwoValue) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            statusText = tvStatus.getResources()
                    .getString(showTwoValue ? com.talvero.store.R.string.rma_order_status_expired
                    : com.talvero.store.R.string.rma_order_status_applied);
        } else {
            statusText = null;
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            if (canApply) {
                // A row that can still apply gets an empty status text.
                statusText = "";
            }
        } else {
            statusText = null;
        }
        long colorFlags = dirtyFlags & 0x17L;
        int actionTextColor;
        int rightIconColor;
        int leftIconColor;
        if (colorFlags != 0L) {
            // The button is highlighted when the row can apply, or otherwise when showOne is set.
            // Example: status 1 with showTwo false is highlighted; status 0 with showOne false is
            // grey.
            if (!canApply) {
                highlightButton = showOneValue;
            }
            if (colorFlags != 0L) {
                long colorFlagsA;
                long colorFlagsB;
                if (highlightButton) {
                    colorFlagsA = dirtyFlags | 0x40L | 0x400L | 0x10000L;
                    colorFlagsB = 4194304L;
                } else {
                    colorFlagsA = dirtyFlags | 0x20L | 0x200L | 0x8000L;
                    colorFlagsB = 2097152L;
                }
                dirtyFlags = colorFlagsA | colorFlagsB;
            }
            ImageView leftIcon = mLeftIcon;
            leftIconColor = highlightButton ? ViewDataBinding.getColorFromResource(leftIcon, android.R.color.white)
                    : ViewDataBinding.getColorFromResource(leftIcon, android.R.color.darker_gray);
            TextView actionTextView = mActionText;
            actionTextColor = highlightButton ? ViewDataBinding.getColorFromResource(actionTextView, android.R.color.white)
                    : ViewDataBinding.getColorFromResource(actionTextView, android.R.color.darker_gray);
            rightIconColor = highlightButton ? ViewDataBinding.getColorFromResource(mRightIcon, android.R.color.white)
                    : ViewDataBinding.getColorFromResource(mRightIcon, android.R.color.darker_gray);
            // Highlighted uses a black background with white icons and label. Otherwise the
            // content is darker_gray on shopping_cart_title_color.
            buttonBackgroundColor = ViewDataBinding.getColorFromResource(llActionButton,
                    highlightButton ? android.R.color.black : com.talvero.store.R.color.shopping_cart_title_color);
        } else {
            rightIconColor = 0;
            leftIconColor = 0;
            actionTextColor = 0;
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            ImageBindings.loadUrl(ivProduct, imageUrl);
        }
        if ((0x17L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(llActionButton, Converters.convertColorToDrawable(buttonBackgroundColor));
            mActionText.setTextColor(actionTextColor);
            // setImageTintList exists only from API 21, so on older devices the icons keep their
            // own colors.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                mRightIcon.setImageTintList(Converters.convertColorToColorStateList(rightIconColor));
                mLeftIcon.setImageTintList(Converters.convertColorToColorStateList(leftIconColor));
            }
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            TextViewBindingAdapter.setText(mActionText, actionText);
            tvStatus.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            TextViewBindingAdapter.setText(tvOrderNumber, orderNumberText);
        }
        // The status text depends on product and showTwo, so it is written for those bits or all.
        if ((dirtyFlags & 0x15L) != 0L) {
            TextViewBindingAdapter.setText(tvStatus, statusText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
