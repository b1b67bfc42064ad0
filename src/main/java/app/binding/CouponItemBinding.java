/*
 * Binds one points-coupon row. setCoupon stores an MPointsCouponBean, raises dirty bit 0x1 and
 * asks for a rebind. executeBindings later turns the coupon into the name, points, saving,
 * amount-limit and range-time texts, and into tvExpire's colour and enabled state. A dirty-flag
 * word guarded by the instance lock links the two. invalidateAll sets bit 0x2 to force a full
 * pass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.model.MPointsCouponBean;

public class CouponItemBinding extends PointsCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Only tv_category is found by id. It lands in slot 8 of the nine-slot array that
        // mapBindings returns; slots 0 to 7 hold the other views used below.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.talvero.store.R.id.tv_category, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView saveText;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView rangeLimitText;
    @NonNull
    private final android.widget.TextView validTimesText;
    @NonNull
    private final android.widget.TextView rangeTimeText;
    @NonNull
    private final android.widget.TextView pointsText;

    /**
     * mapBindings collects the layout's views into a nine-slot array, indices 0 to 8, and hands it
     * to the private constructor.
     */
    public CouponItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    /**
     * Slots 8 and 7 go to the PointsCouponBinding constructor, and slots 0 to 6 become this
     * class's root layout and text views. Tags are cleared on the bound views, setRootTag records
     * this binding on the root, and invalidateAll schedules the first bind.
     */
    private CouponItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveText = (android.widget.TextView) bindings[1];
        this.saveText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.rangeLimitText = (android.widget.TextView) bindings[3];
        this.rangeLimitText.setTag(null);
        this.validTimesText = (android.widget.TextView) bindings[4];
        this.validTimesText.setTag(null);
        this.rangeTimeText = (android.widget.TextView) bindings[5];
        this.rangeTimeText.setTag(null);
        this.pointsText = (android.widget.TextView) bindings[6];
        this.pointsText.setTag(null);
        this.tvExpire.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing, so a pending 0x1 bit is dropped. Nothing
     * is lost, because executeBindings tests 0x3: 0x2 alone rebuilds every coupon text as well as
     * the valid-times label.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a bind is still due; executeBindings zeroes the word when it runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the coupon before raising bit 0x1, so the next executeBindings reads the new value;
     * 52 is the property id reported to listeners. A null coupon is accepted and yields texts
     * built from null, such as "null points".
     */
    @Override
    public void setCoupon(@Nullable com.talvero.store.model.MPointsCouponBean Coupon) {
        this.coupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, since the local field count is 0, so a field change
     * never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock before any work. A setter running meanwhile
     * therefore leaves its bit for the next pass instead of having it wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MPointsCouponBean coupon = this.coupon;
        java.lang.String pointsCoupon1 = null;
        java.lang.String couponName = null;
        java.lang.String couponValid = null;
        java.lang.String rangeLimitTextString = null;
        int tvExpireColor = 0;
        boolean tvExpireEnabled = false;
        boolean discountWayIsOne = false;

        // Runs when the coupon changed (0x1) or on full invalidation (0x2). With a null coupon
        // every read below keeps its default: null strings and 0 ints.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String pointsCoupon = null;
            int couponEffective = 0;
            int couponCategory = 0;
            java.lang.String couponRangeSupport = null;
            int couponGot = 0;
            if (coupon != null) {
                pointsCoupon = coupon.getPoint();
                couponEffective = coupon.getEffective();
                couponCategory = coupon.getDiscountWay();
                couponRangeSupport = coupon.getRangeLumpSumStr();
                couponGot = coupon.getGot();
                couponName = coupon.getName();
            }

            // String concatenation turns a null point value into "null points", while a point of
            // "200" gives "200 points".
            pointsCoupon1 = pointsCoupon + " points";
            // The range-time text is built here and at the two later appends. It is the
            // coupon_rangetime label, then the effective count, a space and the day label; an
            // effective value of 30 gives label + "30 " + day label.
            couponValid = rangeTimeText.getResources().getString(R.string.coupon_rangetime) + couponEffective;
            discountWayIsOne = couponCategory == 1;
            // Amount-limit label, a space, the lump-sum label, a space, then getRangeLumpSumStr,
            // which prints as "null" when absent.
            rangeLimitTextString = rangeLimitText.getResources().getString(R.string.My_gift_amount_limitation) + " "
                    + rangeLimitText.getResources().getString(R.string.coupon_rangeLumpSum) + " " + couponRangeSupport;
            // A got value of 1 disables tvExpire and colours it c9b9b9b. Any other value enables
            // it with cD41818, including the 0 a null coupon leaves.
            tvExpireEnabled = couponGot != 1;
            boolean couponGotIsOne = couponGot == 1;
            // 0x20: discount shown from the preformatted text, 0x10: discount shown as a percentage
            if (discountWayIsOne) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            if (couponGotIsOne) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            couponValid = couponValid + " ";
            tvExpireColor = getColorFromResource(tvExpire, couponGotIsOne ? R.color.c9b9b9b : R.color.cD41818);
            couponValid = couponValid + rangeTimeText.getResources().getString(R.string.product_parpared_time_day);
        }

        java.lang.String discountPercent = null;
        // Percentage form for any discount way other than 1. A discount data of 15 gives "15%",
        // and a null coupon gives "null%".
        if ((dirtyFlags & 0x10L) != 0) {
            discountPercent = (coupon != null ? coupon.getDiscountData() : null) + "%";
        }
        java.lang.String discountDataStr = null;
        // Discount way 1 takes its whole discount text from getDiscountDataStr instead of adding a
        // percent sign.
        if ((dirtyFlags & 0x20L) != 0 && coupon != null) {
            discountDataStr = coupon.getDiscountDataStr();
        }
        java.lang.String savePercentage = null;
        // Prefixes the Save label to whichever discount text the branch chose, for example the
        // Save label followed by "15%".
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String discountText = discountWayIsOne ? discountDataStr : discountPercent;
            savePercentage = saveText.getResources().getString(R.string.Save) + discountText;
        }
        // Coupon-derived views are written only after every value is computed, under the same 0x3
        // condition that computed them.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saveText, savePercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, couponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rangeLimitText, rangeLimitTextString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rangeTimeText, couponValid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, pointsCoupon1);
            // tvExpire's background becomes a plain colour drawable, and its enabled state follows
            // the got check.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvExpire, androidx.databinding.adapters.Converters.convertColorToDrawable(tvExpireColor));
                this.tvExpire.setEnabled(tvExpireEnabled);
        }
        // The valid-times text has no coupon input, so it is written only on full invalidation
        // (0x2), always as the label followed by ":1".
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validTimesText, validTimesText.getResources().getString(R.string.My_gift_valid_times) + ":1");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
