/*
 * Abstract binding holder with two bindable variables, a FunctionBean and an Integer status, and
 * no view fields. Concrete subclasses implement the two setters that store these values.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.FunctionBean;

public abstract class FunctionItemBinding3 extends ViewDataBinding {
    // variables
    @Bindable
    protected FunctionBean function;
    @Bindable
    protected Integer status;

    protected FunctionItemBinding3(Object bindingComponent, View root, int localFieldCount ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setFunction(@Nullable FunctionBean function);
    public abstract void setStatus(@Nullable Integer status);
}
