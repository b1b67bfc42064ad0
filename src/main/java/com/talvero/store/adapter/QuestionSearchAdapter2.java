package com.talvero.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseRecyclerAdapter;

import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ServiceCenterProblem;

import java.util.List;

/**
 * 帮助搜索
 */
public class QuestionSearchAdapter2 extends BaseRecyclerAdapter<QuestionSearchAdapter2.QuestionViewHolder> {
    private final Context context;
    /**
     * 存放帮助问题对象
     */
    private List<ServiceCenterProblem> questions;
    protected MyApplication app;

    public QuestionSearchAdapter2(Context context, List<ServiceCenterProblem> questions) {
        this.context = context;
        this.questions = questions;
        // The context must be an Activity, or this cast throws ClassCastException.
        app = (MyApplication) ((Activity) context).getApplication();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem)  {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_center_search_item, parent, false);
        return new QuestionViewHolder(view,true);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindViewHolder(QuestionViewHolder holder, int position, boolean isItem) {
        ServiceCenterProblem secondQuestion = questions.get(position);
        holder.titleView.setText(secondQuestion.getTitle());
        // The bean is stored on the row so the click reads the question bound at click time, not
        // the one captured when the row was first bound.
        holder.rootView.setTag(secondQuestion);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ServiceCenterProblem tag = (ServiceCenterProblem) view.getTag();
                openQuestionHelp(tag);
            }
        });
    }

    /**
     * 打开问题解答网页
     * @param problem 帮助对象
     */
    private void openQuestionHelp(ServiceCenterProblem problem) {
        Intent webViewIntent = new Intent(context, WebViewActivity.class);
        webViewIntent.putExtra("title",problem.getTitle());
        webViewIntent.putExtra("home",true);
        webViewIntent.putExtra("way",true);
        // Builds mobileBaseUrl + language short name +
        // "/help/index-id-<id>-childcat-<categoryId>.html?source=app". The page is shown in
        // WebViewActivity under the question title.
        String url = AppConfig.mobileBaseUrl + app.getLanguage2().getShortName() + "/help/index-id-" + problem.getId() + "-childcat-" + problem.getCategoryId() + ".html?source=app";
        webViewIntent.putExtra("content",url);
        context.startActivity(webViewIntent);

    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Appends each question at the end of the list. The position is the count at that moment, so
     * the incoming order is kept.
     */
    public void addQuestions(List<ServiceCenterProblem> questions){
        for (ServiceCenterProblem question : questions) {
            addItem(this.questions, question, getItemCount());
        }
    }

    /**
     * Hands the same backing list to setData again so the base adapter rebinds from it.
     */
    public void refreshList() {
        setData(questions);
    }

    @Override
    public QuestionViewHolder createViewHolder(View view) {
        return new QuestionViewHolder(view,false);
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleView;
        private final LinearLayout rootView;
        public QuestionViewHolder(View itemView,boolean isItem) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.questionName);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            itemView.setTag(this);
        }
    }
}
