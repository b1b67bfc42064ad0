/*
 * Abstract data binding holder for a layout that pairs a ConsecutiveScrollerLayout with a
 * SwipeRefreshLayout. A concrete subclass passes both views to the constructor, which stores them
 * in public final fields once the ViewDataBinding base is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public abstract class ConsecutiveScrollerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConsecutiveScrollerLayout scrollerLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected ConsecutiveScrollerBinding(Object bindingComponent, View root, int localFieldCount, ConsecutiveScrollerLayout scrollerLayout, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.scrollerLayout = scrollerLayout;
        this.refreshLayout = refreshLayout;
    }
}
