/*
 * Shows a promotional themed page that the server describes as a list of floors. initViews reads
 * the customUrl and featureId extras and calls loadThematic. The response sets the title and is
 * passed to renderFloors, which stacks each floor's views into the vertical scroller and starts
 * product loads through loadFloorProducts. Each product floor keeps its last loaded page number in
 * its RecyclerView tag and the floor being paged in its title view's tag, and the load-more, retry
 * and sub-tab listeners read these to continue or restart paging. Top tabs and sectionViews are
 * filled in the same order, so a tab's position indexes sectionViews for both tab clicks and
 * scroll syncing.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.BooleanStateBinding
import app.binding.WhatsAppBinding
import app.util.FloorViewFactory
import app.util.AppUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.talvero.store.R
import com.talvero.store.adapter.ProductGridAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.DiyThematicBean
import com.talvero.store.model.FloorBean
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import kotlin.jvm.internal.Ref
import network.RetrofitClient

class DiyThematicActivity : BaseActivity2(), View.OnClickListener {

    /**
     * Assigned in initViews before loadThematic runs; every later method reaches the scroller and
     * tab bar through it.
     */
    lateinit var layoutBinding: WhatsAppBinding

    /**
     * Set when the scroller reports state 1 and cleared once it reports 0. While it is true,
     * onTabSelected does not scroll, so the tab that syncTabWithScroll selects does not move the
     * page again.
     */
    private var isUserScrolling = false
    /**
     * One entry per top tab, in tab order, holding the views built for that floor. Dividers are
     * never added, and an entry may be empty.
     */
    private var sectionViews = ArrayList<List<View>>()

    /**
     * Both default to empty and are sent unchanged in the feature request when start was given
     * null for them.
     */
    private var featureId: String = ""
    private var customUrl: String = ""

    override fun initViews() {
        if (intent.hasExtra("customUrl")) customUrl = intent.getStringExtra("customUrl").toString()
        if (intent.hasExtra("featureId")) featureId = intent.getStringExtra("featureId").toString()

        layoutBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_diy_thematic) as WhatsAppBinding
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        // The fourth callback argument is the scroll state that syncTabWithScroll reads.
        layoutBinding.scrollerLayout.setOnVerticalScrollChangeListener { view, i, i2, i3 ->
            syncTabWithScroll(view, i, i2, i3)
        }
        layoutBinding.setWhatsAppUrl(AppConfig.whatsAppUrl)
        layoutBinding.titleBar.container.background = null

        loadThematic()
    }

    /**
     * Returns a seven-character colour string or black. Input shorter than 7 gives "#000000". With
     * a comma, the first part wins if it has exactly 7 characters, so "#ff0000,#00ff00" gives
     * "#ff0000". Otherwise anything not exactly 7 long, such as "#ff0000ff", falls back to black.
     * Characters are not checked, only length.
     */
    fun normalizeColor(color: String): String {
        if (color.length < 7) return "#000000"
        if (color.contains(",", true)) {
            val split = color.split(",")
            if (split[0].length == 7) return split[0]
        }
        if (color.length != 7) return "#000000"
        return color
    }

    /**
     * Opens the URI held in the clicked button's tag with an ACTION_VIEW intent; any other view id
     * is ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_whatsapp) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(v.tag.toString())
            startActivity(intent)
        }
    }

    /**
     * Fetches the feature description once. On success the JSON is mapped to DiyThematicBean, the
     * title is set, and every floor is rendered with the normalised style colour. On failure only
     * a toast is shown, so the page stays empty.
     */
    fun loadThematic() {
        showLoadingDialog()

        val apiParams = ApiParams()
        apiParams.put("featureId", featureId)
        apiParams.put("customUrl", customUrl)
        apiParams.put("languageCode", app.getLanguage().lang)
        apiParams.put("websiteId", app.getWebsiteId())
        apiParams.put("deviceType", 4)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPromotionFeature(apiParams), object: ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                if (data != null) {
                    // The fastjson object is serialised back to text so that Gson can map it onto
                    // the bean.
                    val diyThematicBean = Gson().fromJson(data.toJSONString(), DiyThematicBean::class.java)
                    if (diyThematicBean != null) {
                        layoutBinding.titleBar.setCenterText(diyThematicBean.feature.featureTitle)
                        renderFloors(diyThematicBean.floorList, normalizeColor(diyThematicBean.feature.styleColor))
                    }
                }
            }

            override fun onFailure(e: HttpException) {
                showToast(R.string.FAILED)
                dismissDialog()
            }
        })
    }

    /**
     * Requests the next page of products for one floor and puts them into that floor's grid. The
     * floor type picks both the parameters and the endpoint. With append false the grid is
     * replaced and a loading dialog is shown. With append true the items are added with no dialog.
     */
    fun loadFloorProducts(floorBean: FloorBean, binding: BooleanStateBinding, append: Boolean = false) {
        if (!append) showLoadingDialog()

        val params = ApiParams()
        // Precondition: the RecyclerView tag must already hold an Int page number (0 before the
        // first page), or this cast throws. With a tag of 2, page 3 is requested.
        var pageIndex = binding.recyclerView.tag as Int
        pageIndex += 1

        // Type 11 floors load their products from a URL-configured search
        if (floorBean.type == 11) {
            params.put("sop.urlSettings", floorBean.url)
            params.put("sop.websiteId", app.getWebsiteId())
            params.put("sop.languageCode", app.getLanguage().lang)
            params.put("sop.pageNo", pageIndex)
            params.put("sop.pageSize", floorBean.pageSize)
            params.put("sop.priceUnit", app.getCurrency().currencyName)
        } else {
            if (floorBean.type == FloorBean.FloorType.PRODUCT.type) {
                params.put("groupId", floorBean.groupId)
            } else {
                params.put("categoryId", floorBean.categoryId)
                if (MyApplication.getInstance().isLoggedIn) {
                    params.put("memberId", MyApplication.getInstance().getMemberId())
                }
                params.put("cookieId", AppUtils.getCookieId(this))
                if (floorBean.type == FloorBean.FloorType.PRODUCT_RECOMMEND_NEW.type) {
                    params.put("filterType", 1)
                }
            }
            params.put("websiteId", app.getWebsiteId())
            params.put("languageCode", app.getLanguage().lang)
            params.put("deviceType", 4)
            params.put("pageNo", pageIndex)
            params.put("pageSize", floorBean.pageSize)
            params.put("returnNum", floorBean.pageSize)
            params.put("priceUnit", app.getCurrency().currencyName)
        }

        // Records which floor or sub-floor this grid is now paging, so load-more and retry
        // continue with the same one.
        binding.titleText.tag = floorBean
        // Default endpoint; PRODUCT floors and type 11 floors switch to their own endpoints below.
        var observable = RetrofitClient.getInstance().createService().getHomeRecommendForApp(params)
        if (floorBean.type == FloorBean.FloorType.PRODUCT.type) {
            observable = RetrofitClient.getInstance().createService().getFeatureProducts(params)
        } else if (floorBean.type == 11) {
            observable = RetrofitClient.getInstance().createService().getSopProductsSearch(params)
        }

        subscribeWithLifecycle(observable, object: ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                // Loading state and more-button are reset first; updateProductList sets visibility
                // again when a list arrives.
                binding.setEnabled(false)
                binding.setVisible(false)
                if (data == null) return
                if (floorBean.type == 11) {
                    // Type 11 replies nest the items as a JSON text under
                    // listProductResults.results, which is parsed separately.
                    val listProductResults = data.getJSONObject("listProductResults")
                    if (listProductResults != null) {
                        val results = listProductResults.getString("results")
                        if (results != null) {
                            val newArray: List<NewMainProductBean>? = JSON.parseArray(results, NewMainProductBean::class.java)
                            if (newArray != null) {
                                updateProductList(floorBean, binding, append, newArray)
                            }
                        }
                    }
                } else {
                    val response =
                        JSON.parseObject<BaseListResponse<NewMainProductBean>>(data.toJSONString(), ProductListTypeReference())
                    val productList = response?.list
                    if (productList != null) {
                        updateProductList(floorBean, binding, append, productList)
                    }
                }
                // The page number is stored only here, so after a failure the tag is unchanged and
                // a retry asks for the same page. A missing type 11 result still advances it.
                binding.recyclerView.tag = pageIndex
            }

            // Only the loading state is cleared; the more-button and the tag keep their previous
            // values.
            override fun onFailure(e: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
                binding.setEnabled(false)
            }
        })
    }

    /**
     * Shows or hides the more-button and footer by page fullness. With pageSize 20, receiving 20
     * items suggests more may exist, so both show. Receiving 12 hides both.
     */
    private fun updateProductList(
        floorBean: FloorBean,
        binding: BooleanStateBinding,
        append: Boolean,
        products: List<NewMainProductBean>
    ) {
        val loadMore = products.size >= floorBean.pageSize
        binding.setVisible(loadMore)

        val footerLayout = (binding.recyclerView.adapter as ProductGridAdapter).footerLayout
        footerLayout?.visibility = if (products.size >= floorBean.pageSize) View.VISIBLE else View.GONE

        if (append) {
            @Suppress("UNCHECKED_CAST")
            (binding.recyclerView.adapter as HeaderFooterAdapter<NewMainProductBean>).addItems(products)
        } else {
            @Suppress("UNCHECKED_CAST")
            (binding.recyclerView.adapter as HeaderFooterAdapter<NewMainProductBean>).setItems(products)
            // A replaced list starts from its first item.
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Shows the top tab bar in the style colour, black for unselected text, and routes selections
     * to onTabSelected.
     */
    fun setupTabs(styleColor: String) {
        layoutBinding.tabLayout.visibility = View.VISIBLE
        layoutBinding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(styleColor))
        layoutBinding.tabLayout.setTabTextColors(Color.BLACK, Color.parseColor(styleColor))
        layoutBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                this@DiyThematicActivity.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Reselecting a tab scrolls to its section again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                this@DiyThematicActivity.onTabSelected(tab)
            }
        })
    }

    /**
     * Builds every floor's views in list order, collecting one view group per navigable floor for
     * the top tabs.
     */
    fun renderFloors(floorList: List<FloorBean>, styleColor: String) {
        // Blanks the first floor's name when a type 1 or 2 floor has no details, image URL or
        // image size. The catch also absorbs the failure of an empty list.
        try {
            val floorBean = floorList[0]
            if (floorBean.type == 1 || floorBean.type == 2) {
                if (floorBean.details.isEmpty() && floorBean.imageUrl.isEmpty() && floorBean.imageSize.isEmpty()) {
                    floorBean.name = ""
                }
            }
        } catch (_: Exception) {
        }

        val naviFloors = floorList.filter { it.isNav == 1 }
        // Top tabs appear only when at least two floors are navigable.
        val showNaviFloors = naviFloors.size > 1
        if (showNaviFloors) {
            setupTabs(styleColor)
        }

        floorList.forEach { floor ->
            val floors = ArrayList<View>()
            var bindingView: ViewDataBinding? = FloorViewFactory.createTextFloor(this, floor)
            if (bindingView != null) {
                layoutBinding.scrollerLayout.addView(bindingView.root)
                floors.add(bindingView.root)
            }

            bindingView = FloorViewFactory.createImageFloor(this, floor)
            if (bindingView != null) {
                layoutBinding.scrollerLayout.addView(bindingView.root)
                floors.add(bindingView.root)
            }

            if (floor.type == FloorBean.FloorType.WEB_URL.type || floor.type == FloorBean.FloorType.CATEGORY.type) {
                bindingView = FloorViewFactory.createRecyclerFloor(this, floor, false)
                if (bindingView != null) {
                    layoutBinding.scrollerLayout.addView(bindingView.root)
                    floors.add(bindingView.root)
                }

                // A divider follows the grid when the floor has a name, image or details. It is
                // not added to floors, so tabs never scroll to it.
                if (floor.name.isNotBlank() || floor.imageUrl.isNotBlank() || floor.details.isNotEmpty()) {
                    bindingView = FloorViewFactory.createDivider(this)
                    layoutBinding.scrollerLayout.addView(bindingView.root)
                }
            } else if (floor.type == FloorBean.FloorType.PRODUCT.type || floor.type == FloorBean.FloorType.PRODUCT_RECOMMEND.type || floor.type == FloorBean.FloorType.PRODUCT_RECOMMEND_NEW.type) {
                // The binding is wrapped in a shared reference so the load-more, retry and sub-tab
                // listeners all reach the same grid.
                val productBinding = Ref.ObjectRef<BooleanStateBinding>()
                productBinding.element = FloorViewFactory.createMoreFloor(this, floor) as BooleanStateBinding
                // Each sub-floor is changed in place to use the parent floor's page size for its
                // requests.
                floor.details = floor.details.map { it.apply { pageSize = floor.pageSize } }
                // A sub-tab bar is added only with two or more sub-floors; selecting one reloads
                // the grid through TabSelectedLoader.
                if (floor.details.size > 1) {
                    val tabBinding = FloorViewFactory.createTabFloor(this, floor, styleColor)
                    layoutBinding.scrollerLayout.addView(tabBinding.root)
                    floors.add(tabBinding.root)
                    tabBinding.tabLayout.addOnTabSelectedListener(TabSelectedLoader(productBinding, this))
                }

                val binding2 = productBinding.element
                binding2.titleText.setOnClickListener { onLoadMoreClicked(productBinding, it) }
                layoutBinding.scrollerLayout.addView(binding2.root)
                floors.add(binding2.root)
                (binding2.recyclerView.adapter as ProductGridAdapter).footerLayout?.setOnClickListener { onRetryClicked(productBinding, it) }
                // The first load uses the first sub-floor when any exist, otherwise the floor
                // itself.
                loadFloorProducts(if (floor.details.isNotEmpty()) floor.details[0] else floor, binding2, false)
            } else if (floor.type == FloorBean.FloorType.FLASH_SALE.type) {
                val saleBinding = FloorViewFactory.createFlashSale(this, floor, layoutBinding.scrollerLayout)
                layoutBinding.scrollerLayout.addView(saleBinding.root)
                bindingView = FloorViewFactory.createDivider(this)
                layoutBinding.scrollerLayout.addView(bindingView.root)
                floors.add(saleBinding.root)
            }

            // Adding the tab and the view group together keeps tab position equal to the
            // sectionViews index.
            if (showNaviFloors && floor.isNav == 1) {
                val tab = layoutBinding.tabLayout.newTab().setText(floor.name)
                layoutBinding.tabLayout.addTab(tab)
                sectionViews.add(floors)
            }
        }
    }

    /**
     * Scrolls to the first view of the tapped tab's section. Out-of-range positions, empty
     * sections and scroll-driven selections are ignored.
     */
    fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        if (tab.position >= sectionViews.size) return
        if (!isUserScrolling && sectionViews[tab.position].isNotEmpty()) {
            layoutBinding.scrollerLayout.scrollToChild(sectionViews[tab.position][0])
        }
    }

    // Selects the tab of the first visible section once a user-started scroll comes to rest
    private fun syncTabWithScroll(view: View, i: Int, i2: Int, i3: Int) {
        // State 1 marks a scroll the user has started.
        if (i3 == 1) isUserScrolling = true

        // Syncing happens only when the scroll comes to rest after such a start.
        if (isUserScrolling && i3 == 0) {
            var currentIndex = -1
            val currentView: View = layoutBinding.scrollerLayout.findFirstVisibleView()
            // Finds the section that owns the first visible view; if none does, the tab selection
            // is left unchanged.
            sectionViews.forEachIndexed { index, views ->
                if (views.contains(currentView)) {
                    currentIndex = index
                }
            }

            if (currentIndex != -1) {
                layoutBinding.tabLayout.getTabAt(currentIndex)?.select()
            }
            // Cleared only after select(), so the guard in onTabSelected still stops that
            // programmatic selection from scrolling.
            isUserScrolling = false
        }
    }

    /**
     * Marks the grid as loading and appends the next page of the floor last recorded in the title
     * tag.
     */
    private fun onLoadMoreClicked(binding: Ref.ObjectRef<BooleanStateBinding>, view: View) {
        binding.element.setEnabled(true)
        val floor: FloorBean = binding.element.titleText.tag as FloorBean
        loadFloorProducts(floor, binding.element, true)
    }

    /**
     * Reloads that floor. Once any page has loaded (tag above 0), the result is appended.
     * Otherwise the first page replaces the list.
     */
    private fun onRetryClicked(binding: Ref.ObjectRef<BooleanStateBinding>, view: View) {
        val floor: FloorBean = binding.element.titleText.tag as FloorBean
        loadFloorProducts(floor, binding.element, (binding.element.recyclerView.tag as Int) > 0)
    }

    companion object {

        private val eventPrefix = "eventd/"

        fun getEventPrefix(): String {
            return eventPrefix
        }

        /**
         * NEW_TASK allows a start from a non-activity context. Null arguments add no extra,
         * leaving the activity's empty defaults.
         */
        fun start(context: Context, customUrl: String? = null, featureId: String? = null) {
            val starter = Intent(context, DiyThematicActivity::class.java)
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            customUrl?.let { starter.putExtra("customUrl", it) }
            featureId?.let { starter.putExtra("featureId", it) }
            context.startActivity(starter)
        }
    }
}
