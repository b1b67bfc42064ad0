package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MPointsCouponBean;

/**
 * Base for a points coupon row showing a value and an expiry text.
 */
public abstract class PointsCouponBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvExpire;
    /**
     * Only settable from outside, and setCoupon accepts null.
     */
    @Bindable
    protected MPointsCouponBean coupon;

    protected PointsCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvValue, TextView tvExpire) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvValue = tvValue;
        this.tvExpire = tvExpire;
    }

    public abstract void setCoupon(@Nullable MPointsCouponBean coupon);

}
