/*
 * Binds a lottery result and the application object onto a coupon prize layout. The two typed
 * setters each store a value, set a dirty bit and request a rebind. executeBindings later
 * snapshots and clears those bits under the lock, derives texts and visibilities from the result's
 * award type and coupon info, and writes only the views whose inputs changed. The constructor
 * calls invalidateAll, which sets the full-rebind bit so the first pass writes every view. The
 * application is used only to format the coupon's expiry.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvero.store.base.MyApplication;
import com.talvero.store.model.MPointsCouponBean;
import com.talvero.store.model.MPointsLotteryResultBean;

import app.util.AppUtils;

public class LotteryCouponBinding extends LotteryResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No included layouts; the three views below have ids but no bindings, and they get fixed
     * slots 10–12 in the array that mapBindings fills, which the private constructor casts.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talvero.store.R.id.iv_close, 10);
        sViewsWithIds.put(com.talvero.store.R.id.tv_content, 11);
        sViewsWithIds.put(com.talvero.store.R.id.tv_prize, 12);
    }
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView mTitleText;

    // Bit 0x1: application, bit 0x2: lottery result, bit 0x4: full rebind.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LotteryCouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into a 13-slot array; each slot index must match the
        // cast applied to it in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LotteryCouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor expects; changing a slot index
        // here binds or casts the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        // Tags that let mapBindings locate bound views are cleared once the views are captured.
        this.prizeIcon.setTag(null);
        this.lotteryLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[4];
        this.mTitleText.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.codeText.setTag(null);
        this.priceText.setTag(null);
        this.countText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit 0x4 and schedules the first
        // pass, so every view is written once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters and executeBindings use; any set bit, including the
        // full-rebind bit, counts as pending.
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
                // Assigned rather than OR-ed: bit 0x4 lies in every mask executeBindings tests (6
                // and 7), so it alone makes every view be rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the typed setters trigger a rebind.
        return false;
    }

    @Override
    public void setLotteryResult(com.talvero.store.model.MPointsLotteryResultBean LotteryResult) {
        // Bit 0x2 lies in both masks 6 and 7, so a new result rewrites every view.
        this.mLotteryResult = LotteryResult;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setApplication(com.talvero.store.base.MyApplication Application) {
        // Bit 0x1 lies only in mask 7, so an application change rewrites just priceText's
        // range-time line, the only value that uses the application.
        this.mApplication = Application;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copy and clear under the lock: a setter that runs during this pass sets a fresh bit
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MyApplication application = mApplication;
        MPointsLotteryResultBean lotteryResult = mLotteryResult;
        // Nonzero when the lottery result changed or a full rebind is pending.
        long resultFlags = dirtyFlags & 6L;
        int couponType;
        int nothingType;
        if (resultFlags != 0L) {
            // Prize-type codes are needed only for the award comparisons, which run under the same
            // mask.
            couponType = MPointsLotteryResultBean.LotteryPrizeType.COUPON.getType();
            nothingType = MPointsLotteryResultBean.LotteryPrizeType.NOTHING.getType();
        } else {
            couponType = 0;
            nothingType = 0;
        }
        String rangeTimeText = null;
        MPointsCouponBean couponInfo;
        String categoryText;
        String couponCodeText;
        String rangeLumpSumText;
        boolean fixedDiscount;
        boolean hasExpiry;
        int couponVisibility;
        String awardTitle;
        int nothingVisibility;
        int expired;
        // Mask 7 means any input changed; otherwise every derived value stays null or zero and no
        // view is written.
        if ((dirtyFlags & 7L) != 0L) {
            if (lotteryResult != null) {
                // Coupon info is read even when only the application changed, because the expiry
                // text comes from it.
                couponInfo = lotteryResult.getCouponInfo();
            } else {
                couponInfo = null;
            }
            if (resultFlags != 0L) {
                String categoryName;
                String libkey;
                String rangeLumpSumStr;
                int discountWay;
                if (couponInfo != null) {
                    categoryName = couponInfo.getCategoryName();
                    libkey = couponInfo.getLibkey();
                    rangeLumpSumStr = couponInfo.getRangeLumpSumStr();
                    discountWay = couponInfo.getDiscountWay();
                } else {
                    rangeLumpSumStr = null;
                    categoryName = null;
                    libkey = null;
                    discountWay = 0;
                }
                // Backslashes are stripped, so a category name A\B is shown as AB.
                categoryText = categoryName != null ? categoryName.replace("\\", "") : null;
                // The coupon code and the lump-sum range are each appended to a resource prefix
                // looked up through the view they are written to.
                couponCodeText = statusText.getResources().getString(com.talvero.store.R.string.coupon_code) + libkey;
                rangeLumpSumText = codeText.getResources().getString(com.talvero.store.R.string.KEYNAME_1627371325c1) + " " + rangeLumpSumStr;
                // Only discountWay 1 counts as a fixed discount; any other value, including 0 when
                // there is no coupon, selects the percentage form.
                fixedDiscount = discountWay == 1;
                if (resultFlags != 0L) {
                    if (fixedDiscount) {
                        // Bit 0x100 later selects getDiscountDataStr, and bit 0x80 selects
                        // getDiscountData with a percent sign.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                rangeLumpSumText = null;
                categoryText = null;
                couponCodeText = null;
                fixedDiscount = false;
            }
            if (couponInfo != null) {
                expired = couponInfo.getExpired();
            } else {
                expired = 0;
            }
            // A positive expired value sets 0x1000, which leads to a formatted expiry; zero, a
            // negative value or a missing coupon leads to the unlimited text.
            hasExpiry = expired > 0;
            if ((dirtyFlags & 7L) != 0L) {
                if (hasExpiry) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            long awardFlags = dirtyFlags & 6L;
            if (awardFlags != 0L) {
                int awardType;
                if (lotteryResult != null) {
                    awardType = lotteryResult.getAwardType();
                } else {
                    awardType = 0;
                }
                // With no result the award type is 0, and it is compared with the codes like any
                // other value.
                boolean isCoupon = awardType == couponType;
                boolean isNothing = awardType == nothingType;
                if (awardFlags != 0L) {
                    // Of the branch bits set here and above, only 0x80, 0x100 and 0x1000 are read
                    // further down.
                    dirtyFlags |= isCoupon ? 1024L : 512L;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    long withTitle;
                    long withVisibility;
                    if (isNothing) {
                        withTitle = dirtyFlags | 0x10L;
                        withVisibility = 64L;
                    } else {
                        withTitle = dirtyFlags | 8L;
                        withVisibility = 32L;
                    }
                    dirtyFlags = withTitle | withVisibility;
                }
                // Coupon awards show lotteryLayout and countText, NOTHING awards show prizeIcon
                // instead, and any other type hides all three.
                if (isCoupon) {
                    couponVisibility = View.VISIBLE;
                } else {
                    couponVisibility = View.GONE;
                }
                // The title is one of two string resources, picked by whether the award is
                // NOTHING.
                awardTitle = titleText.getResources()
                        .getString(isNothing ? com.talvero.store.R.string.KEYNAME_1627437277c1
                        : com.talvero.store.R.string.KEYNAME_1627522561c1);
                nothingVisibility = isNothing ? View.VISIBLE : View.GONE;
            } else {
                awardTitle = null;
                nothingVisibility = 0;
                couponVisibility = 0;
            }
        } else {
            rangeLumpSumText = null;
            categoryText = null;
            couponCodeText = null;
            awardTitle = null;
            couponInfo = null;
            fixedDiscount = false;
            nothingVisibility = 0;
            expired = 0;
            couponVisibility = 0;
            hasExpiry = false;
        }
        // E.g. expired 30 leads to AppUtils.formatExpiry(application, 30, 3); without bit 0x1000
        // no formatting call is made.
        String expiryText = (dirtyFlags & 0x1000L) != 0L ? AppUtils.formatExpiry(application, expired, 3) : null;
        String discountDataStr = (dirtyFlags & 0x100L) != 0L && couponInfo != null ? couponInfo.getDiscountDataStr() : null;
        // E.g. discount data 15 gives "15%".
        String percentText = (dirtyFlags & 0x80L) != 0L ? (couponInfo != null ? couponInfo.getDiscountData() : null) + "%" : null;
        long bindFlags = 6L & dirtyFlags;
        String saveText;
        if (bindFlags != 0L) {
            // The percentage text is used unless the discount is fixed, in which case the
            // preformatted amount is used; either follows the Save resource prefix.
            String discountText = !fixedDiscount ? percentText : discountDataStr;
            saveText = dateText.getResources().getString(com.talvero.store.R.string.Save) + discountText;
        } else {
            saveText = null;
        }
        long rangeFlags = dirtyFlags & 7L;
        if (rangeFlags != 0L) {
            // E.g. expired 0 gives the range-time prefix followed by the unlimited resource, while
            // expired 30 gives the prefix followed by the formatted expiry.
            String rangeTime = !hasExpiry ? priceText.getResources().getString(com.talvero.store.R.string.coupon_unlimited) : expiryText;
            rangeTimeText = priceText.getResources().getString(com.talvero.store.R.string.coupon_rangetime) + rangeTime;
        }
        // Texts and visibilities that depend on the result are written only when mask 6 is set.
        if (bindFlags != 0L) {
            this.prizeIcon.setVisibility(nothingVisibility);
            this.lotteryLayout.setVisibility(couponVisibility);
            TextViewBindingAdapter.setText(this.mTitleText, categoryText);
            TextViewBindingAdapter.setText(this.titleText, awardTitle);
            TextViewBindingAdapter.setText(this.dateText, saveText);
            TextViewBindingAdapter.setText(this.statusText, couponCodeText);
            TextViewBindingAdapter.setText(this.codeText, rangeLumpSumText);
            this.countText.setVisibility(couponVisibility);
        }
        // priceText uses mask 7 so that an application change alone refreshes it.
        if (rangeFlags != 0L) {
            TextViewBindingAdapter.setText(this.priceText, rangeTimeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
