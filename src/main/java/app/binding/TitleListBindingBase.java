/*
 * Base binding for a screen with a title bar, an app bar, a logo image, a divider and two lists,
 * one an LRecyclerView and one a plain RecyclerView; it exposes all six views as public final
 * fields for code to use directly. The constructor stores the views in its parameter order and
 * forwards the binding component, root and local field count to ViewDataBinding. It declares no
 * variables or setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.view.MTitleBar;

public abstract class TitleListBindingBase extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ImageView logoImage;
    public final View divider;
    public final RecyclerView listView;
    public final LRecyclerView refreshList;
    public final MTitleBar titleBar;

    protected TitleListBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   AppBarLayout appBar,
                                   ImageView logoImage,
                                   View divider,
                                   RecyclerView listView,
                                   LRecyclerView refreshList,
                                   MTitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.logoImage = logoImage;
        this.divider = divider;
        this.listView = listView;
        this.refreshList = refreshList;
        this.titleBar = titleBar;
    }

}
