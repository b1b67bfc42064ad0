package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.CouponBean;

/**
 * Base for a coupon view with five text views. Subclasses bind coupon and count, and either may be
 * null.
 */
public abstract class CouponBaseBinding extends ViewDataBinding {

    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;

    protected CouponBean coupon;
    protected Integer count;

    public abstract void setCoupon(@Nullable CouponBean coupon);
    public abstract void setCount(@Nullable Integer count);


    protected CouponBaseBinding(Object bindingComponent, View root, int localFieldCount,
        TextView textView1, TextView textView2, TextView textView3, TextView textView4,
        TextView textView5) {
        // The five text views share a type, so their order must match what subclasses pass.
        super(bindingComponent, root, localFieldCount);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

}
