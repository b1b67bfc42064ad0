/*
 * Abstract view holder for a coupon layout. Its constructor stores five text views once in public
 * final fields. The coupon and count are kept as protected fields, and subclasses implement the
 * two setters that put them on those views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.CouponBean;

public abstract class CouponBaseBinding extends ViewDataBinding {

    public final TextView saveView;
    public final TextView codeView;
    public final TextView conditionView;
    public final TextView validityView;
    public final TextView nameView;

    /**
     * Holds the last values the subclass setters stored. Both may be null, and no getter exposes
     * them.
     */
    protected CouponBean coupon;
    protected Integer count;

    public abstract void setCoupon(@Nullable CouponBean coupon);
    public abstract void setCount(@Nullable Integer count);


    protected CouponBaseBinding(Object bindingComponent, View root, int localFieldCount,
        TextView saveView, TextView codeView, TextView conditionView, TextView validityView,
        TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.saveView = saveView;
        this.codeView = codeView;
        this.conditionView = conditionView;
        this.validityView = validityView;
        this.nameView = nameView;
    }

}
