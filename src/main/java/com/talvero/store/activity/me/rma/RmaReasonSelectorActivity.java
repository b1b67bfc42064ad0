/*
 * Lets the user pick a return reason from a tree of up to three levels fetched from the server,
 * and hands the chosen name, id and attachment flag back to the calling screen. The first-level
 * list fills from loadReasons. Tapping a first-level item with children slides that list out to
 * the left and slides an expandable list of its children in from the right, with a header row
 * naming the parent; tapping the header slides back. Any item without children, at any level, ends
 * the screen through finishWithResult.
 */
package com.talvero.store.activity.me.rma;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.AnimatedExpandableListView;
import com.talvero.store.R;
import com.talvero.store.adapter.RmaReasonAdapter;
import com.talvero.store.adapter.RmaExpandableAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.RmaABean;
import com.talvero.store.model.RmaBBean;
import com.talvero.store.model.RmaCBean;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import animation.AnimSet;
import animation.AnimationBase;
import animation.ObjectAnimatorFactory;

public class RmaReasonSelectorActivity extends BaseActivity {
    private HeadView headView2;
    private PullToRefreshListView firstMenuList;
    private RmaReasonAdapter firstMenuAdapter;
    private PullToRefreshAnimatedExpandableListView secondMenuRefreshView;
    private AnimatedExpandableListView secondMenuList;
    private RmaExpandableAdapter secondMenuAdapter;
    private View headItemView;
    /**
     * Holds the attachment flag of the most recently tapped first-level reason; second- and
     * third-level picks report this value, not one of their own.
     */
    private boolean isNeedImage;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_rma_reason_selector);
        headView2 = (HeadView) findViewById(R.id.headView);
        headView2.setTitle(R.string.rma_reason_selector_title);
        firstMenuList = (PullToRefreshListView) findViewById(R.id.firstMenuList);
        secondMenuRefreshView = (PullToRefreshAnimatedExpandableListView) findViewById(R.id.secondMenuList);
        secondMenuList = secondMenuRefreshView.getRefreshableView();
        secondMenuList.setGroupIndicator(null);
        // The header is added before initData sets the adapter, which older ListView versions
        // require. It starts invisible so it keeps its space but shows nothing until a first-level
        // item is opened.
        headItemView = LayoutInflater.from(this).inflate(R.layout.rma_head_item, null);
        secondMenuList.addHeaderView(headItemView);
        headItemView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

        firstMenuAdapter = new RmaReasonAdapter(this);
        firstMenuList.setAdapter(firstMenuAdapter);
        secondMenuAdapter = new RmaExpandableAdapter(this, null);
        secondMenuList.setAdapter(secondMenuAdapter);
        // Loading starts only after both adapters exist, since the response callback writes into
        // the first-level adapter.
        loadReasons(0);
    }

    @Override
    protected void initListeners() {

        headView2.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back finishes without setting a result, so the caller receives RESULT_CANCELED.
                RmaReasonSelectorActivity.this.finish();
                overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
            }
        });
        // 第一级菜单项点击事件
        firstMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                List<RmaABean> list = RmaReasonSelectorActivity.this.firstMenuAdapter.getData();
                // The pull-to-refresh list counts one leading row ahead of the data, so the tapped
                // position is shifted down by one; tapping position 1 reads index 0.
                position = position - 1;
                final ArrayList<RmaBBean> childReasons = list.get(position).getChildReason();
                // 包含子类
                if (RmaReasonSelectorActivity.this.firstMenuAdapter.getData() != null && childReasons != null
                        && childReasons.size() != 0) {
                    final String reasonName = RmaReasonSelectorActivity.this.firstMenuAdapter.getData().get(position).getReasonName();
                    // A parent with children records its own attachment flag here, before the
                    // slide animation, so a later group or child pick reports it.
                    isNeedImage = RmaReasonSelectorActivity.this.firstMenuAdapter.getData().get(position).getIsAttachment() == 1;
                    //隐藏第一级菜单
                    AnimSet animSet = new AnimSet();

                    // The first list slides from 0 to minus its own width, that is, fully off the
                    // left edge, over 350 ms.
                    animSet.addAnimator(ObjectAnimatorFactory.ofFloat(firstMenuList, "translationX",
                            0, -firstMenuList.getWidth()));
                    animSet.addListener(new AnimationBase.AnimationListener() {
                        @Override
                        public void onAnimationStart(AnimationBase animator) {

                        }

                        @Override
                        public void onAnimationEnd(AnimationBase animator) {
                            headItemView.setVisibility(View.VISIBLE);
                            ((TextView) headItemView.findViewById(R.id.tvName)).setText(reasonName);
                            secondMenuAdapter.setReasons(null);
                            secondMenuAdapter.setReasons(childReasons);
                            secondMenuRefreshView.setVisibility(View.VISIBLE);
                            //显示第二级菜单

                            AnimSet animSet = new AnimSet();
                            // The second list starts one width to the right and ends at 0, and it
                            // only starts after the first list has fully left, so the two never
                            // overlap mid-slide.
                            animSet.addAnimator(ObjectAnimatorFactory.ofFloat(secondMenuRefreshView, "translationX",
                                    secondMenuRefreshView.getWidth(), 0));

                            animSet.setDuration(350).start();
                        }

                        @Override
                        public void onAnimationCancel(AnimationBase animator) {

                        }

                        @Override
                        public void onAnimationRepeat(AnimationBase animator) {

                        }
                    });
                    animSet.setDuration(350).start();
                }
                // 没有下一级
                else {
                    // For a first-level reason with no children, its attachment flag, name and id
                    // are returned at once.
                    RmaABean rmaAREasonBean = RmaReasonSelectorActivity.this.firstMenuAdapter.getData().get(position);
                    isNeedImage = rmaAREasonBean.getIsAttachment() == 1 ? true : false;
                    finishWithResult(rmaAREasonBean.getReasonName(), rmaAREasonBean.getReasonId());
                }
            }
        });
        // 第二级组件头点击事件
        headItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimSet animSet = new AnimSet();

                // This reverses the opening slide: the second list moves right by the first list's
                // width and the header hides as the slide starts. Only when that slide ends does
                // the first list slide back in from the left.
                animSet.addAnimator(ObjectAnimatorFactory.ofFloat(secondMenuRefreshView, "translationX",
                        0, RmaReasonSelectorActivity.this.firstMenuList.getWidth()));

                animSet.addListener(new AnimationBase.AnimationListener() {
                    @Override
                    public void onAnimationStart(AnimationBase animator) {
                        headItemView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(AnimationBase animator) {

                        //显示第一级菜单
                        AnimSet animSet = new AnimSet();
                        animSet.addAnimator(ObjectAnimatorFactory.ofFloat(firstMenuList, "translationX",
                                -secondMenuRefreshView.getWidth(), 0));
                        animSet.setDuration(350).start();
                    }

                    @Override
                    public void onAnimationCancel(AnimationBase animator) {

                    }

                    @Override
                    public void onAnimationRepeat(AnimationBase animator) {

                    }
                });
                animSet.setDuration(350).start();
            }
        });
        // 第二级组件项点击事件
        secondMenuList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Expanding one group collapses any other open group, so at most one second-level
            // group is open at a time.
            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapse the other expanded groups
                for (int i = 0; i < secondMenuAdapter.getGroupCount(); i++) {
                    if (groupPosition != i && secondMenuList.isGroupExpanded(i)) {
                        secondMenuList.collapseGroupWithAnimation(i);
                    }
                }

            }
        });
        secondMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Group clicks drive expand and collapse with animation here and return true, which
            // stops ExpandableListView from toggling the group a second time.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // 展开的点击事件
                if (secondMenuList.isGroupExpanded(groupPosition)) {
                    secondMenuList.collapseGroupWithAnimation(groupPosition);
                } else {
                    secondMenuList.expandGroupWithAnimation(groupPosition);
                }
                // A group without children is itself a final reason, so picking it ends the screen
                // immediately.
                RmaBBean b = secondMenuAdapter.getGroup(groupPosition);
                //没有下一级
                if (b.getChildReason() == null || b.getChildReason().size() == 0) {
                    finishWithResult(b.getReasonName(), b.getReasonId());
                }

                return true;
            }

        });

        secondMenuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Any third-level pick is final and ends the screen with that child's reason.
                RmaCBean c = secondMenuAdapter.getChild(groupPosition, childPosition);
                finishWithResult(c.getReasonName(), c.getReasonId());
                return false;
            }
        });
    }

    private void finishWithResult(String reasonName, int reasonId) {
        // The extras name, id and isneedimage are returned with RESULT_OK, using the same
        // slide-down exit transition as the back button.
        Intent intent = new Intent();
        intent.putExtra("name", reasonName);
        intent.putExtra("id", reasonId);
        intent.putExtra("isneedimage", isNeedImage);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }

    private int getCategoryId() {
        // Returns -1 when the caller passed no category; loadReasons treats -1 as nothing to load.
        return getIntent().getIntExtra("categoryId", -1);
    }

    private int getWebsiteId() {
        // Falls back to 4 when the caller gives no website id.
        return getIntent().getIntExtra("websiteId", 4);
    }


    /**
     * 获取RMA 包含所有的子分类
     */
    protected void loadReasons(int loadState) {

        showLoadingDialog();
        ApiParams p = new ApiParams();
        // Without a category id, no request is sent.
        if (getCategoryId() == -1) {
            return;
        }
        p.put("categoryId", getCategoryId());
        p.put("languageCode", app.getSession().getLang());
        p.put("productWebsiteId", getWebsiteId());
        ApiHelper.postWithContext(this, "member/rma/allRmaReason.htm", p, new ResultCallback() {
            @Override
            public void onResult(ApiResult r) {
                // Both the loading dialog and the pull-to-refresh state are cleared on every
                // response, success or failure.
                dismissDialog();
                firstMenuList.onRefreshComplete();
                if (r.isSuccess()) {
                    JSONObject jo = JSON.parseObject(r.getData().toString());

                    List<RmaABean> result = null;

                    // Reasons come from the rmaReasons field of the data object. If that field is
                    // missing or the array is empty, the adapter keeps its previous list.
                    if (jo.containsKey("rmaReasons")) {
                        result = JSON.parseArray(jo.getString("rmaReasons"), RmaABean.class);
                    }
                    if (result != null && result.size() != 0) {
                        firstMenuAdapter.setData(result);
                    }
                } else {
                    // On failure, the data field is shown as the error message.
                    showToast(r.getData().toString());
                }
            }
        });
    }

}
