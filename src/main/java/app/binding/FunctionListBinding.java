/*
 * Declares a binding for a function list item: an icon, a nested RecyclerView, and title and
 * subtitle texts, bound to one FunctionBean that subclasses set through setFunction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FunctionListBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Holds the bound bean; it is null until a subclass assigns it, and no getter is offered here.
     */
    protected com.talvero.store.model.FunctionBean mFunction;

    /**
     * titleText and subtitleText share a type, so their argument order decides which view each
     * field holds.
     */
    protected FunctionListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
, RecyclerView recyclerView
, TextView titleText
, TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setFunction(com.talvero.store.model.FunctionBean Function);

}
