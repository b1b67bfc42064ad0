/*
 * Abstract binding holder for an RMA details screen. It keeps two bindable variables, the
 * application object and an RMADetailsBean, plus public references to a title bar, a header, a
 * container, two recycler lists and four text views. Concrete subclasses implement the two
 * setters, and the getters return the stored fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.base.MyApplication;
import com.talvero.store.model.RMADetailsBean;
import com.talvero.store.view.MTitleBar;

public abstract class RmaDetailsBinding3 extends ViewDataBinding {
    // variables
    @Bindable
    protected MyApplication app;
    @Bindable
    protected RMADetailsBean rmaDetails;
    // views
    @NonNull
    public final MTitleBar titleBar;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView productList;
    @NonNull
    public final RecyclerView attachmentList;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView reasonText;

    /**
     * The parameters arrive in the subclass's slot order, which differs from the field declaration
     * order; each is assigned to the field of the same name.
     */
    protected RmaDetailsBinding3(Object bindingComponent, View root, int localFieldCount, TextView titleText, LinearLayout container, RecyclerView productList, RecyclerView attachmentList, MTitleBar titleBar, RelativeLayout header, TextView amountText, TextView statusText, TextView dateText, TextView reasonText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.productList = productList;
        this.attachmentList = attachmentList;
        this.titleBar = titleBar;
        this.header = header;
        this.amountText = amountText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.reasonText = reasonText;
    }
    /**
     * These getters read the protected fields without triggering a rebind and return null until a
     * value is stored.
     */
    @Nullable
    public MyApplication getApp() {
        return app;
    }
    @Nullable
    public RMADetailsBean getRmaDetails() {
        return rmaDetails;
    }
    /**
     * Both setters are abstract; the concrete binding decides which views each value updates.
     */
    public abstract void setApp(@Nullable MyApplication app);
    public abstract void setRmaDetails(@Nullable RMADetailsBean rmaDetails);
}
