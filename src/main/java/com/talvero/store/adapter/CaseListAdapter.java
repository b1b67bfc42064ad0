/*
 * Extends BaseRecyclerAdapter, whose getStart offset covers any header row it adds, so every
 * notify call adds that offset to a list index. Data and views are updated separately: addAll
 * appends and notifies in one step, while a delete is carried out by the screen through
 * deleteCase, which then calls notifyItemDeleted. onBindViewHolder fills case rows only and leaves
 * the library's own rows untouched.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.activity.me.support.NewConsultDetailActivity;
import com.talvero.store.adapter.callback.CaseDeleteListener;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ConsultListBean;

import java.util.List;

import app.util.AppUtils;
import recycler.BaseRecyclerAdapter;

/**
 * The member's support cases in the older message history: title, text and time of each case,
 * a delete action on the cases that may be deleted, and a tap that opens the case's conversation.
 * Paged with the XRefreshView footer.
 */
public class CaseListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The raw list from the constructor is used unchecked as ConsultListBean items; the adapter
     * keeps and changes that same list object.
     */
    private final List<ConsultListBean> data;
    private CaseDeleteListener caseDeleteListener;

    public CaseListAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public void setCaseDeleteListener(CaseDeleteListener caseDeleteListener) {
        this.caseDeleteListener = caseDeleteListener;
    }

    public List<ConsultListBean> getData() {
        return data;
    }

    public void clear() {
        clear(data);
    }

    public void addAll(List<ConsultListBean> list) {
        // Taken before adding: with 5 cases and 3 new ones, positions 5 to 7 are inserted, each
        // shifted by getStart.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start + getStart(), list.size());
    }

    /** The row at position was removed from the list already; only the view is told. */
    public void notifyItemDeleted(int position) {
        // Expects a list index and adds the header offset itself.
        notifyItemRemoved(position + getStart());
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        // Plain holder for the rows the base adapter supplies, such as the footer.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CaseViewHolder(LayoutInflater.from(context).inflate(R.layout.customer_records_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Footer rows, and any holder that is not a case row, keep whatever they show.
        if (!isItem || !(holder instanceof CaseViewHolder)) {
            return;
        }
        CaseViewHolder h = (CaseViewHolder) holder;
        final ConsultListBean item = data.get(position);
        // Falls back to getTitle2 only when the title is null; an empty title is still shown as it
        // is.
        h.name.setText(item.getTitle() != null ? item.getTitle() : item.getTitle2());
        h.content.setText(item.getContent());
        h.time.setText(AppUtils.formatTime(MyApplication.getInstance(), item.getAddTimeTimestamp(), 2));
        // Delete is shown only when canDelete is 1; the edit action stays hidden on every row.
        h.delete.setVisibility(item.getCanDelete() == 1 ? View.VISIBLE : View.GONE);
        h.edit.setVisibility(View.GONE);
        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time rather than taken from the bound position, so
                // it stays correct after earlier rows were removed; a case no longer in the list
                // is ignored.
                int p = data.indexOf(item);
                if (caseDeleteListener != null && p >= 0) {
                    // The listener receives the list index, without the header offset.
                    caseDeleteListener.deleteCase(p);
                }
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewConsultDetailActivity.class);
                intent.putExtra("caseId", item.getId());
                intent.putExtra("type", item.getType());
                // Besides its id and type, the whole case is passed under "bean".
                intent.putExtra("bean", item);
                context.startActivity(intent);
            }
        });
    }

    static class CaseViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView delete;
        final TextView edit;

        /**
         * The ids come from customer_records_item_view; a missing id leaves that field null and
         * fails later in bind.
         */
        CaseViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.mQuestionName);
            content = view.findViewById(R.id.mQuestionContent);
            time = view.findViewById(R.id.mTime);
            delete = view.findViewById(R.id.mSlideDelete);
            edit = view.findViewById(R.id.mSlideEdit);
        }
    }
}
