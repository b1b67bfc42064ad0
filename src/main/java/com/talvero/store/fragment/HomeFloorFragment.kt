/*
 * Builds a scrolling home page of "floors" from a server response and keeps its tab strips in step
 * with the scroll position. initViews reads the FloorBean argument, wires pull-to-refresh and the
 * scroll listener, then calls loadFloors. A successful load clears the scroller and rebuilds it
 * through addFloorViews, which recurses through addTabLayout for floors that have children.
 * tabFloorViews links each child tab strip to the views built for each tab, so dragging the page
 * selects a tab and selecting a tab scrolls the page, with userScrolling keeping the two from
 * feeding back. Product floors page in separately through loadFloorProducts, and video floors
 * follow the fragment's pause and resume.
 */
package com.talvero.store.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.android.material.tabs.TabLayout
import com.talvero.store.R
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.FloorBean
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.MLog
import app.binding.AbstractVideoBinding
import app.binding.BooleanStateBinding
import app.binding.ConsecutiveScrollerBinding
import app.binding.TabBinding
import eventbus.EventBus2
import org.greenrobot.eventbus.Subscribe
import network.RetrofitClient
import app.util.AppUtils
import app.util.FloorViewFactory
import app.util.TextFormatter

class HomeFloorFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every method below reads it, so none of them may run before the
     * view exists.
     */
    lateinit var layoutBinding: ConsecutiveScrollerBinding
    /**
     * Stays null when the "bean" argument is missing, and loadFloors then sends null floorId and
     * categoryId.
     */
    private var floor: FloorBean? = null

    /**
     * Receives scrollY on every vertical scroll change so the host can fade its toolbar; when
     * null, scrolling only drives the tab sync.
     */
    var scrollListener: HomeFragment? = null
    /**
     * Set when a drag starts and cleared once the scroll settles. While it is true,
     * scrollToTabContent does not scroll, so a tab selected from the scroll position does not
     * scroll the page back.
     */
    private var userScrolling = false

    companion object {

        /**
         * Stores the bean under "bean", the same key initViews reads; putSerializable needs
         * FloorBean to be Serializable.
         */
        fun newInstance(floorBean: FloorBean): HomeFloorFragment {
            val fragment = HomeFloorFragment()
            val args = Bundle()
            args.putSerializable("bean", floorBean)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * For each child tab strip, a list indexed by tab position that holds the views built for that
     * child floor. For example, a strip with children A and B maps index 0 to A's views and index
     * 1 to B's views.
     */
    val tabFloorViews = HashMap<TabLayout, List<List<View>>>()
    /**
     * Video floors from the last load; onPause pauses them and onResume starts them.
     */
    val videoBindings = ArrayList<AbstractVideoBinding>()
    override fun initViews() {
        val args = arguments
        if (args != null) {
            val serializable = args.getSerializable("bean")
            if (null != serializable) {
                floor = serializable as FloorBean
            }
        }

        // Moves the refresh spinner 150 px down so it is not hidden at the very top.
        layoutBinding.refreshLayout.setProgressViewOffset(true, 0, 150)
        layoutBinding.refreshLayout.setColorSchemeResources(R.color.color_black)

        layoutBinding.refreshLayout.setOnRefreshListener {
            loadFloors()
        }

        layoutBinding.scrollerLayout.setOnVerticalScrollChangeListener { view, scrollY, oldScrollY, scrollState ->
            try {
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolling = true
                }
                // Only a drag that comes to rest syncs the tabs; programmatic scrolls such as
                // smoothScrollToChild never pass through DRAGGING, so they leave the selected tab
                // alone.
                if (userScrolling && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Select the tab whose floor is now the first visible view
                    val firstView = layoutBinding.scrollerLayout.findFirstVisibleView()
                    // Walks every tab strip and selects the tab whose floor contains the first
                    // visible view. userScrolling is still true here, so the resulting
                    // onTabSelected does not scroll. The labelled return ends only the current
                    // strip's lambda, so the remaining strips are still checked.
                    tabFloorViews.mapKeys {
                        val views = it.value
                        views.forEachIndexed { position, list ->
                            if (list.contains(firstView)) {
                                val tab = it.key.getTabAt(position)
                                tab?.select()
                                return@mapKeys
                            }
                        }
                    }
                    userScrolling = false
                }
                // Runs on every scroll change, whatever the scroll state.
                scrollListener?.updateToolbarAlpha(scrollY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        loadFloors()

        // The isRegistered check stops a second registration; onDestroy unregisters.
        if (!EventBus2.getDefault().isRegistered(this))
            EventBus2.getDefault().register(this)
    }

    /**
     * Requests the floor's layout with deviceType "4" and isNew "1", adding memberId only when
     * logged in. A successful response replaces everything in the scroller.
     */
    private fun loadFloors() {
        val params = ApiParams()
        params.put("floorId", floor?.floorId)
        params.put("categoryId", floor?.categoryId)
        params.put("deviceType", "4")
        if (MyApplication.getInstance().isLoggedIn) {
            params.put("memberId", MyApplication.getInstance().memberId)
        }
        params.put("isNew", "1")

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getHomeFloorDetails(params),
            object : ApiCallback() {
                override fun onFailure(e: HttpException) {
                    // On failure the current views stay in place and only the spinner stops.
                    showToast(getString(R.string.FAILED))
                    layoutBinding.refreshLayout.isRefreshing = false
                }

                override fun onSuccess(json: JSONObject?) {
                    layoutBinding.refreshLayout.isRefreshing = false
                    // Everything from the previous load is dropped before rebuilding, so views,
                    // tab entries and video bindings do not pile up. Entries kept here would point
                    // at views that are no longer attached.
                    layoutBinding.scrollerLayout.removeAllViews()
                    tabFloorViews.clear()
                    videoBindings.clear()
                    // A null body or a null list leaves the page empty, because the old content is
                    // already cleared.
                    json?.let {
                        // The generic JSONObject is written back out to text and parsed again into
                        // the typed list response.
                        val response =
                            JSON.parseObject(it.toJSONString(), object :
                                TypeReference<BaseListResponse<FloorBean>>() {})
                        if (null != response) {
                            val floorBeans = response.list
                            if (floorBeans != null)
                                addFloorViews(floorBeans)
                        }
                    }
                }
            })
    }

    /**
     * Scrolls back to the first child. With a 2000 px screen, scrollY 4500 is more than 4000, so
     * it jumps at once; at 3000 it scrolls smoothly.
     */
    fun scrollToFloorTop() {
        val scrollY = layoutBinding.scrollerLayout.ownScrollY
        // Jump directly when far down, otherwise scroll smoothly
        if (scrollY > AppUtils.getScreenHeight(context) * 2) {
            layoutBinding.scrollerLayout.scrollToChild(layoutBinding.scrollerLayout.getChildAt(0))
        } else {
            layoutBinding.scrollerLayout.smoothScrollToChild(layoutBinding.scrollerLayout.getChildAt(0))
        }
    }

    /**
     * Does nothing when the floor has no children. Otherwise it adds a 40 dp strip with one tab
     * per child, each tab tagged with its child bean. The children's views are then added below
     * the strip and registered under it in tabFloorViews.
     */
    fun addTabLayout(floorBean: FloorBean) {
        if (floorBean.children.size > 0) {
            val tabBinding =
                DataBindingUtil.inflate<TabBinding>(
                    LayoutInflater.from(context),
                    R.layout.layout_floor_tablayout,
                    null,
                    false
                )
            val layoutParams = ConsecutiveScrollerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                TextFormatter.dpToPx(requireContext(), 40F)
            )
            // Only NAVIGATION_FLOAT strips stick to the top while the content scrolls under them.
            layoutParams.isSticky =
                floorBean.type == FloorBean.FloorType.NAVIGATION_FLOAT.type//是否悬浮
            tabBinding.tabLayout.layoutParams = layoutParams
            tabBinding.tabLayout.setSelectedTabIndicatorColor(Color.BLACK)
            // Selected and unselected text share one colour, so only the indicator shows which tab
            // is selected.
            tabBinding.tabLayout.setTabTextColors(Color.BLACK, Color.BLACK)
            // The listener is attached before the tabs. The first addTab selects tab 0 and fires
            // onTabSelected, but the strip is not yet in tabFloorViews, so scrollToTabContent
            // finds an empty list and does not scroll.
            tabBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Tapping the current tab again scrolls back to its content.
                    scrollToTabContent(tabBinding.tabLayout, tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    scrollToTabContent(tabBinding.tabLayout, tab)
                }
            })
            floorBean.children.forEach {
                val tab = tabBinding.tabLayout.newTab().setText(it.name)
                tab.tag = it
                tabBinding.tabLayout.addTab(tab)
            }
            // The strip goes in before its children's views, so it sits directly above them.
            layoutBinding.scrollerLayout.addView(tabBinding.root)
            addFloorViews(floorBean.children, tabBinding.tabLayout)
        }
    }

    /**
     * For each floor, adds any text and image header views, then a body chosen by type, and
     * collects that floor's own views in floorViewList. When a tabLayout is given, the lists are
     * stored in floorList order, which matches the tab order addTabLayout created. Views added by
     * nested addTabLayout or details calls go into the scroller under their own entries.
     */
    fun addFloorViews(floorList: List<FloorBean>, tabLayout: TabLayout? = null) {
        val tabLayoutFloorList = ArrayList<List<View>>()
        floorList.forEach { floorBean ->
            val floorViewList = ArrayList<View>()
            FloorViewFactory.createTextFloor(requireContext(), floorBean)?.let {
                layoutBinding.scrollerLayout.addView(it.root)
                floorViewList.add(it.root)
            }
            FloorViewFactory.createImageFloor(requireContext(), floorBean)?.let {
                layoutBinding.scrollerLayout.addView(it.root)
                floorViewList.add(it.root)
            }
            if (floorBean.type == FloorBean.FloorType.WEB_URL.type ||
                floorBean.type == FloorBean.FloorType.CATEGORY.type
            ) {
                FloorViewFactory.createRecyclerFloor(requireContext(), floorBean, true)
                    ?.let {
                        layoutBinding.scrollerLayout.addView(it.root)
                        floorViewList.add(it.root)
                    }
                addTabLayout(floorBean)
            } else if (floorBean.type == FloorBean.FloorType.PRODUCT.type ||
                floorBean.type == FloorBean.FloorType.PRODUCT_RECOMMEND.type ||
                floorBean.type == FloorBean.FloorType.PRODUCT_RECOMMEND_NEW.type
            ) {

                val productRecyclerBinding =
                    FloorViewFactory.createMoreFloor(requireContext(), floorBean)
                // A tab floor appears only when there is more than one detail. Each selection
                // restarts paging and replaces the product list.
                if (floorBean.details.size > 1) {
                    val tabFloor = FloorViewFactory.createTabFloor(
                        requireContext(),
                        floorBean, styleColor = "#000000"
                    )
                    layoutBinding.scrollerLayout.addView(tabFloor.root)
                    floorViewList.add(tabFloor.root)
                    tabFloor.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // Resetting the page tag to 0 makes loadFloorProducts request page 1.
                            productRecyclerBinding.recyclerView.tag = 0
                            loadFloorProducts(
                                tab?.tag as FloorBean,
                                productRecyclerBinding,
                                false
                            )
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }

                    })
                }

                // The title reloads the floor last loaded into this binding, which
                // loadFloorProducts keeps on the title's tag, and appends the next page.
                productRecyclerBinding.titleText.setOnClickListener { view ->
                    productRecyclerBinding.setEnabled(true)
                    loadFloorProducts(
                        productRecyclerBinding.titleText.tag as FloorBean,
                        productRecyclerBinding,
                        true
                    )
                }
                layoutBinding.scrollerLayout.addView(productRecyclerBinding.root)
                floorViewList.add(productRecyclerBinding.root)

                // The first load uses the first detail if there is one, otherwise the floor
                // itself, and replaces any items.
                loadFloorProducts(
                    if (floorBean.details.isNotEmpty()) floorBean.details[0] else floorBean,
                    productRecyclerBinding, false
                )
                addTabLayout(floorBean)
            } else if (floorBean.type == FloorBean.FloorType.NAVIGATION_FLOAT.type ||
                floorBean.type == FloorBean.FloorType.NAVIGATION.type
            ) {
                if (floorBean.details.isNotEmpty())
                    addFloorViews(floorBean.details)
                addTabLayout(floorBean)
            } else if (floorBean.type == FloorBean.FloorType.FLASH_SALE.type) {
                val product = FloorViewFactory.createFlashSale(
                    requireContext(),
                    floorBean, layoutBinding.scrollerLayout
                )
                layoutBinding.scrollerLayout.addView(product.root)
                // The divider is added to the scroller but not to floorViewList, so tab scrolling
                // lands on the flash-sale view itself.
                layoutBinding.scrollerLayout.addView(FloorViewFactory.createDivider(requireContext()).root)
                floorViewList.add(product.root)
            } else if (floorBean.type == FloorBean.FloorType.MUTI_PRODUCT.type) {
                // If building this floor throws, the error is logged and the floor is skipped; the
                // other floors still render.
                try {
                    val product = FloorViewFactory.createTenTypeFloor(
                        requireContext(),
                        floorBean, layoutBinding.scrollerLayout
                    )
                    layoutBinding.scrollerLayout.addView(product.root)
                    floorViewList.add(product.root)
                } catch (e: Exception) {
                    MLog.logError("floor data error")
                }
            } else if (floorBean.type == FloorBean.FloorType.FLOOR_VIDEO.type) {
                FloorViewFactory.createVideoFloor(requireContext(), floorBean)
                    ?.let {
                        // Kept so onPause and onResume can control playback.
                        videoBindings.add(it)
                        layoutBinding.scrollerLayout.addView(it.root)
                        floorViewList.add(it.root)
                    }
            }

            // Added even when empty, so each index still matches the floor's index in floorList
            // and therefore its tab position.
            tabLayoutFloorList.add(floorViewList)
        }
        if (tabLayout != null)
            tabFloorViews[tabLayout] = tabLayoutFloorList
    }

    /**
     * Smoothly scrolls to the first view of the tab's floor. A null tab, an unregistered strip, a
     * position past the list, a floor with no views, or an active drag all leave the scroll where
     * it is.
     */
    fun scrollToTabContent(tabLayout: TabLayout, tab: TabLayout.Tab?) {
        if (null != tab) {
            val tabLayoutFloorList = if (tabFloorViews.containsKey(tabLayout))
                tabFloorViews[tabLayout]
            else emptyList()
            if (tab.position < tabLayoutFloorList!!.size) {
                if (tabLayoutFloorList[tab.position].size > 0 && !userScrolling)
                    layoutBinding.scrollerLayout.smoothScrollToChild(tabLayoutFloorList[tab.position][0])
            }
        }
    }

    /**
     * A PRODUCT floor with a non-zero detailId or objectId loads through getFloorProducts using
     * those ids. Every other floor goes to getHomeRecommendForApp with category, member, cookie
     * and, for PRODUCT_RECOMMEND_NEW, filterType 1.
     */
    fun loadFloorProducts(
        floorBean: FloorBean, productRecyclerBinding: BooleanStateBinding,
        appendData: Boolean
    ) {
        val params = ApiParams()
        val id = floorBean.detailId != 0 || floorBean.objectId != 0
        if (floorBean.type == FloorBean.FloorType.PRODUCT.type && id) {
            params.put("detailId", floorBean.detailId)
            params.put("objectId", floorBean.objectId)
        } else {
            params.put("categoryId", floorBean.categoryId)
            if (MyApplication.getInstance().isLoggedIn) {
                params.put("memberId", MyApplication.getInstance().memberId)
            }
            params.put("cookieId", AppUtils.getCookieId(requireContext()))

            if (floorBean.type == FloorBean.FloorType.PRODUCT_RECOMMEND_NEW.type) {
                params.put("filterType", 1)
            }
        }

        params.put("websiteId", appSession.websiteId)
        params.put("languageCode", appSession.language.lang)
        params.put("deviceType", 4)

        // The recycler view's tag holds the last loaded page number
        val pageNo =
            if (productRecyclerBinding.recyclerView.tag == 0) 1 else productRecyclerBinding.recyclerView.tag as Int + 1
        params.put("pageNo", pageNo)
        // Pages are 20 items; the success handler compares against this size.
        params.put("pageSize", 20)
        params.put("returnNum", 20)
        params.put("priceUnit", appSession.currency.currencyName)
        // Remembered here so the next title click continues paging this same floor.
        productRecyclerBinding.titleText.tag = floorBean
        subscribeWithLifecycle(
            if (floorBean.type == FloorBean.FloorType.PRODUCT.type
                && id
            )
                RetrofitClient.getInstance().createService().getFloorProducts(params)
            else
                RetrofitClient.getInstance().createService().getHomeRecommendForApp(params),
            object : ApiCallback() {
                override fun onFailure(e: HttpException) {
                    // On failure the enabled state is cleared and the page tag is left as it was.
                    productRecyclerBinding.setEnabled(false)
                }

                override fun onSuccess(json: JSONObject?) {
                    // Both states are cleared first. Visibility comes back only when exactly 20
                    // items arrive: a full page of 20 shows it, while 13 items leave it hidden.
                    productRecyclerBinding.setEnabled(false)
                    productRecyclerBinding.setVisible(false)
                    json?.let {
                        val response =
                            JSON.parseObject(it.toJSONString(), object :
                                TypeReference<BaseListResponse<NewMainProductBean>>() {})
                        val list = response.list
                        if (null != list) {
                            productRecyclerBinding.setVisible(list.size == 20)
                            // Appending keeps the scroll position; replacing resets it to the top.
                            if (appendData) {
                                val floorAdapter =
                                    productRecyclerBinding.recyclerView.adapter as HeaderFooterAdapter<NewMainProductBean>
                                floorAdapter.addItems(list)
                            } else {
                                val floorAdapter =
                                    productRecyclerBinding.recyclerView.adapter as HeaderFooterAdapter<NewMainProductBean>
                                floorAdapter.setItems(list)
                                productRecyclerBinding.recyclerView.scrollToPosition(0)
                            }
                        }

                        productRecyclerBinding.recyclerView.tag = pageNo
                    }
                }
            })
    }

    /**
     * Left empty: floors load through loadFloors, not through page-based loading.
     */
    override fun loadData(page: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_home_item, null, false
        )
        // The cast throws if fragment_home_item's generated binding is not a
        // ConsecutiveScrollerBinding.
        layoutBinding = binding as ConsecutiveScrollerBinding
        return layoutBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews.
        EventBus2.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(eventBean: EventMessageBean) {
        // A login reloads the floors so the request now includes memberId.
        if (eventBean.type == EventMessageBean.MessageType.LOGIN_SUCCESS.ordinal) {
            loadFloors()
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoBindings.size > 0) {
            videoBindings.forEach {
                // Each video is handled in its own try, so one failure does not stop the others.
                try {
                    it.mVideo.pause()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoBindings.size > 0) {
            videoBindings.forEach {
                try {
                    it.mVideo.start()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * At the top, it shows the spinner after 500 ms and reloads. Anywhere else it only scrolls to
     * the top, and the caller must call again to reload.
     */
    fun refreshWithDelay() {
        if (layoutBinding.scrollerLayout.isScrollTop()) {
            layoutBinding.refreshLayout.postDelayed({
                layoutBinding.refreshLayout.isRefreshing = true
                loadFloors()
            }, 500)
        } else {
            scrollToFloorTop()
        }
    }
}
