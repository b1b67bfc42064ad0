/*
 * Lays out positions as an optional header at 0, then the subclass's items, then an optional
 * footer last, and converts between adapter and item positions by subtracting getStart().
 * onCreateViewHolder and onBindViewHolder send header and footer types to the stored views and
 * everything else to the three-argument hooks, which pass down a chain of renamed defaults. The
 * list helpers change the caller's list and send the matching notify with the header offset added.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter with an optional header view and a custom load-more footer (the
 * XRefreshView adapter shape). Subclasses give the item count (getAdapterItemCount), create item
 * holders (onCreateViewHolder(parent, type, true)) and holders of the header/footer views
 * (createViewHolder(view)), and bind items; item positions exclude the header.
 * The create and bind hooks have two or three names in the subclasses; each default passes on to
 * the next, so a subclass overrides the one it likes.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * These are negative so they cannot clash with item types from getAdapterItemViewType, which
     * default to 0. Subclasses must not return -3 or -4.
     */
    protected static final int VIEW_TYPE_HEADER = -3;
    protected static final int VIEW_TYPE_FOOTER = -4;

    private View headerView;
    private View customLoadMoreView;
    /**
     * Counts only while customLoadMoreView is set, so the footer appears once a view is given.
     */
    private boolean footerShown = true;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** Holder of the header or footer view. */
    public VH createViewHolder(View view) {
        // The default chain ends in createHolder returning null, so a subclass that uses a header
        // or footer must override one of these two methods.
        return createHolder(view);
    }

    public VH createHolder(View view) {
        return null;
    }

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
        bindViewHolder(holder, position, isItem);
    }

    public void bindViewHolder(VH holder, int position, boolean isItem) {
        bindHolder(holder, position, isItem);
    }

    public void bindHolder(VH holder, int position, boolean isItem) {
    }

    public int getAdapterItemCount() {
        return 0;
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        // A RecyclerView without a layout manager gets a vertical LinearLayoutManager here; one
        // that is already set is kept.
        if (recyclerView != null && recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setCustomLoadMoreView(View footerView) {
        this.customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /** Number of positions before the first item (1 with a header view). */
    public int getStart() {
        return headerView == null ? 0 : 1;
    }

    private int getFooterCount() {
        // The footer takes a position only when a view exists and it has not been hidden.
        return customLoadMoreView == null || !footerShown ? 0 : 1;
    }

    /** Shows the load-more footer again after removeFooterView. */
    public void addFooterView() {
        if (!footerShown) {
            footerShown = true;
            notifyDataSetChanged();
        }
    }

    /** Hides the load-more footer (the view is kept for addFooterView). */
    public void removeFooterView() {
        if (footerShown) {
            footerShown = false;
            notifyDataSetChanged();
        }
    }

    /** Inserts item into data at position, kept within the list (a position past its end appends). */
    public <T> void insert(List<T> data, T item, int position) {
        // The position is clamped to 0..size: with 3 items, position 7 appends at 3 and −2 inserts
        // at 0.
        addItem(data, item, Math.max(0, Math.min(position, data.size())));
    }

    public <T> void addItem(List<T> data, T item, int position) {
        data.add(position, item);
        // getStart() is added because, with a header, item 0 sits at adapter position 1.
        notifyItemInserted(position + getStart());
    }

    public <T> void remove(List<T> data, int position) {
        data.remove(position);
        notifyItemRemoved(position + getStart());
    }

    public <T> void setData(List<T> data) {
        notifyDataSetChanged();
    }

    public void clear(List<?> data) {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A header, 5 items and a footer make 7 positions, with the footer at 6.
        return getStart() + getAdapterItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // The footer is checked after the header, so with a header and no items the header is at 0
        // and the footer at 1.
        if (customLoadMoreView != null && footerShown && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        // Item types are asked by item position: with a header, adapter position 3 asks for item
        // 2.
        return getAdapterItemViewType(position - getStart());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The same header view is reused for every new holder. Removing it from any old parent
            // first avoids adding a view that already has a parent.
            detach(headerView);
            return createViewHolder(headerView);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            detach(customLoadMoreView);
            return createViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEADER || type == VIEW_TYPE_FOOTER) {
            // Header and footer views come ready-made, so they are never bound.
            return;
        }
        // Subclasses bind by item position, with the header excluded.
        onBindViewHolder(holder, position - getStart(), true);
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
