/*
 * Lists help questions found by a search, one title per row, using the inflater, context and items
 * from BaseListAdapter. Each row carries its ServiceCenterProblem as a tag. A tap builds the help
 * page URL from the app's mobile base URL, the current language's short name and the question's id
 * and category id, then opens it in WebViewActivity.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.model.ServiceCenterProblem;

public class QuestionSearchAdapter extends BaseListAdapter<ServiceCenterProblem> {


    public QuestionSearchAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuestionViewHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.service_center_search_item, null);
            // The holder constructor stores itself as the view's tag, which the reuse branch below
            // relies on.
            holder = new QuestionViewHolder(convertView);
        } else
            holder = (QuestionViewHolder) convertView.getTag();

        ServiceCenterProblem bean = getItems().get(position);

        holder.questionText.setText(bean.getTitle());

        // The click handler reads the bean from this tag, so a reused row opens the question it
        // shows now.
        holder.rootView.setTag(bean);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ServiceCenterProblem bean = (ServiceCenterProblem) v.getTag();

                openHelpPage(bean);

            }
        });

        return convertView;
    }

    private void openHelpPage(ServiceCenterProblem bean) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("home", true);
        intent.putExtra("way", true);
        // Example: language "en", id 12 and category 3 give base +
        // "en/help/index-id-12-childcat-3.html?source=app".
        intent.putExtra("content", AppConfig.mobileBaseUrl + MyApplication.getInstance().getLanguage2().getShortName() + "/help/index-id-" +
                bean.getId() + "-childcat-" + bean.getCategoryId() + ".html?source=app");
        context.startActivity(intent);
    }


    private class QuestionViewHolder {
        private final LinearLayout rootView;

        private final TextView questionText;


        public QuestionViewHolder(View view) {

            questionText = (TextView) view.findViewById(R.id.questionName);

            rootView = (LinearLayout) view.findViewById(R.id.rootLayout);

            view.setTag(this);
        }

    }
}
