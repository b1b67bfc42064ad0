/*
 * Lists the member's point tasks from getMyPointTaskList and sends the user to the screen where
 * each task can be done. initViews only sets up the title bar, the divider, and the
 * HeaderFooterAdapter with its empty view. The data is fetched in onResume, so the list reloads
 * every time the screen returns to the foreground, including after the user comes back from a task
 * screen. Each row's taskPoints view dispatches on the task's uniqueKey to a target activity. Some
 * branches first set a static AppConfig field before opening NewMainActivity.
 */
package com.talvero.store.activity

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.ImageRecyclerBinding
import app.binding.PointsTaskBindingBase
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.MPointsTaskBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import decoration.DividerItemDecoration
import network.RetrofitClient

class MPointsTaskActivity : BaseActivity2() , View.OnClickListener {


    lateinit var layoutBinding: ImageRecyclerBinding

    /**
     * Its rows come only from loadTaskList, through setItems.
     */
    lateinit var mAdapter: HeaderFooterAdapter<MPointsTaskBean>

    override fun initViews() {

        layoutBinding = DataBindingUtil.setContentView<ImageRecyclerBinding>(this, R.layout.activity_mpoints_task)

        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1626671122c1)

        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener{
            override fun onClick() {
                onBackPressed()
            }
        })

        mAdapter = object : HeaderFooterAdapter<MPointsTaskBean>(R.layout.layout_item_mpoints_task , null){

            override fun convertItem(holder: CommonViewHolder?, bean: MPointsTaskBean?, position: Int) {
                // The click listener is set again on every bind so that it captures the bean of
                // the row currently shown. A null bean, or a uniqueKey that matches none of the
                // branches, makes the click do nothing.
                val binding = DataBindingUtil.bind<PointsTaskBindingBase>(holder!!.itemView)
                binding?.setTaskInfo(bean)
                binding?.taskPoints?.setOnClickListener {
                    when(bean?.uniqueKey){
                        //完善个人信息
                        MPointsTaskBean.TaskKey.TASK_UPDATE_INFO.key -> {
                            val intent = Intent()
                            intent.setClass(this@MPointsTaskActivity , ModifyUserInfoActivity::class.java)
                            startActivity(intent)
                        }
                        //邮箱认证
                        MPointsTaskBean.TaskKey.TASK_VERIFY_MAIL.key -> {
                            val intent = Intent()
                            intent.setClass(this@MPointsTaskActivity , SettingActivity::class.java)
                            startActivity(intent)
                        }
                        //写文字评价
                        MPointsTaskBean.TaskKey.TASK_COMMENT_WITHOUT_PICTURE.key -> {
                            // The text-only and picture review tasks both open ViewPagerActivity
                            // on the REVIEWS page, passed as the enum's ordinal.
                            ViewPagerActivity.start(this@MPointsTaskActivity , ViewPagerActivity.PageType.REVIEWS.ordinal)
                        }
                        //写图片评价
                        MPointsTaskBean.TaskKey.TASK_COMMENT_WITH_PICTURE.key -> {
                            ViewPagerActivity.start(this@MPointsTaskActivity , ViewPagerActivity.PageType.REVIEWS.ordinal)
                        }
                        //加入心愿礼品
                        MPointsTaskBean.TaskKey.TASK_ADD_TO_WISH_LIST.key -> {
                            // This is stored in AppConfig.normalTaskTypeId before NewMainActivity
                            // opens, so code that later reads that shared static field sees the
                            // normal task type. The share-product branch writes
                            // normalTaskTypeValue instead.
                            AppConfig.normalTaskTypeId = MPointsTaskBean.TaskType.Normal.type
                            val intent = Intent()
                            intent.setClass(this@MPointsTaskActivity ,  NewMainActivity::class.java)
                            // The wish-list, share and buy branches all pass tabtag 0, so all
                            // three open NewMainActivity with the same tab value.
                            intent.putExtra("tabtag" , 0)
                            startActivity(intent)
                        }
                        //分享商品
                        MPointsTaskBean.TaskKey.TASK_SHARE_PRODUCT.key -> {
                            AppConfig.normalTaskTypeValue = MPointsTaskBean.TaskType.Normal.type
                            val intent = Intent()
                            intent.setClass(this@MPointsTaskActivity ,  NewMainActivity::class.java)
                            intent.putExtra("tabtag" , 0)
                            startActivity(intent)
                        }
                        //购买商品
                        MPointsTaskBean.TaskKey.TASK_BUY_PRODUCT.key -> {
                            val intent = Intent()
                            intent.setClass(this@MPointsTaskActivity ,  NewMainActivity::class.java)
                            intent.putExtra("tabtag" , 0)
                            startActivity(intent)
                        }
                    }
                }
                binding?.executePendingBindings()
            }
        }

        layoutBinding.recyclerView.addItemDecoration(DividerItemDecoration(this, 1))

        // Inflating with a null parent drops the root layout params from the XML. Match-parent
        // ConstraintLayout params are therefore set by hand so the empty view fills the list.
        val view = layoutInflater.inflate(R.layout.layout_empty , null)
        view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT ,
            ConstraintLayout.LayoutParams.MATCH_PARENT)

        mAdapter.setEmptyView(view)

        layoutBinding.recyclerView.setAdapter(mAdapter)
    }

    override fun onResume() {
        super.onResume()
        // The load is called here rather than in initViews so the task status refreshes whenever
        // the activity becomes visible again. Each call shows the loading dialog.
        loadTaskList()
    }

    fun loadTaskList(){
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId" , app.memberId)
        params.put("websiteId" , app.websiteId)
        params.put("lang" , app.language2.lang)
        params.put("deviceType" , 4)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMyPointTaskList(params) , object : ApiCallback(){
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                data?.let {
                    JSON.parseObject<BaseListResponse<MPointsTaskBean>>(it.toJSONString(),
                        object : TypeReference<BaseListResponse<MPointsTaskBean>>() {})
                            ?.list?.let {
                                // When data, the parsed response or its list is null, the adapter
                                // keeps its previous rows. The dialog is dismissed in either case.
                                mAdapter.setItems(it)
                            }
                }
            }

            override fun onError(ex: HttpException?) {
                // This override only hides the dialog, so the tasks shown before the failed
                // request stay on screen.
                dismissDialog()
            }
        })

    }


    override fun onClick(v: View?) {
        when(v?.id){

        }
    }
}
