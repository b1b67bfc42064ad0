/*
 * Holds the views of a list page (back image, content layout, refreshable list, tab list, title
 * bar, and empty and error texts) along with a loading flag and a title string. Only title has an
 * abstract setter here; both fields are protected and start null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.view.MTitleBar;

public abstract class ListPageBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final ConstraintLayout contentLayout;
    public final LRecyclerView listView;
    public final RecyclerView tabList;
    public final MTitleBar titleBar;
    public final TextView emptyText;
    public final TextView errorText;
    protected Boolean loading;
    protected String title;

    /**
     * Stores each view as given, after the super call passes on the binding component, the root
     * and the count of observed local fields.
     */
    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backImage
        , ConstraintLayout contentLayout
        , LRecyclerView listView
        , RecyclerView tabList
        , MTitleBar titleBar
        , TextView emptyText
        , TextView errorText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.tabList = tabList;
        this.titleBar = titleBar;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }

    public abstract void setTitle(String title);

}
