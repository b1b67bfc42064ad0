/*
 * Shows a member's points screen: a summary bound from one request, a fixed row of three shortcut
 * entries that each start another screen, and a paged list of point records. initViews wires the
 * title bar, swipe-to-refresh, app bar and both lists, then requests the first record page with a
 * loading dialog, while onResume requests the summary. pageNo is the cursor shared by loadRecords,
 * reloadFirstPage and onLoadMore: pull-to-refresh resets it to 1 and refetches records and
 * summary, and reaching the list end fetches the next page.
 */
package com.talvero.store.activity

import android.content.Intent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.FunctionBean
import com.talvero.store.model.MPointsRecordBean
import com.talvero.store.model.MemberPointsInfoBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import app.util.LanguageList
import app.binding.AbstractPointsInfoBinding
import app.binding.FunctionItemBinding3
import app.binding.PointsRecordBaseBinding
import loadmore.LoadMoreWrapperAdapter
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import callback.ApiCallback
import network.RetrofitClient

/**
 * M Points
 */
class MPointsActivity : BaseActivity2(), OnLoadMoreListener, View.OnClickListener {

    lateinit var layoutBinding: AbstractPointsInfoBinding
    lateinit var strategyAdapter: HeaderFooterAdapter<FunctionBean>
    lateinit var recordAdapter: SimpleRecyclerAdapter<MPointsRecordBean>
    /**
     * Records requested per page and also the threshold for detecting the last page; readable from
     * outside but only settable inside the class.
     */
    var pageSize = 20
        private set
    /**
     * 1-based page to request next; loadRecords advances it after each successful response and
     * reloadFirstPage resets it.
     */
    var pageNo = 1

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_mpoints)
        // A placeholder title and an empty points object give the bindings values before the
        // summary request answers.
        layoutBinding.setTitle("0")
        layoutBinding.setPointInfo(MemberPointsInfoBean.PointInfo())
        layoutBinding.mTitleBar.setCenterText(R.string.KEYNAME_1626670959c1)
        layoutBinding.mTitleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        layoutBinding.mTitleBar.setRightTextAndClick(R.string.KEYNAME_1626671040c1,
                object : MTitleBar.RightTextClickListener {
                    override fun onClick() {
                        val language = app.language2
                        // A zero guide id on the current language means none is set, so the
                        // language list is searched for an entry with the same lang code and that
                        // entry's guide is opened; if no entry matches, nothing opens.
                        if (language.pointGuideId == 0) {
                            for (lang in LanguageList().languages) {
                                if (language.lang.equals(lang.lang)) {
                                    AgreementActivity.start(this@MPointsActivity,
                                            lang.pointGuideId,
                                            getString(R.string.KEYNAME_1626671040c1))
                                    break
                                }
                            }
                        } else {
                            AgreementActivity.start(this@MPointsActivity,
                                    language.pointGuideId,
                                    getString(R.string.KEYNAME_1626671040c1))
                        }
                    }
                })

        layoutBinding.mSwipeRefresh.setProgressViewOffset(true, 0, 150)
        layoutBinding.mSwipeRefresh.setColorSchemeResources(R.color.color_black)
        layoutBinding.mSwipeRefresh.setOnRefreshListener { reloadFirstPage() }
        // Posted so it runs after the app bar has been laid out, when its coordinator params are
        // expected to carry a behavior; the cast fails if that behavior is null.
        layoutBinding.mAppBarLayout.post { disableAppBarDrag() }
        // Refresh is allowed only at offset 0, with the app bar fully expanded; any collapse gives
        // a negative offset and disables it.
        layoutBinding.mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            layoutBinding.mSwipeRefresh.setEnabled(verticalOffset >= 0)
        })

        // Each entry carries a ready-built Intent, so openFunction only looks up the tapped
        // position and starts it.
        val data: ArrayList<FunctionBean> = arrayListOf(
                FunctionBean(getString(R.string.KEYNAME_1626671050c1), R.drawable.img_mpoint_lottery,
                        Intent(this@MPointsActivity, MPointsLotteryActivity::class.java)),
                FunctionBean(getString(R.string.KEYNAME_1626671055c1), R.drawable.img_mpoint_task,
                        Intent(this@MPointsActivity, MPointsTaskActivity::class.java)),
                FunctionBean(getString(R.string.KEYNAME_1626671060c1), R.drawable.img_mpoint_exchange,
                        Intent(this@MPointsActivity, MPointsExchangeActivity::class.java))
        )
        strategyAdapter = StrategyAdapter(data)
        layoutBinding.mStrategyList.setAdapter(strategyAdapter)
        strategyAdapter.setItemClickListener { v, position -> openFunction(v, position) }

        recordAdapter = object : SimpleRecyclerAdapter<MPointsRecordBean>(this) {
            override fun getLayoutRes(): Int {
                return R.layout.layout_item_mpoints_record
            }

            // Binds the record at this position together with the app object;
            // executePendingBindings applies them immediately instead of on the next frame.
            override fun bindItem(holder: BaseViewHolder?, position: Int) {
                val itemLayoutBinding = DataBindingUtil.bind<PointsRecordBaseBinding>(
                        holder?.itemView!!)
                itemLayoutBinding?.setRecord(items[position])
                itemLayoutBinding?.setApp(this@MPointsActivity.app)
                itemLayoutBinding?.executePendingBindings()
            }
        }
        // The wrapper adds the load-more footer; the list's own pull refresh is off because the
        // surrounding swipe layout handles refreshing.
        val adapterWrapper = LoadMoreWrapperAdapter(recordAdapter)
        layoutBinding.mRecyclerView.setAdapter(adapterWrapper)
        layoutBinding.mRecyclerView.setPullRefreshEnabled(false)
        layoutBinding.mRecyclerView.setOnLoadMoreListener(this)
        loadRecords(true)
    }

    /**
     * The cursor is set to 1 before loading so onSuccess clears and replaces the list instead of
     * appending to it.
     */
    private fun reloadFirstPage() {
        pageNo = 1
        loadRecords(false)
        loadPoints()
    }

    /**
     * Requests whatever page pageNo currently holds, without a dialog.
     */
    override fun onLoadMore() {
        loadRecords(false)
    }

    /**
     * Requests page pageNo of the member's point records; showLoading is true only for the first
     * load from initViews.
     */
    fun loadRecords(showLoading: Boolean) {
        if (showLoading) {
            showLoadingDialog()
        }
        val params = ApiParams()
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("memberId", app.memberId)
        params.put("pageNo", pageNo)
        params.put("pageSize", pageSize)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listAllPoints(params),
                object : ApiCallback() {
                    override fun onSuccess(data: JSONObject?) {
                        dismissDialog()
                        // On page 1 the adapter is emptied even when the response carries no list,
                        // so a refresh returning nothing leaves the list empty.
                        if (pageNo == 1) {
                            recordAdapter.clear()
                        }
                        if (data != null) {
                            val result = data.getJSONObject("result")
                            if (result != null) {
                                val itemsStr = result.getString("list")
                                if (itemsStr != null) {
                                    val items: List<MPointsRecordBean> = JSON.parseArray(itemsStr,
                                            MPointsRecordBean::class.java)
                                    if (items != null) {
                                        if (pageNo == 1) {
                                            recordAdapter.replaceAll(items)
                                        } else {
                                            recordAdapter.addAll(items)
                                        }
                                        // A short page marks the end: with pageSize 20, a page of
                                        // 13 records sets no-more, while exactly 20 keeps loading
                                        // enabled.
                                        layoutBinding.mRecyclerView.setNoMore(items.size < pageSize)
                                    }
                                }

                            }
                        }
                        layoutBinding.mSwipeRefresh.setRefreshing(false)
                        layoutBinding.mRecyclerView.refreshComplete(pageSize)
                        // Advanced on every success, even when nothing was parsed; errors leave it
                        // unchanged, so a retry requests the same page again.
                        pageNo++
                    }

                    override fun onError(ex: HttpException) {
                        dismissDialog()
                        layoutBinding.mSwipeRefresh.setRefreshing(false)
                        // Stops the spinners on failure as well, so neither the refresh indicator
                        // nor the load-more footer stays active.
                        layoutBinding.mRecyclerView.refreshComplete(pageSize)
                    }
                })
    }

    private fun disableAppBarDrag() {
        val params = layoutBinding.mAppBarLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        // Installs a drag callback that answers true for every drag query on the app bar.
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    private fun openFunction(v: View?, position: Int) {
        val function = strategyAdapter.getItem(position)
        startActivity(function.intent)
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // Only the view with id layout_expired is handled, opening the expired points list; other
        // ids are ignored.
        when (v.getId()) {
            R.id.layout_expired -> startActivity(Intent(this, MPointsExpiredListActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The summary is refetched each time the screen comes back to the foreground.
        loadPoints()
    }

    /**
     * Fetches the points summary for the current language and currency and rebinds pointInfo; a
     * failure only shows the error's display text as a toast, leaving the previous values bound.
     */
    fun loadPoints() {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("languageCode", app.language2.lang)
        params.put("priceUnit", app.getCurrency().getCurrencyName())
        params.put("websiteId", app.websiteId)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPointInfo(params),
                object : ApiCallback() {
                    override fun onSuccess(data: JSONObject) {
                        val bean = JSON.toJavaObject(data,
                                MemberPointsInfoBean::class.java)
                        layoutBinding.setPointInfo(bean.pointInfo)
                    }

                    override fun onError(ex: HttpException) {
                        showShortToast(ex.getDisplayMessage())
                    }
                })
    }


    /**
     * Lists the shortcut entries, handing each item's position to the layout as its status value.
     */
    class StrategyAdapter internal constructor(list: ArrayList<FunctionBean>) :
            HeaderFooterAdapter<FunctionBean>(R.layout.layout_item_mpoints_strategy, list) {

        override fun convertItem(holder: CommonViewHolder?, data: FunctionBean?, position: Int) {
            val itemLayoutBinding = DataBindingUtil.bind<FunctionItemBinding3>(
                    holder?.itemView!!)
            itemLayoutBinding?.setFunction(data)
            itemLayoutBinding?.setStatus(position)
            itemLayoutBinding?.executePendingBindings()
        }
    }

}
