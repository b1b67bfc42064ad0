/*
 * Binds each consultation record into a swipeable row showing a title with a fallback, the content
 * and the formatted add time. A per-record flag picks which of two slide actions the row shows.
 * Taps on those actions are registered with the base adapter so the hosting screen can handle
 * them.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.talvero.store.R;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ConsultListBean;

import java.util.List;

public class ConsultListAdapter extends BaseEmptyAdapter<ConsultListBean, BaseViewHolder> {

    private Context context;

    public ConsultListAdapter(Context context, List<ConsultListBean> data) {
        super(R.layout.customer_records_item_view, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultListBean item) {
        SwipeLayout itemLay = helper.getView(R.id.mItemLay);
        TextView del = helper.getView(R.id.mSlideDelete);
        TextView edit = helper.getView(R.id.mSlideEdit);
        TextView questionName = helper.getView(R.id.mQuestionName);
        TextView questionContent = helper.getView(R.id.mQuestionContent);
        TextView question_time = helper.getView(R.id.mTime);
        // The second title is used only when the first is null; an empty first title is still
        // shown as is.
        if(item.getTitle() != null) {
            questionName.setText(item.getTitle());
        }else {
            questionName.setText(item.getTitle2());
        }
        questionContent.setText(item.getContent());
        question_time.setText(AppUtils.formatTime(MyApplication.getInstance(), item.getAddTimeTimestamp(), 2));
        // Only one slide action is visible at a time: delete when the flag is 1, edit for any
        // other value.
        if (item.getCanDelete() == 1) {
            del.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
        } else {
            del.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
        }
        // Only values 1 and 2 set a color; any other value leaves the color the recycled row last
        // had.
        if(item.getIsOpen() == 1) {
            questionName.setTextColor(context.getResources().getColor(R.color.c222222));
        }else if(item.getIsOpen() == 2) {
            questionName.setTextColor(context.getResources().getColor(R.color.color_silde_menu_text));
        }

        // Both slide views are registered on every bind, including the one hidden above.
        helper.addOnClickListener(R.id.mSlideDelete, R.id.mSlideEdit);
    }
}
