/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, served by JitPack only), written from its
 * callers: the adapter an LRecyclerView takes. It wraps the app's adapter and puts the list's
 * pull-to-refresh header before its items and the load-more footer after them; item taps are
 * reported with the wrapped adapter's position.
 */
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 7;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 8;

    private final RecyclerView.Adapter innerAdapter;
    private View refreshHeader;
    private View loadMoreFooter;
    private OnItemClickListener onItemClickListener;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Set by LRecyclerView: the pull-to-refresh header, or null when refreshing is off. */
    void setRefreshHeader(View header) {
        if (refreshHeader != header) {
            refreshHeader = header;
            notifyDataSetChanged();
        }
    }

    /** Set by LRecyclerView: the load-more footer, or null when loading more is off. */
    void setLoadMoreFooter(View footer) {
        if (loadMoreFooter != footer) {
            loadMoreFooter = footer;
            notifyDataSetChanged();
        }
    }

    /**
     * Only the pull-to-refresh header is counted here, because this stub offers no addHeaderView,
     * whereas in the library views added that way shift positions as well.
     */
    int headerCount() {
        return refreshHeader != null ? 1 : 0;
    }

    private boolean isRefreshHeader(int position) {
        return refreshHeader != null && position == 0;
    }

    private boolean isLoadMoreFooter(int position) {
        return loadMoreFooter != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + innerAdapter.getItemCount() + (loadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isRefreshHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (isLoadMoreFooter(position)) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - headerCount());
    }

    @Override
    public long getItemId(int position) {
        int inner = position - headerCount();
        if (inner >= 0 && inner < innerAdapter.getItemCount() && innerAdapter.hasStableIds()) {
            return innerAdapter.getItemId(inner);
        }
        return RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new FixedHolder(detach(refreshHeader));
        }
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return new FixedHolder(detach(loadMoreFooter));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        if (!(v.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            int h = v.getLayoutParams() != null ? v.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        return v;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FixedHolder) {
            return;
        }
        int inner = position - headerCount();
        if (payloads.isEmpty()) {
            innerAdapter.onBindViewHolder(holder, inner);
        } else {
            innerAdapter.onBindViewHolder(holder, inner, payloads);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition() - headerCount();
                    if (p >= 0 && p < innerAdapter.getItemCount()) {
                        onItemClickListener.onItemClick(holder.itemView, p);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isRefreshHeader(position) || isLoadMoreFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return inner != null ? inner.getSpanSize(position - headerCount()) : 1;
                }
            });
        }
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FixedHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!(holder instanceof FixedHolder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
