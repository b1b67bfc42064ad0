/*
 * Abstract binding base for a list screen layout. It holds final references to its app bar,
 * pull-to-refresh list, four plain recycler views, scroll view, refresh layout and three text
 * views, all handed in by a concrete subclass's constructor. The fragment, loading and empty
 * variables sit in protected fields, and the abstract setters leave it to the subclass how they
 * reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.fragment.FollowingFragment;

public abstract class ListFragmentBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final RecyclerView couponList;
    public final TextView countText;
    public final TextView emptyText;
    public final RecyclerView historyList;
    public final TextView hintText;
    public final RecyclerView productList;
    public final RecyclerView recommendList;
    public final LRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    /**
     * No getters are declared here, so these values can be read only from subclasses.
     */
    protected FollowingFragment mFragment;
    protected Boolean mLoading;
    protected Boolean mEmpty;

    /**
     * Views must be passed in this parameter order, which differs from the field declaration
     * order; swapping two arguments of the same type compiles but binds the wrong view.
     */
    protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar2, LRecyclerView recyclerView2, RecyclerView productList2, RecyclerView recommendList2, RecyclerView historyList2, RecyclerView couponList2, NestedScrollView scrollView2, SwipeRefreshLayout refreshLayout2, TextView emptyText2, TextView countText2, TextView hintText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar2;
        this.recyclerView = recyclerView2;
        this.productList = productList2;
        this.recommendList = recommendList2;
        this.historyList = historyList2;
        this.couponList = couponList2;
        this.scrollView = scrollView2;
        this.refreshLayout = refreshLayout2;
        this.emptyText = emptyText2;
        this.countText = countText2;
        this.hintText = hintText2;
    }

    public abstract void setFragment(FollowingFragment followingFragment);

    public abstract void setLoading(Boolean loading);

    public abstract void setEmpty(Boolean empty);
}
