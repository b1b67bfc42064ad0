/*
 * Declares the binding for a screen with a task icon, a RecyclerView and a title bar, held as
 * final fields and binding no variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class ImageRecyclerBinding extends ViewDataBinding {

    public final ImageView taskIcon;

    public final RecyclerView recyclerView;

    public final MTitleBar titleBar;

    /**
     * Each view is assigned once; subclasses pass them in the order mapped from their bindings
     * array.
     */
    protected ImageRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView taskIcon
, RecyclerView recyclerView
, MTitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.taskIcon = taskIcon;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

}
