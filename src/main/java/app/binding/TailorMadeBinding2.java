/*
 * Abstract binding for a tailor-made parameter row: an input field, a remove icon, a parameter
 * list, a divider, and name, value, price and tip texts. It binds a CustomParametersArr, an
 * editable flag, and content and hint strings. Subclasses supply the eight views in constructor
 * order and implement the four setters.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.ProductSkuTailorMadeBean;

public abstract class TailorMadeBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final EditText inputText;
    @NonNull
    public final android.widget.ImageView removeIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView parameterList;
    @NonNull
    public final View divider;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView tipText;
    // variables
    protected ProductSkuTailorMadeBean.CustomParametersArr customParameters;
    /**
     * The flag and both strings are reference types, so each stays null until its setter runs.
     */
    protected Boolean editable;
    protected String content;
    protected String hint;

    protected TailorMadeBinding2(Object bindingComponent, View root, int localFieldCount
        , EditText inputText
        , android.widget.ImageView removeIcon
        , androidx.recyclerview.widget.RecyclerView parameterList
        , View divider
        , android.widget.TextView nameText
        , android.widget.TextView valueText
        , android.widget.TextView priceText
        , android.widget.TextView tipText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputText = inputText;
        this.removeIcon = removeIcon;
        this.parameterList = parameterList;
        this.divider = divider;
        this.nameText = nameText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.tipText = tipText;
    }
    public abstract void setCustomParameters(@Nullable ProductSkuTailorMadeBean.CustomParametersArr CustomParameters);
    public abstract void setEditable(@Nullable Boolean Editable);
    public abstract void setContent(@Nullable String Content);
    public abstract void setHint(@Nullable String Hint);
}
