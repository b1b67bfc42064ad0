/*
 * Feeds a sticky-header list of help questions grouped by category. Each row shows a question
 * title and opens its help page in a web view when tapped. A row's header id is its category id,
 * and the header text comes from the category-name map passed in with the list. The sticky header
 * list starts a new header whenever the id changes between neighbouring rows, so problems must be
 * ordered by category for each category to get a single header.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ServiceCenterProblem;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务中心问题 adapter
 */
public class ServiceCenterProblemAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    /**
     * 存放帮助问题对象
     */
    private List<ServiceCenterProblem> problems = new ArrayList<>();
    /**
     * 存放 分组categoryid & categoryName
     */
    private Map<Integer, String> categoryNames = new HashMap<>();

    public ServiceCenterProblemAdapter(Context context, List<ServiceCenterProblem> problems, Map<Integer, String> categoryNames) {
        this.context = context;
        // The empty defaults are replaced by the caller's list and map. Later changes to them
        // appear after notifyDataSetChanged.
        this.problems = problems;
        this.categoryNames = categoryNames;
    }

    /**
     * 打开问题解答网页
     *
     * @param problem 帮助对象
     */
    private void openProblemHelp(ServiceCenterProblem problem) {
        Intent webViewIntent = new Intent(context, WebViewActivity.class);
        webViewIntent.putExtra("title", problem.getTitle());
        webViewIntent.putExtra("home", true);
        webViewIntent.putExtra("way", true);
        // Same scheme as the search results: language short name "en", id 12 and category 3 give
        // mobileBaseUrl + "en/help/index-id-12-childcat-3.html?source=app".
        String url = AppConfig.mobileBaseUrl + MyApplication.getInstance().getLanguage2().getShortName() + "/help/index-id-" + problem.getId() + "-childcat-" + problem.getCategoryId() + ".html?source=app";
        webViewIntent.putExtra("content", url);
        context.startActivity(webViewIntent);

    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public ServiceCenterProblem getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position and not the question when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProblemViewHolder problemViewHolder;
        // A new row inflates the layout, and its holder stores itself as the view's tag. A
        // recycled row gets that holder back from the tag. Inflating with a null parent means the
        // root's layout attributes from the XML are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_center_search_item, null);
            problemViewHolder = new ProblemViewHolder(convertView);
        } else {
            problemViewHolder = (ProblemViewHolder) convertView.getTag();
        }
        ServiceCenterProblem secondQuestion = getItem(position);
        problemViewHolder.titleView.setText(secondQuestion.getTitle());
        problemViewHolder.rootView.setTag(secondQuestion);
        problemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ServiceCenterProblem tag = (ServiceCenterProblem) view.getTag();
                // A row with no question in its tag is ignored instead of opening a page.
                if (tag != null) {
                    openProblemHelp(tag);
                }
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        ServiceCenterProblem item = getItem(position);
        int categoryId = item.getCategoryId();
        // Rows with the same category id share one header; the int id is widened to long.
        return categoryId;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        View headerView;
        // Headers are recycled the same way as rows, except that their holder is built and tagged
        // here.
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            headerView = LayoutInflater.from(context).inflate(R.layout.new_history_head_item, null);
            headerViewHolder.timeView = (TextView) headerView.findViewById(R.id.mTime);
            headerView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
            headerView = convertView;
        }
        ServiceCenterProblem item = getItem(position);
        // The title is looked up by category id, and a category missing from the map yields null.
        String title = categoryNames.get(item.getCategoryId());
        headerViewHolder.timeView.setText(title);
        return headerView;
    }

    /**
     * ViewHolder
     */
    private class ProblemViewHolder {
        private final TextView titleView;
        private final LinearLayout rootView;
        public ProblemViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.questionName);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            itemView.setTag(this);
        }
    }

    public class HeaderViewHolder {
        TextView timeView;
    }
}
