/*
 * Lists related category names in a RecyclerView, drawing the chosen one in fake bold and putting
 * a 10 dp gap after every name except the last.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.RelatedCategroyBean;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;

public class RelatedCategoryAdapter extends BaseEmptyAdapter<RelatedCategroyBean, BaseViewHolder> {

    private final Context context;

    public RelatedCategoryAdapter(Context context, List<RelatedCategroyBean> data) {
        super(R.layout.related_categroy_name, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RelatedCategroyBean relatedCategroyBean) {

        TextView textView = holder.getView(R.id.mCategoryName);

        // The cast needs the row's params to be RecyclerView.LayoutParams; both branches set the
        // margin because rows are recycled and keep the last value written.
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
        // With four items, position 3 gets no right margin and positions 0 to 2 get 10 dp.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            //最后一条记录
            marginLayoutParams.rightMargin=0;
        } else {
            marginLayoutParams.rightMargin=AppUtils.dpToPx(context, 10);
        }

        textView.setText(relatedCategroyBean.getCategoryName());
        textView.getPaint().setFakeBoldText(relatedCategroyBean.isChose());
    }
}
