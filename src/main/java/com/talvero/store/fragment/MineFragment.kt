/*
 * Drives the account tab: a collapsing header with member details, three grouped shortcut menus
 * with badge counts, and an endless product list below. The product list is seeded from the cart.
 * fetchCartItems loads the cart entries, and onCartLoaded then either pages through their product
 * ids twenty at a time with getProductDetail or falls back to paged recommendations with request;
 * onLoadMore picks the same way. Both list paths share pageNo, which decides whether a page
 * replaces or appends and advances only on success. Badges come from several member requests plus
 * an event-bus message, each writing into menuGroups by fixed group and child position.
 * refreshMineData reruns the member requests on resume and whenever the fragment is shown again.
 */
package com.talvero.store.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.appindexing.FirebaseAppIndex
import com.talvero.store.R
import com.talvero.store.activity.AddressListActivity
import com.talvero.store.activity.InviteFriendsActivity
import com.talvero.store.activity.LoginActivity
import com.talvero.store.activity.MPointsActivity
import com.talvero.store.activity.MemberPrivilegeActivity
import com.talvero.store.activity.MessageCenterActivity
import com.talvero.store.activity.MyMarkedFeedActivity
import com.talvero.store.activity.MyMembershipActivity
import com.talvero.store.activity.SettingActivity
import com.talvero.store.activity.ViewPagerActivity
import com.talvero.store.activity.WishListActivity
import com.talvero.store.activity.me.HistoryActivity
import com.talvero.store.activity.me.NewMyOrderActivity
import com.talvero.store.activity.me.support.SupportCenterActivity
import com.talvero.store.adapter.ProductListAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.FunctionBean
import com.talvero.store.model.MPointsForPointBean
import com.talvero.store.model.MemberInfoBean
import com.talvero.store.model.MemberLevelBean
import com.talvero.store.model.MemberPointsInfoBean
import com.talvero.store.model.MineMsgCountBean
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.model.OrderQuantityBean
import com.talvero.store.net.exception.HttpException
import app.binding.AbstractPrivilegeBinding
import app.binding.FunctionListBinding
import app.binding.MemberLevelFragmentBinding
import app.util.AppUtils
import app.util.PrefsHelper
import callback.ApiCallback
import network.RetrofitClient
import task.TaskRunner
import response.ApiResult
import cart.CartItem
import cart.CartQuery
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MineFragment : BaseFragment(), View.OnClickListener, com.github.jdsjlzx.interfaces.OnLoadMoreListener {

    /**
     * Binding for fragment_mine, assigned in onCreateView; initViews and every network callback
     * reach views through it, so a read before onCreateView throws.
     */
    lateinit var layoutBinding: MemberLevelFragmentBinding
    /**
     * Page counter shared by the recommendation and cart-product paths: a success at 1 replaces
     * the list, later ones append, and each success adds one; refresh puts it back to 1.
     */
    var pageNo = 1
    /**
     * Adapter over menuGroups, so row positions 0, 1 and 2 are the three groups that the badge
     * updaters rebind with notifyItemChanged.
     */
    lateinit var functionAdapter: HeaderFooterAdapter<FunctionBean>
    /**
     * Header opacity from 0 to 255, recomputed on each app bar offset change and written to the
     * right-side background.
     */
    var toolbarAlpha = 0
    /**
     * Absolute app bar offsets bounding the fade: up to 50 the header stays clear with white text,
     * past 150 it is opaque with black text, and it changes linearly in between.
     */
    val fadeStartOffset = 50
    val fadeEndOffset = 150
    /**
     * Size of a recommendation page and the most product ids put in one cart batch; it is also the
     * count passed to refreshComplete after each load.
     */
    val pageSize = 20

    /**
     * The three menu groups built in initViews; badge updaters reach into them by group and child
     * position, so those positions must follow the construction order.
     */
    val menuGroups = ArrayList<FunctionBean>()
    lateinit var recommendAdapter: ProductListAdapter
    /**
     * Cart entries from the latest load; a nonzero size sends onLoadMore down the cart-product
     * path and sets the total the list must reach before load-more stops.
     */
    var cartItems = ArrayList<CartItem>()
        private set
    /**
     * Cart product ids not requested yet; getProductDetail removes each batch it sends, so this
     * shrinks toward empty as pages load.
     */
    private val cartProductIds = ArrayList<String>()

    /**
     * Loads one page of home recommendations for pageNo, adding memberId only for a logged-in
     * user; the cookie id, language and currency go with every request.
     */
    private fun request() {
        val params = ApiParams()
        if (MyApplication.getInstance().isLoggedIn) {
            params.put("memberId", MyApplication.getInstance().memberId)
        }
        params["cookieId"] = AppUtils.getCookieId(context)
        params["websiteId"] = 1
        params["languageCode"] = MyApplication.getInstance().language2.lang
        params["pageNo"] = pageNo
        params["returnNum"] = pageSize
        params["deviceType"] = "4"
        params["priceUnit"] = MyApplication.getInstance().currency.currencyName
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getHomeRecommendForApp(params),
            object : ApiCallback() {
                // Only the spinners stop here; pageNo stays put, so the next load-more asks for
                // the same page again.
                override fun onError(ex: HttpException) {
                    layoutBinding.refreshLayout.setRefreshing(false)
                    layoutBinding.lRecyclerView.refreshComplete(pageSize)
                }

                override fun onSuccess(data: JSONObject) {

                    val bean: BaseListResponse<NewMainProductBean> = JSON.parseObject(
                        data.toJSONString(),
                        RecommendTypeReference()
                    )

                    if (bean.list != null) {
                        // A short page ends paging: 13 items against a page size of 20 sets
                        // no-more, while a full 20 keeps load-more active.
                        layoutBinding.lRecyclerView.setNoMore(bean.list!!.size < pageSize)
                        if (pageNo == 1) {
                            recommendAdapter.replaceAll(bean.list)
                        } else {
                            recommendAdapter.addAll(bean.list)
                        }
                    }
                    layoutBinding.refreshLayout.setRefreshing(false)
                    layoutBinding.lRecyclerView.refreshComplete(pageSize)
                    // Advanced after every successful response, including one whose list is null.
                    ++pageNo

                }
            })
    }

    /**
     * Starts the cart load with an empty filter; the result arrives in onCartLoaded, which chooses
     * the product source for the list.
     */
    private fun fetchCartItems() {
        val cartQuery = CartQuery.create(emptyList())

        TaskRunner.getInstance().execute(cartQuery, 500) { apiResult -> onCartLoaded(apiResult) }
    }

    /**
     * Chooses the list source. Cart entries with product ids lead to getProductDetail, and the
     * entries are handed to the adapter; an empty cart leads to request. Any error also leads to
     * request, even when data came back as well. Null data without an error loads nothing.
     */
    private fun onCartLoaded(it: ApiResult<List<CartItem>?>) {
        it.data?.let { data ->
            cartItems = data as ArrayList<CartItem>
            cartItems.forEach {
                // Ids are appended rather than replaced, which is why refresh clears this list
                // before loading the cart again.
                cartProductIds.add(it.productId)
            }

            if (cartProductIds.isNotEmpty()) {
                getProductDetail()
                recommendAdapter.emasArr = cartItems
            } else {
                request()
            }
        }
        if (it.error != null) {
            request()
        }
    }

    /**
     * Pull-to-refresh handler: resets paging and both cart lists, reloads the cart (which restarts
     * the product list from page 1) and reruns the member requests.
     */
    private fun refresh() {
        pageNo = 1
        cartItems.clear()
        cartProductIds.clear()
        fetchCartItems()
        refreshMineData()
    }

    /**
     * Sets a drag callback on the app bar behavior whose canDrag answers true for every gesture.
     * The casts throw if the layout params are not CoordinatorLayout params or the behavior is not
     * an AppBarLayout.Behavior.
     */
    private fun disableAppBarDrag() {
        val appBarLayout = layoutBinding.appBar
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true;
            }
        });
    }

    // Sends the next batch of at most 20 stored product ids as one comma-separated request
    private fun getProductDetail() {
        // Takes ids in list order up to index 19: with 25 stored ids, this batch gets the first 20
        // and the next call gets the last 5.
        val pids = ArrayList<String>()
        cartProductIds.forEachIndexed { index, s ->
            if (index < pageSize) {
                pids.add(s)
            }
        }
        var containProductIds = ""
        // Joins the batch with commas and no trailing comma, so a, b and c become a,b,c.
        pids.forEachIndexed { index, s ->
            containProductIds = if (index == pids.size - 1) {
                containProductIds + s
            } else {
                "$containProductIds$s,"
            }
        }
        // removeAll drops every stored copy of a sent id, so a duplicate further down the list is
        // never requested on its own.
        cartProductIds.removeAll(pids)
        getApiProductIdsData(containProductIds)
    }

    /**
     * Requests products for a comma-separated id list, with the same language, currency and device
     * values as request plus an activate flag.
     */
    private fun getApiProductIdsData(productIds: String) {
        val params = ApiParams()
        params.put("productIds", productIds)
        params["websiteId"] = 1
        params["languageCode"] = MyApplication.getInstance().language2.lang
        params.put("activate", 1)
        params["deviceType"] = "4"
        params["priceUnit"] = MyApplication.getInstance().currency.currencyName
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getProductsByIds(params),
            object : ApiCallback() {
                override fun onError(ex: HttpException) {
                    layoutBinding.refreshLayout.setRefreshing(false)
                    layoutBinding.lRecyclerView.refreshComplete(pageSize)
                }

                override fun onSuccess(data: JSONObject) {
                    val bean: BaseListResponse<NewMainProductBean> = JSON.parseObject(
                        data.toJSONString(),
                        ProductIdsTypeReference()
                    )

                    bean.list?.let {
                        if (pageNo == 1) {
                            recommendAdapter.replaceAll(bean.list)
                        } else {
                            recommendAdapter.addAll(bean.list)
                        }
                        // Paging stops once the adapter holds at least as many products as there
                        // are cart entries. With 25 entries and one product per id, 20 after the
                        // first batch keeps it going and 25 after the second stops it.
                        layoutBinding.lRecyclerView.setNoMore(recommendAdapter.getItems().size >= cartItems.size)
                    }
                    layoutBinding.refreshLayout.setRefreshing(false)
                    layoutBinding.lRecyclerView.refreshComplete(pageSize)
                    ++pageNo
                }
            })

    }

    /**
     * Fetches the member record and copies its display name, invite code, sex and birthday into
     * the application object; with no member object, it blanks the name shown.
     */
    fun getUserInformation() {
        val params = ApiParams()
        params.put("id", app.memberId)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMemberInfo(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                showToast(getString(R.string.FAILED))
            }

            override fun onSuccess(data: JSONObject?) {
                val member = data?.getJSONObject("member")
                if (member != null) {
                    val bean = JSON.toJavaObject(data?.getJSONObject("member"), MemberInfoBean::class.java)
                    // A state of 0 shows the inactive-login message and clears the app index and
                    // the user_info preferences, yet the fields below are still applied.
                    if (bean.memberUserState == 0) {
                        showToast(getString(R.string.LOGIN_INACTIVE))
                        FirebaseAppIndex.getInstance(context).removeAll()
                        PrefsHelper(
                            context,
                            "user_info",
                            4
                        ).clear()
                    }

                    // Display name rule: the contact if anything besides pipe characters remains,
                    // else the email text before the first @, else empty.
                    val account =
                        if (bean.memberContact.replace("|", "").isNotBlank()) bean.memberContact else if (bean.memberEmail.isNotBlank()) bean.memberEmail.split(
                            "@"
                        )[0] else ""
                    app.setUserName(account)
                    // Pipes in the stored name show as spaces, so A|B displays as A B.
                    layoutBinding.tvUserName.text =
                        app.userName.replace("|", " ")
                    app.setInviteCode(bean.inviteCode)
                    // Uppercasing first lets both codes and words match in any case: 1 or men
                    // gives 1, 2 or Women gives 2, and anything else gives 0.
                    when (bean.memberSex.uppercase()) {
                        "1", "MEN" -> app.setUserSex(1)
                        "2", "WOMEN" -> app.setUserSex(2)
                        else -> app.setUserSex(0)
                    }

                    app.setMemberBirthday(bean.memberBirthday)
                } else {
                    layoutBinding.tvUserName.text = ""
                }
            }
        })
    }

    fun getMembershipLevel() {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("languageCode", app.language2.lang)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMemberPrivilegeInfo(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                showToast(getString(R.string.FAILED))
            }

            override fun onSuccess(data: JSONObject) {
                val bean = JSON.toJavaObject(data, MemberLevelBean::class.java)
                layoutBinding.setLevelBean(bean)

                // The pager and its dots indicator are rebuilt only when privileges came back;
                // otherwise the previous pager stays. The indicator is attached after the adapter
                // so it picks up the new pages.
                if (bean.privilegeList != null) {
                    layoutBinding.viewPager.adapter =
                        PrivilegePagerAdapter(bean.privilegeList as ArrayList<MemberLevelBean.Privilege>)
                    layoutBinding.dotsIndicator.setViewPager(layoutBinding.viewPager)
                }

            }
        })
    }

    fun getOrderCount() {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("websiteId", 1)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOrdersCountByMemberId(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                showToast(getString(R.string.FAILED))
            }
            override fun onSuccess(data: JSONObject) {
                // countMap is read as a raw string and parsed separately; a missing key skips the
                // badge update.
                val result = data.getString("countMap")
                if (result != null) {
                    val bean = JSON.parseObject(
                        result,
                        OrderQuantityBean::class.java
                    )
                    if (bean != null) {
                        // Group 1 children are pending payment, processing, transit and review, in
                        // construction order. A zero count becomes an empty badge, so 3 unpaid
                        // orders shows 3 and none shows nothing.
                        menuGroups[1].child.run {
                            get(0).unReadNum = if (bean.waitPayCount > 0) bean.waitPayCount.toString() else ""
                            get(1).unReadNum = if (bean.waitShipCount > 0) bean.waitShipCount.toString() else ""
                            get(2).unReadNum = if (bean.waitReceiptCount > 0) bean.waitReceiptCount.toString() else ""
                            get(3).unReadNum = if (bean.waitReviewCount > 0) bean.waitReviewCount.toString() else ""
                        }
                        // Rebinding row 1 rebuilds its child adapter, which is how the new badges
                        // reach the screen.
                        functionAdapter.notifyItemChanged(1)
                    }
                }
            }
        })
    }

    fun getPointsDetail() {
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPointForRegister(), object : ApiCallback() {
            // Failures are ignored, so the header keeps the position 0 and title "0" set in
            // initViews.
            override fun onError(ex: HttpException) {
            }

            override fun onSuccess(data: JSONObject) {
                val bean = JSON.toJavaObject(data, MPointsForPointBean::class.java)
                layoutBinding.setPosition(bean.point)
                layoutBinding.setTitle(app.newGiftPrice)
            }
        })
    }

    fun getPointsInfo() {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("languageCode", app.language2.lang)
        params.put("priceUnit", app.currency.currencyName)
        params.put("websiteId", app.websiteId)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPointInfo(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                showToast(getString(R.string.FAILED))
            }

            override fun onSuccess(data: JSONObject) {
                val bean = JSON.toJavaObject(data, MemberPointsInfoBean::class.java)
                // Child 3 of group 0 is the points entry; its icon text shows the balance.
                menuGroups[0].child[3].iconText = bean.pointInfo.point.toString()
                functionAdapter.notifyItemChanged(0)
            }
        })
    }

    /**
     * Follows the source onCartLoaded picked: any cart entries mean the next id batch, otherwise
     * the next recommendation page.
     */
    override fun onLoadMore() {
        if (cartItems.size > 0) {
            getProductDetail()
        } else {
            request()
        }
    }

    override fun initViews() {
        // Binding defaults shown until getPointsDetail answers.
        layoutBinding.setFragment(this)
        layoutBinding.setPosition(0)
        layoutBinding.setTitle("0")

        // This bus delivers tagged messages to updateSupportCount; the greenrobot bus registered
        // below delivers to onEvent, and onDestroy unregisters both.
        EventBus.getDefault().register(this)

        layoutBinding.refreshLayout.setProgressViewOffset(true, 100, 300)
        layoutBinding.refreshLayout.setColorSchemeResources(R.color.color_black)
        layoutBinding.refreshLayout.setOnRefreshListener {
            refresh()
        }

        // Posted, so the drag callback is set on a later pass of the main thread rather than
        // during view setup.
        layoutBinding.appBar.post {
            disableAppBarDrag()
        }

        layoutBinding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses,
                // so pull-to-refresh is enabled only at full expansion.
                layoutBinding.refreshLayout.setEnabled(i >= 0)
                if (Math.abs(i) <= fadeStartOffset) {
                    toolbarAlpha = 0
                    applyToolbarColor(Color.WHITE)
                } else if (Math.abs(i) > fadeEndOffset) {
                    toolbarAlpha = 255
                    applyToolbarColor(Color.BLACK)
                } else {
                    // Linear ramp with integer math: offset -100 gives (100 - 50) * 255 / 100 =
                    // 127, so rgb is 128 and the text turns mid-gray.
                    toolbarAlpha = (Math.abs(i) - fadeStartOffset) * 255 / (fadeEndOffset - fadeStartOffset)
                    val rgb = 255 - toolbarAlpha
                    applyToolbarColor(Color.argb(255, rgb, rgb, rgb))
                }

                // The same opacity fades in the right-side background.
                layoutBinding.rightLayout.background.alpha = toolbarAlpha

            }
        })

        // Group 0 has no title and no target; its entries require login except recent views. The
        // badge code fixes these positions: 0 follow, 1 likes, 2 favorites, 3 points, 5 coupons.
        menuGroups.add(
            FunctionBean(
                "", 0, null, false,
                arrayListOf(
                    FunctionBean(getString(R.string.KEYNAME_1645601025c1), R.drawable.ic_follow, Intent(context, ViewPagerActivity::class.java).putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.FOLLOW.ordinal), true),
                    FunctionBean(getString(R.string.thing_item_like), R.drawable.ic_thumb_n, Intent(context, MyMarkedFeedActivity::class.java).putExtra("isFavorite", false), true),
                    FunctionBean(getString(R.string.My_Favorites), R.drawable.ic_favorite_n, Intent(context, MyMarkedFeedActivity::class.java).putExtra("isFavorite", true), true),
                    FunctionBean(getString(R.string.KEYNAME_1626670959c1), R.drawable.ic_point, Intent(context, MPointsActivity::class.java), true),
                    FunctionBean(getString(R.string.HOME_TAB_WISHLIST), R.drawable.ic_favorite, Intent(context, WishListActivity::class.java), true),
                    FunctionBean(getString(R.string.ME_MENU_MY_COUPON), R.drawable.ic_coupon, Intent(context, ViewPagerActivity::class.java).putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.COUPON.ordinal), true),
                    FunctionBean("Message", R.drawable.ic_email, Intent(context, MessageCenterActivity::class.java), true),
                    FunctionBean(getString(R.string.str_RecentView), R.drawable.ic_history, Intent(context, HistoryActivity::class.java), false),
                )
            )
        )

        // Group 1 opens all orders with data 0, and each child opens the order list with data 1 to
        // 3, except the review child, which opens the reviews page; getOrderCount relies on this
        // order.
        menuGroups.add(
            FunctionBean(
                getString(R.string.ME_MENU_MY_ORDER),
                0,
                Intent(context, NewMyOrderActivity::class.java).putExtra("data", 0),
                true,
                arrayListOf(
                    FunctionBean(getString(R.string.Non_payment),
                        R.drawable.ic_unpaid, Intent(context, NewMyOrderActivity::class.java).putExtra("data", 1), true,arrayListOf(),"Awaiting_payment"),
                    FunctionBean(getString(R.string.AWAITING_PROCESSED),
                        R.drawable.ic_process, Intent(context, NewMyOrderActivity::class.java).putExtra("data", 2), true,arrayListOf(),"Being_processed"),
                    FunctionBean(getString(R.string.AWAITING_TRANSIT),
                        R.drawable.ic_transit, Intent(context, NewMyOrderActivity::class.java).putExtra("data", 3), true,arrayListOf(),"In_transit"),
                    FunctionBean(getString(R.string.ME_AWAITING_REVIEW),
                        R.drawable.ic_review, Intent(context, ViewPagerActivity::class.java).putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.REVIEWS.ordinal), true,arrayListOf(),"Review"),
                ),"All_orders",getString(R.string.header_viewall)
            )
        )

        // Group 2: child 2 (support) and child 3 (RMA) get their badges from updateSupportCount.
        menuGroups.add(
            FunctionBean(
                getString(R.string.KEYNAME_1610332595c1), 0, null, false,
                arrayListOf(
                    FunctionBean(getString(R.string.ME_MENU_ADDRESS_BOOK), R.drawable.ic_addr, Intent(context, AddressListActivity::class.java), true),
                    FunctionBean(getString(R.string.str_invate_friends), R.drawable.ic_invite, Intent(context, InviteFriendsActivity::class.java), true),
                    FunctionBean(getString(R.string.me_support), R.drawable.ic_support, Intent(context, SupportCenterActivity::class.java), true),
                    FunctionBean(getString(R.string.RMA), R.drawable.ic_retrun, Intent(context, ViewPagerActivity::class.java).putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.RMA.ordinal), true)
                )
            )
        )

        // Binds each group row through FunctionListBinding and creates a fresh child adapter on
        // every bind, so the row reflects the group's current child list.
        functionAdapter = object : HeaderFooterAdapter<FunctionBean>(R.layout.layout_item_mine, menuGroups) {
            override fun convertItem(holder: CommonViewHolder?, item: FunctionBean?, position: Int) {
                val binding = DataBindingUtil.bind<FunctionListBinding>(holder?.itemView!!)
                binding?.setFunction(item)

                val displayFunctionAdapter = FunctionChildAdapter(item?.child)
                binding?.recyclerView?.adapter = displayFunctionAdapter
                // Entries marked needLogin send a logged-out user to the login screen instead of
                // their target.
                displayFunctionAdapter.setItemClickListener { _, child_position ->
                    if (displayFunctionAdapter.items[child_position]?.needLogin!! && !app.isLoggedIn) {
                        startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        startActivity(displayFunctionAdapter.items[child_position]?.intent)
                    }
                }

                // The group title follows the same login rule, and the subtitle forwards its click
                // here.
                binding?.titleText?.setOnClickListener {
                    if (item?.needLogin!! && !app.isLoggedIn) {
                        startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        startActivity(item?.intent)
                    }


                }

                binding?.subtitleText?.setOnClickListener {
                    binding?.titleText?.callOnClick()
                }
                binding?.executePendingBindings()
            }
        }
        layoutBinding.recyclerView.adapter = functionAdapter

        // The product adapter is wrapped in the LRecyclerView adapter that supplies load-more.
        // Pull refresh on that list is off, because refreshLayout handles refreshing.
        recommendAdapter = ProductListAdapter(requireContext(), -1, false, true)
        val loadMoreAdapter = com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(recommendAdapter)
        layoutBinding.lRecyclerView.setAdapter(loadMoreAdapter)
        layoutBinding.lRecyclerView.setPullRefreshEnabled(false)
        layoutBinding.lRecyclerView.setOnLoadMoreListener(this)

        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        // Start-up loads: points for the header, member details only when logged in, and the cart,
        // whose result starts the product list.
        getPointsDetail()
        if (app.isLoggedIn) {
            getUserInformation()
        }
        fetchCartItems()
    }

    override fun loadData(isFirst: Int) {
    }

    /**
     * Settings, membership and privileges open directly; the user area opens login only when
     * logged out and does nothing otherwise.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.iv_setting -> startActivity(Intent(getContext(), SettingActivity::class.java))
            R.id.layout_user -> if (!app.isLoggedIn) {
                startActivity(Intent(getContext(), LoginActivity::class.java))
            }
            R.id.tv_upgrade -> startActivity(Intent(getContext(), MyMembershipActivity::class.java))
            R.id.tv_more, R.id.iv_more -> startActivity(Intent(getContext(), MemberPrivilegeActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent and not attached; the fragment framework attaches the returned
        // root.
        layoutBinding = DataBindingUtil.inflate<MemberLevelFragmentBinding>(
            inflater,
            R.layout.fragment_mine,
            null,
            false
        )
        return layoutBinding.root
    }

    override fun onDestroy() {
        // Unregisters from both buses that initViews registered with.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(message: EventMessageBean) {
        // Reloads member details after a profile change or a login; other message types are
        // ignored.
        if (message.type == EventMessageBean.MessageType.MODIFY_USER_INFO_SUCCESS.ordinal||message.type == EventMessageBean.MessageType.LOGIN_SUCCESS.ordinal) {
            getUserInformation()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Member data is refreshed whenever the fragment becomes visible again, as in onResume.
        if (!hidden) {
            refreshMineData()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshMineData()
        // The loading flag mirrors login state and decides in applyToolbarColor whether the right
        // icon takes the fade color.
        layoutBinding.setLoading(app.isLoggedIn)
    }

    fun applyToolbarColor(color: Int) {
        layoutBinding.tvUserName.setTextColor(color)
        layoutBinding.tvSubtitle.setTextColor(color)
        // When logged out, the right icon stays black whatever the fade color; the !! throws if
        // the loading flag was never set.
        layoutBinding.imageRight.setColorFilter(PorterDuffColorFilter(if (layoutBinding.getLoading()!!) color else Color.BLACK, PorterDuff.Mode.SRC_ATOP))
    }

    fun refreshMineData() {
        // When logged in, reloads order badges, membership level and points balance; when logged
        // out, only resets the header title.
        if (app.isLoggedIn) {
            getOrderCount()
            getMembershipLevel()
            getPointsInfo()
        } else {
            layoutBinding.setTitle(app.newGiftPrice)
        }
    }
    
    @Subscriber(tag = "REFRESH_MINE_COUNT")
    fun updateSupportCount(bean: MineMsgCountBean) {
        // The follow badge is the sum of hashtag and influencer follows, so 4 and 6 give 10.
        menuGroups[0].child[0].iconText = (bean.feedMsg.hashtagFollowNum + bean.feedMsg.influencerFollowNum).toString()
        menuGroups[0].child[1].iconText = bean.feedMsg.likeNum.toString()
        menuGroups[0].child[2].iconText = bean.feedMsg.favoriteNum.toString()
        menuGroups[0].child[5].unReadNum = bean.couponMsg.toString()
        functionAdapter.notifyItemChanged(0)

        // Each support count is included only when its is-new flag is nonzero: advisory 3 with its
        // flag set and complaints 2 with its flag at 0 give a support badge of 3. The RMA badge is
        // gated by reviewIsNew.
        val refundsRequests = if (bean.otherMsg.reviewIsNew == 0) 0 else bean.otherMsg.rma
        val question = if (bean.otherMsg.advisoryIsNew == 0) 0 else bean.otherMsg.advisory
        val message = if (bean.otherMsg.complaintsIsNew == 0) 0 else bean.otherMsg.complaints
        val contact = question+message
        menuGroups[2].child[2].unReadNum = contact.toString()
        menuGroups[2].child[3].unReadNum = refundsRequests.toString()
        functionAdapter.notifyItemChanged(2)
    }

    /**
     * Pages membership privileges, one inflated view per privilege. The view itself is the page
     * key, hence the identity check in isViewFromObject and the removal in destroyItem.
     */
    inner class PrivilegePagerAdapter(private var datas: ArrayList<MemberLevelBean.Privilege>) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemBinding = DataBindingUtil.inflate<AbstractPrivilegeBinding>(
                layoutInflater,
                R.layout.layout_item_member_privilege_deails,
                null,
                false
            )
            itemBinding.setPrivilege(datas[position])
            container.addView(itemBinding.root)
            return itemBinding.root
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }
}
