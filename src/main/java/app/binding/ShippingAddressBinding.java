/*
 * Abstract binding for a shipping-address row with two dividers, four icons, and name, phone,
 * address, zip, country and tag texts. It binds three variables: a ShippingAddressBean, an index
 * and a default flag. Subclasses supply the twelve views in constructor order and implement the
 * three setters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.ShippingAddressBean;

public abstract class ShippingAddressBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final android.widget.ImageView firstIcon;
    @NonNull
    public final android.widget.ImageView secondIcon;
    @NonNull
    public final android.widget.ImageView thirdIcon;
    @NonNull
    public final android.widget.ImageView fourthIcon;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView phoneText;
    @NonNull
    public final android.widget.TextView addressText;
    @NonNull
    public final android.widget.TextView zipText;
    @NonNull
    public final android.widget.TextView countryText;
    @NonNull
    public final android.widget.TextView tagText;
    // variables
    protected ShippingAddressBean shippingAddress;
    /**
     * Index and default flag are boxed, so both stay null until their setters run.
     */
    protected Integer index;
    protected Boolean isDefault;

    /**
     * Stores the twelve views in the order given. The icon and text parameters are positional, so
     * a subclass must keep first to fourth and the six texts in this exact sequence.
     */
    protected ShippingAddressBinding(Object bindingComponent, View root, int localFieldCount
        , View topDivider
        , View bottomDivider
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.ImageView thirdIcon
        , android.widget.ImageView fourthIcon
        , android.widget.TextView nameText
        , android.widget.TextView phoneText
        , android.widget.TextView addressText
        , android.widget.TextView zipText
        , android.widget.TextView countryText
        , android.widget.TextView tagText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.zipText = zipText;
        this.countryText = countryText;
        this.tagText = tagText;
    }
    public abstract void setShippingAddress(@Nullable ShippingAddressBean ShippingAddress);
    public abstract void setIndex(@Nullable Integer Index);
    public abstract void setDefault(@Nullable Boolean Default);
}
