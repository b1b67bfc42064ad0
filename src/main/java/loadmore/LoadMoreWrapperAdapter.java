/*
 * Adds no state or behaviour to LRecyclerViewAdapter beyond passing the inner adapter to it and
 * forwarding one differently named click setter, so screens may call either name.
 */
package loadmore;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * The adapter an LRecyclerView takes (refresh header and load-more footer around the wrapped
 * adapter's items). setItemClickListener is another name of setOnItemClickListener.
 */
public class LoadMoreWrapperAdapter extends LRecyclerViewAdapter {

    public LoadMoreWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
