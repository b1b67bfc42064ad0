/*
 * Shows a flash-sale screen with a horizontal strip of sale sessions at the top and a paged
 * product list below it for the selected session. initViews builds both adapters and starts two
 * requests. loadFlashSales fills the strip, picks the current eventId, scrolls to it and then
 * requests the first product page. loadProducts reads the shared eventId, categoryId and pageNo,
 * replaces the list on page 1 and appends on later pages, then advances pageNo. Tapping a session
 * or pulling to refresh resets pageNo to 1. loadAdverts separately puts the first advert's picture
 * and bean on the header image, and onClick reads the bean back.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.talvero.store.R
import com.talvero.store.adapter.ProductListAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.AdvertBean
import com.talvero.store.model.FlashSaleListBean
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.activity.home.AdvertClickHandler
import com.talvero.store.view.MTitleBar
import app.util.AppUtils
import app.util.ImageBindings
import app.binding.CountdownBinding
import app.binding.TitleListBindingBase
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import callback.ApiCallback
import java.text.SimpleDateFormat
import java.util.Date

class FlashSaleActivity : BaseActivity2(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Id of the selected sale session; it is set from the server's currentEventId and by session
     * taps, sent with every product request, and compared in convertItem to mark the selected
     * cell.
     */
    var eventId = 0

    companion object {
        /**
         * The NEW_TASK flag lets a non-Activity context start the screen; categoryId filters the
         * products requested.
         */
        fun launch(context: Context, categoryId: Int) {
            val intent = Intent(context, FlashSaleActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }
    }

    lateinit var productAdapter: SimpleRecyclerAdapter<NewMainProductBean>
    lateinit var layoutBinding: TitleListBindingBase
    lateinit var simpleDateFormat: SimpleDateFormat

    /**
     * Half the screen width, set in initViews, so two session cells fit across the strip.
     */
    var itemWidth: Int = 0
        private set
    /**
     * Read from the launch extra; 0 when the extra is absent.
     */
    private var categoryId = 0

    /**
     * Fetches adverts for one position; if any arrive, the first picture replaces the header
     * background and its bean is kept in the view's tag for onClick. Failures are ignored, so the
     * default background stays.
     */
    private fun loadAdverts() {
        val positionIds = 461
        val params = ApiParams()
        params.put("positionIds", positionIds)
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang())
        params.put("webType", 3)
        params.put("websiteId", 1)
        params.put("crowd", "ALL")
        params.put("websiteIdLastView", 1)

        val snCfgCall = RetrofitClient.getInstance().createService().queryAdvert(params)
        subscribeWithLifecycle(snCfgCall, object : ApiCallback() {
            protected override fun onFailure(e: HttpException?) {}

            protected override fun onSuccess(jsonData: JSONObject?) {
                if (jsonData == null) {
                    return
                }

                val advertsString = jsonData.getJSONObject("adverts")
                if (advertsString == null) {
                    return
                }
                // The adverts object is keyed by the position id as text, so the lookup uses
                // "461".
                val s = advertsString.getString(positionIds.toString())
                if (s != null) {
                    val beans = JSON.parseArray(s, AdvertBean::class.java)
                    if (beans != null) {
                        if (beans.size > 0) {
                            layoutBinding.logoImage.tag = beans[0]
                            ImageBindings.loadUrl(layoutBinding.logoImage, AppConfig.imageHost + beans[0].getPicture())
                        }

                    }
                }
            }
        })
    }

    val pageSize = 10
    /**
     * Next page to request; reset to 1 on refresh or session change and incremented after each
     * successful response.
     */
    var pageNo = 1; //页面自增1开始

    /**
     * Requests one page of products for the selected session and category, in the current language
     * and currency.
     */
    private fun loadProducts() {
        val params = ApiParams()
        params.put("websiteId", MyApplication.getInstance().getWebsiteId())
        params.put("langCode", MyApplication.getInstance().getLanguage().getLang())
        params.put("eventId", eventId)
        params.put("sort", "default:asc")
        params.put("pageNo", pageNo)
        params.put("pageSize", pageSize)
        params.put("priceUnit", MyApplication.getInstance().getCurrency().currencyName)
        params.put("categoryId", categoryId)
        val snCfgCall = RetrofitClient.getInstance().createService().listFlashsaleProducts(params)
        subscribeWithLifecycle(snCfgCall, object : ApiCallback() {

            protected override fun onFailure(e: HttpException) {
                // Stops the refresh or load-more spinner; pageNo is unchanged, so the next attempt
                // asks for the same page.
                layoutBinding.refreshList.refreshComplete(pageSize)
            }

            protected override fun onSuccess(jsonData: JSONObject) {

                // Page 1 starts a fresh list, so products from a previous session are dropped
                // first.
                if (pageNo == 1) {
                    productAdapter!!.clear()
                }

                // The JSON is re-serialised and parsed through the type reference because the
                // response is a generic paged wrapper around product beans.
                val responseBean = JSON.parseObject(jsonData.toJSONString(), ProductListTypeReference())

                if (responseBean != null) {
                    val listBeans = responseBean.list
                    if (listBeans != null) {
                        if (pageNo == 1) {
                            productAdapter!!.replaceAll(listBeans)
                        } else {
                            productAdapter!!.addAll(listBeans)
                        }
                        // A short page marks the end; for example, 7 items with pageSize 10 stops
                        // further load-more calls.
                        layoutBinding.refreshList.setNoMore(listBeans.size < pageSize)
                    }
                }

                layoutBinding.refreshList.refreshComplete(pageSize)
                // Advancing here makes the next onLoadMore ask for the following page.
                pageNo++
            }
        })
    }

    /**
     * Session strip adapter; its data list is read by the tap listener and by loadFlashSales to
     * find the selected index.
     */
    lateinit var flashAdapter: HeaderFooterAdapter<FlashSaleListBean.FlashSaleBean>

    /**
     * Pull-to-refresh restarts the current session's product list at page 1.
     */
    override fun onRefresh() {
        pageNo = 1
        loadProducts()
    }

    override fun initViews() {
        categoryId = intent.getIntExtra("categoryId", 0)
        layoutBinding = DataBindingUtil.setContentView<TitleListBindingBase>(this, R.layout.activity_flash_sale)

        layoutBinding.titleBar.setCenterText(R.string.FLASH_SALE)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        // Default header background, shown until loadAdverts finds an advert picture.
        ImageBindings.loadUrl(layoutBinding.logoImage, "https://img.store.example/images/newJian/flashsale-bg.png")

        itemWidth = AppUtils.getScreenWidth(this) / 2

        // The first five characters of this pattern are "HH:mm", which convertItem makes bold with
        // its 0..5 span.
        simpleDateFormat = SimpleDateFormat("HH:mm dd/MM")


        flashAdapter = object : HeaderFooterAdapter<FlashSaleListBean.FlashSaleBean>(R.layout.layout_item_flash_sale, null) {
            override fun convertItem(holder: CommonViewHolder?, item: FlashSaleListBean.FlashSaleBean?, position: Int) {
                val holderView = DataBindingUtil.bind<CountdownBinding>(holder?.itemView!!)
                // Each cell is given a fixed width of itemWidth and the strip's full height.
                val itemLayoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT)
                holderView?.layout?.layoutParams = itemLayoutParams
                // Highlights the session matching eventId; a tap refreshes this through
                // notifyDataSetChanged.
                holderView?.layout?.setSelected(item != null && item.eventId == eventId)

                val countdownView = holderView?.countdownView

                // Current time in epoch seconds, the same unit as startTime and endTime, which are
                // multiplied by 1000 to build Dates.
                val mCurrentTime = (System.currentTimeMillis() / 1000).toInt()
                // A session that has not started hides the timer and shows its bold start time
                // instead; for example, now 09:30 with startTime 10:00 shows "10:00" and no
                // countdown.
                if (mCurrentTime < item!!.startTime) {
                    holderView?.countdownView?.setVisibility(View.GONE)
                    holderView?.minuteText?.visibility = View.GONE
                    holderView?.dayText?.visibility = View.VISIBLE
                    holderView?.countdownView?.setRun(false)
                    val text = SpannableString(simpleDateFormat!!.format(Date(item.startTime * 1000L)))
                    text.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holderView?.hourText?.setText(text)
                } else {
                    val text = SpannableString(simpleDateFormat!!.format(Date(item.endTime * 1000L)))
                    text.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holderView?.hourText?.text = text
                    holderView?.countdownView?.setVisibility(View.VISIBLE)
                    holderView?.minuteText?.visibility = View.VISIBLE
                    holderView?.dayText?.visibility = View.GONE

                    val totalCountdownSeconds = item.endTime - mCurrentTime
                    countdownView?.setTextSize(10)

                    if (totalCountdownSeconds > 0) {
                        countdownView?.setCountdown(totalCountdownSeconds, TimeDownFinishListener())

                        // 开始倒计时
                        if (!countdownView?.isRunning()!!) {
                            holderView?.countdownView?.setRun(true)
                        }
                    } else {

                        // When endTime has passed or is reached, the timer is stopped and only the
                        // end time remains.
                        holderView?.countdownView?.setRun(false)
                    }
                }
            }
        }
        layoutBinding.listView.setAdapter(flashAdapter)
        // Tapping a session selects it, redraws the highlight and reloads products from page 1.
        flashAdapter.setItemClickListener { _, position ->
            eventId = flashAdapter.data[position].eventId
            flashAdapter.notifyDataSetChanged()
            pageNo = 1
            onRefresh()
        }

        productAdapter = ProductListAdapter(this)
        // Wrapped so the product list can show a load-more footer.
        val mLoadMoreWrapperAdapter = LoadMoreWrapperAdapter(productAdapter)


        layoutBinding.refreshList.setAdapter(mLoadMoreWrapperAdapter)
        // The divider view is shown while the product list is empty.
        layoutBinding.refreshList.setEmptyView(layoutBinding.divider)
        layoutBinding.refreshList.setOnRefreshListener(this)
        layoutBinding.refreshList.setOnLoadMoreListener(this)
        // Posted so it runs after layout, once the coordinator has attached the app bar behaviour
        // that is cast here.
        layoutBinding.appBar.post(Runnable {
            val params = layoutBinding.appBar.getLayoutParams() as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as AppBarLayout.Behavior
            // the app bar may always be dragged
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): kotlin.Boolean {
                    return true
                }
            })
        })

        // Sessions load first because products need their eventId; adverts are independent of
        // both.
        loadFlashSales()
        loadAdverts();
    }


    /**
     * Opens the advert stored on the header image by loadAdverts; nothing happens before an advert
     * has loaded.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_head) {
            val tag = layoutBinding.logoImage.tag
            if (tag != null) {
                AdvertClickHandler.handleAdvertClick(this, tag as AdvertBean)
            }
        }
    }

    /**
     * Uses the pageNo left by the last successful load.
     */
    override fun onLoadMore() {
        loadProducts()
    }

    /**
     * Loads the session list behind a loading dialog that is dismissed on both success and
     * failure.
     */
    fun loadFlashSales() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("websiteId", MyApplication.getInstance().getWebsiteId())
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang())
        params.put("deviceType", 4)
        params.put("returnNum", 2)
        val snCfgCall = RetrofitClient.getInstance().createService().findFlashSaleList(params)
        subscribeWithLifecycle(snCfgCall, object : ApiCallback() {

            protected override fun onFailure(e: HttpException?) {
                dismissDialog()

            }

            protected override fun onSuccess(jsonData: JSONObject?) {
                dismissDialog()

                if (jsonData != null) {
                    val listBean = JSON.toJavaObject(jsonData, FlashSaleListBean::class.java)
                    // The server's current session becomes the selected one.
                    eventId = listBean.currentEventId
                    val list = listBean.list
                    // A missing or empty list keeps the items already in the strip.
                    if (list != null && list.size > 0) {
                        flashAdapter!!.setItems(list)
                    }

                    val flashItems = flashAdapter!!.data
                    // Scrolls the strip to the selected session; if several sessions match, the
                    // last match decides the position.
                    for ((index, flashBean) in flashItems.withIndex()) {
                        val beanEventId = flashBean.eventId
                        if (beanEventId == eventId) {
                            layoutBinding.listView.scrollToPosition(index)
                        }
                    }

                    // The first product page is requested only after a non-null response, so a
                    // failed session load leaves the product list empty.
                    loadProducts()
                }
            }
        })
    }
}
