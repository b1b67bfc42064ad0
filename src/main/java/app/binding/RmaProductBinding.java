/*
 * Abstract binding holder for an RMA product row with two bindable variables, an RmaProduct and a
 * quantity. It also holds references to a nested header binding, a list and three text views.
 * Concrete subclasses implement the setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.model.RMADetailsBean;

public abstract class RmaProductBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected RMADetailsBean.RmaProduct product;
    @Bindable
    protected Integer quantity;
    // views
    @NonNull
    public final RmaProductBindingBase header;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;

    protected RmaProductBinding(Object bindingComponent, View root, int localFieldCount, RmaProductBindingBase header, RecyclerView list, TextView nameText, TextView priceText, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.list = list;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
    }
    /**
     * Both getters return the stored values, which are null before any value is set.
     */
    @Nullable
    public RMADetailsBean.RmaProduct getProduct() {
        return product;
    }
    @Nullable
    public Integer getQuantity() {
        return quantity;
    }
    /**
     * Abstract setters; the concrete binding decides how a new product or quantity reaches the
     * views.
     */
    public abstract void setProduct(@Nullable RMADetailsBean.RmaProduct product);
    public abstract void setQuantity(@Nullable Integer quantity);
}
