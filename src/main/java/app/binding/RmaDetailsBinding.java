/*
 * Abstract data-binding holder for an RMA details screen. It exposes a title bar, a nested toolbar
 * object, two editable inputs, a non-scrolling grid of items, text views for status, date,
 * address, amount and total, and a linear container. Subclasses implement setRmaDetails to bind an
 * RMADetailsBean, and getRmaDetails hands back the bean currently held.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.RMADetailsBean;
import com.talvero.store.view.MTitleBar;
import com.talvero.store.view.NonScrollGridView;

public abstract class RmaDetailsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final RmaProductBindingBase toolbarBar;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final NonScrollGridView itemGrid;

    @NonNull
    public final MTitleBar titleBar;

    @NonNull
    public final TextView addressView;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView totalView;

    /**
     * Null until a subclass setter stores a bean. Nothing here assigns it.
     */
    protected RMADetailsBean rmaDetails;

    /**
     * Java requires the ViewDataBinding constructor to run before the fields are assigned. The two
     * EditText parameters and the five TextView parameters share types, so their order alone
     * decides which widget each final field refers to.
     */
    protected RmaDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout container,
                                EditText firstInput,
                                EditText secondInput,
                                RmaProductBindingBase toolbarBar,
                                TextView statusView,
                                TextView dateView, NonScrollGridView itemGrid, MTitleBar titleBar,
                                TextView addressView,
                                TextView amountView,
                                TextView totalView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toolbarBar = toolbarBar;
        this.statusView = statusView;
        this.dateView = dateView;
        this.itemGrid = itemGrid;
        this.titleBar = titleBar;
        this.addressView = addressView;
        this.amountView = amountView;
        this.totalView = totalView;
    }

    /**
     * Returns the stored reference directly. It is null before the first setRmaDetails call, and
     * also after a call that passed null.
     */
    @Nullable
    public RMADetailsBean getRmaDetails() {
        return rmaDetails;
    }

    public abstract void setRmaDetails(@Nullable RMADetailsBean rmaDetails);

}
