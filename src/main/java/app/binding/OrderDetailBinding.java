/*
 * Abstract binding base for an order detail layout. The constructor receives every bound view,
 * from the header, address and contact blocks to the order number, date, amount and payment text
 * views and the title bar. It stores each one in a public final field that callers use directly.
 * Three variables (the order, a flag and a count) live in protected fields: getters read them
 * here, while the abstract setters are left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.OrderBean;
import com.talvero.store.view.MTitleBar;

public abstract class OrderDetailBinding extends ViewDataBinding {

    public final LinearLayout addressLayout;
    public final TextView amountText;
    public final TextView cityText;
    public final LinearLayout contactLayout;
    public final TextView countryText;
    public final TextView dateText;
    public final TextView deliveryText;
    public final TextView detailText;
    public final TextView discountText;
    public final LinearLayout headerLayout;
    public final ImageView iconImage;
    public final TextView nameText;
    public final TextView orderNoText;
    public final LinearLayout payLayout;
    public final TextView paymentText;
    public final TextView phoneText;
    public final TextView priceText;
    public final LinearLayout productLayout;
    public final TextView remarkText;
    public final TextView shippingText;
    public final TextView statusText;
    public final TextView stateText;
    public final TextView streetText;
    public final RelativeLayout summaryLayout;
    public final MTitleBar titleBar;
    public final TextView tipText;
    public final TextView timeText;
    public final TextView totalText;
    public final TextView trackingText;
    public final TextView zipText;
    protected OrderBean mOrder;
    protected Boolean mFlag;
    protected Integer mCount;

    /**
     * Parameters follow the layout's slot order, not the field declaration order, so a subclass
     * must pass views in exactly this sequence. Swapping two TextView arguments compiles but puts
     * text in the wrong view.
     */
    protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout2, TextView statusText2, TextView priceText2, ImageView iconImage2, LinearLayout addressLayout2, LinearLayout contactLayout2, LinearLayout payLayout2, TextView deliveryText2, LinearLayout productLayout2, RelativeLayout summaryLayout2, TextView totalText2, MTitleBar titleBar2, TextView nameText2, TextView phoneText2, TextView zipText2, TextView countryText2, TextView   stateText2, TextView cityText2, TextView streetText2, TextView detailText2, TextView remarkText2, TextView tipText2, TextView orderNoText2, TextView trackingText2, TextView dateText2, TextView timeText2, TextView amountText2, TextView discountText2, TextView shippingText2, TextView paymentText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout2;
        this.statusText = statusText2;
        this.priceText = priceText2;
        this.iconImage = iconImage2;
        this.addressLayout = addressLayout2;
        this.contactLayout = contactLayout2;
        this.payLayout = payLayout2;
        this.deliveryText = deliveryText2;
        this.productLayout = productLayout2;
        this.summaryLayout = summaryLayout2;
        this.totalText = totalText2;
        this.titleBar = titleBar2;
        this.nameText = nameText2;
        this.phoneText = phoneText2;
        this.zipText = zipText2;
        this.countryText = countryText2;
        this.stateText = stateText2;
        this.cityText = cityText2;
        this.streetText = streetText2;
        this.detailText = detailText2;
        this.remarkText = remarkText2;
        this.tipText = tipText2;
        this.orderNoText = orderNoText2;
        this.trackingText = trackingText2;
        this.dateText = dateText2;
        this.timeText = timeText2;
        this.amountText = amountText2;
        this.discountText = discountText2;
        this.shippingText = shippingText2;
        this.paymentText = paymentText2;
    }

    public abstract void setOrder(OrderBean order);

    /**
     * Returns mOrder as stored, which is null until a subclass sets it.
     */
    public OrderBean getOrder() {
        return this.mOrder;
    }

    /**
     * The flag is boxed, so null is possible before it is first set, and callers that unbox it
     * must check.
     */
    public Boolean getFlag() {
        return this.mFlag;
    }

    public abstract void setFlag(Boolean flag);

    /**
     * The count is boxed as well and may be null before it is first set.
     */
    public Integer getCount() {
        return this.mCount;
    }

    public abstract void setCount(Integer count);
}
