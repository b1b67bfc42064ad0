/*
 * Shows a two-pane category browser for one parent category: a left list of subcategories and a
 * three-column grid of the selected subcategory's children, with an optional advert banner added
 * below the grid. initViews reads the parent id from the arguments, builds both adapters and the
 * grid's span rules, then calls loadCategories. On success loadCategories fills the left list and
 * calls refreshRightList, which fills the grid and calls loadAdverts for the selected entry.
 * Clicking a left row changes selectedIndex and reruns refreshRightList, so selectedIndex is the
 * shared state that the left adapter, the span lookup and the grid refresh all read. One Banner
 * view is created lazily, then detached and added back as a grid footer on each selection whose
 * adverts arrive.
 */
package com.talvero.store.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.DualRecyclerBinding
import app.binding.StringItemBinding
import app.binding.TextStateBinding2
import app.util.AppUtils
import util.BannerImageAdapter
import app.util.TextFormatter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.episodes.EpisodesActivity
import com.talvero.store.activity.home.AdvertClickHandler
import com.talvero.store.activity.product.FilterProductListActivity
import com.talvero.store.activity.product.WebViewActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.AdvertBean
import com.talvero.store.model.NewCategoryBean
import com.talvero.store.net.exception.HttpException
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnBannerListener
import callback.ApiCallback
import network.RetrofitClient

/**
 * Also acts as the banner's click listener, which initBanner registers on the Banner it creates.
 */
class CategoryFragment2 : BaseFragment(), OnBannerListener<AdvertBean> {
    /**
     * Set in onCreateView; initViews and every later method reach both recycler views through it.
     */
    lateinit var layoutBinding: DualRecyclerBinding

    var leftAdapter: HeaderFooterAdapter<NewCategoryBean>? = null
        private set
    var rightAdapter: HeaderFooterAdapter<NewCategoryBean>? = null
        private set
    /**
     * Index into the left adapter's items; it stays 0 until a different left row is clicked, so
     * the first subcategory is shown after loading.
     */
    var selectedIndex: Int = 0
        private set
    var banner: Banner<AdvertBean, BannerAdapter<AdvertBean, BannerImageHolder>>? = null
        private set
    /**
     * Computed once in initBanner and read again by the advert callback when it sizes the banner.
     */
    var bannerHeight: Int = 0
        private set
    /**
     * Stays -1 when the argument is absent, which makes initViews stop early.
     */
    private var categoryId = -1 // 分类id
    private val ctx: Context get() = requireContext()

    override fun initViews() {
        // 获取分类id
        if (arguments?.containsKey(ARG_CATEGORY_ID) == true) {
            categoryId = requireArguments().getInt(ARG_CATEGORY_ID)
        }
        // Without a parent id nothing can be requested, so the method returns before any adapter
        // exists and leftAdapter and rightAdapter stay null.
        if (categoryId == -1) {
            showToast(getString(R.string.FAILED))
            return
        }

        leftAdapter = object :
            HeaderFooterAdapter<NewCategoryBean>(R.layout.layout_item_category_left, null) {
            override fun convertItem(
                holder: CommonViewHolder?,
                menuBean: NewCategoryBean?,
                position: Int
            ) {
                val binding = DataBindingUtil.bind<TextStateBinding2>(
                    holder?.itemView!!
                )
                binding?.setLabel(menuBean?.displayName)
                // Rows are rebound on every notify, so both the selected state and the typeface
                // are set for each row, not only for the selected one.
                binding?.setSelected(this@CategoryFragment2.selectedIndex == position)
                binding?.labelView?.setTypeface(
                    if ((this@CategoryFragment2.selectedIndex == position)
                    ) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                )
                binding?.executePendingBindings()
            }
        }

        this.layoutBinding.topRecyclerView.adapter = this.leftAdapter
        // Clicking the row that is already selected does nothing; otherwise the whole list is
        // redrawn so the old row loses its bold style, and the grid is refilled for the new index.
        leftAdapter?.setItemClickListener { view, position ->
            if (this@CategoryFragment2.selectedIndex != position) {
                this@CategoryFragment2.selectedIndex = position
                leftAdapter?.notifyDataSetChanged()
                this@CategoryFragment2.refreshRightList()
            }
        }

        rightAdapter = CategoryImageTextAdapter()
        layoutBinding.bottomRecyclerView.adapter = rightAdapter
        rightAdapter?.setItemClickListener { view, position ->
            // 获取当前项
            val item = rightAdapter?.getItem(position)
            // 二级标题项 不能点击，只展示
            if (item == null || item.title == 1) {
                return@setItemClickListener
            }

            openCategory(item)
        }

        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutBinding.bottomRecyclerView.layoutManager = layoutManager
        // Rows are three columns wide. Example: children [heading, a, b, c, d] lay out as the
        // heading alone, then a b c, then d, because a heading (title == 1) spans all three
        // columns and other items span one. The children are read from the selected left item, the
        // same list refreshRightList gives the grid.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val currItem = leftAdapter?.getItem(selectedIndex)
                // A position past the children is the banner footer, which also takes the whole row.
                val sonItem = currItem?.childrenList?.getOrNull(position)
                if (sonItem == null || sonItem.title == 1) {
                    return 3
                }
                return 1
            }
        }

        // 加载分类
        loadCategories()
    }

    override fun loadData(msgKey: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the fragment framework attaches the returned
        // root. initViews reads layoutBinding, so it depends on this having run first.
        this.layoutBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_category_item, null, false
        )
        return this.layoutBinding.root
    }

    /**
     * Hands the clicked advert to AdvertClickHandler; the position is not used.
     */
    override fun OnBannerClick(data: AdvertBean?, position: Int) {
        AdvertClickHandler.handleAdvertClick(context, data)
    }

    /**
     * Copies the selected left item's children into a new list, so a null item or a null child
     * list gives an empty grid. It then scrolls the grid to the top and requests that item's
     * adverts, which also clears the previous banner.
     */
    fun refreshRightList() {
        val item = leftAdapter?.getItem(selectedIndex)
        val newData = ArrayList<NewCategoryBean>()
        if ((item != null)) {
            item.childrenList?.let { newData.addAll(it) }
        }
        this.rightAdapter?.setItems(newData)
        layoutBinding.bottomRecyclerView.scrollToPosition(0)

        // 请求广告
        loadAdverts(item)
    }

    /**
     * Open category
     * @param categoryData 分类数据
     */
    private fun openCategory(categoryData: NewCategoryBean?) {
        // Chooses the target screen by cmsType; a null item or any value not listed here opens
        // nothing.
        when (categoryData?.cmsType) {
            -1, -2, 8 -> { // 分集页
                val intent = Intent(ctx, EpisodesActivity::class.java)
                // With a local name the episode screen gets the whole left list as its categories;
                // otherwise it gets the children of the first grid item. Either way currentId
                // tells it which entry to start on.
                if (!TextUtils.isEmpty(categoryData.localName)) {
                    intent.putParcelableArrayListExtra(
                        "categroys",
                        this.leftAdapter?.getItems() as ArrayList<out Parcelable?>
                    )
                } else {
                    intent.putParcelableArrayListExtra(
                        "categroys",
                        rightAdapter?.getItem(0)?.childrenList as ArrayList<out Parcelable?>?
                    )
                }
                intent.putExtra("currentId", categoryData.id)
                startActivity(intent)
            }
            1, 2 -> {
                val intent = Intent(ctx, FilterProductListActivity::class.java)
                intent.putExtra("categoryBean", categoryData)
                // The list screen receives the whole bean plus its cmsType under the action key.
                intent.putExtra("action", categoryData.cmsType)
                startActivity(intent)
            }
            // 外链场景
            3, 4, 5, 6, 7 -> {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra(
                    "title",
                    if (TextUtils.isEmpty(categoryData.displayName)
                    ) if (TextUtils.isEmpty(categoryData.seoName)) "" else categoryData.seoName
                    else categoryData.displayName
                )
                intent.putExtra("home", true)
                intent.putExtra("way", true)
                // The page content is the URL that TextFormatter.buildUrl builds from the item's
                // url.
                intent.putExtra(
                    "content",
                    TextFormatter.buildUrl(
                        categoryData.url,
                        ctx
                    )
                )
                requireContext().startActivity(intent)
            }
        }
    }

    /**
     * Init banner
     * 初始化轮播图
     */
    fun initBanner() {
        // The body runs only once per fragment; later calls keep the same Banner, which
        // loadAdverts detaches and the advert callback adds back.
        if (this.banner == null) {
            this.banner = Banner(ctx)
            this.banner?.setAdapter(BannerImageAdapter(null))
            this.banner?.setOnBannerListener(this)
            this.banner?.addBannerLifecycleObserver(this)
            // 获取高度
            val bannWidth = AppUtils.getScreenWidth(context) * 3 / 4
            bannerHeight =
                bannWidth - AppUtils.dpToPx(ctx, 20f)
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight / 3)
            val m = TextFormatter.dpToPx(requireContext(), 5f)
            params.topMargin = m
            params.bottomMargin = m
            params.leftMargin = m
            params.rightMargin = m
            this.banner?.setLayoutParams(params)
        }
    }

    /**
     * 加载分类及其子分类
     * Load categories
     */
    fun loadCategories() {
        // 执行分类数据请求
        val apiParams = ApiParams()
        // The parsed categories object is the parent, whose children fill the left list and whose
        // grandchildren fill the grid.
        apiParams.put("websiteId", 1)
        apiParams.put("deviceType", 2)
        apiParams.put("langCode", MyApplication.getInstance().language2.lang)
        apiParams.put("level", 2)
        apiParams.put("parentId", categoryId)
        apiParams.put("viewAll", 1)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().getCategoryByPid(apiParams),
            object : ApiCallback() {
                // On failure both lists stay as they were, empty on first load.
                override fun onError(ex: HttpException) {
                    this@CategoryFragment2.dismissDialog()
                    showToast(getString(R.string.FAILED))
                }

                override fun onSuccess(data: JSONObject) {
                    if (data.containsKey("categories")) {
                        val categoryBean = JSON.parseObject(
                            data.getString("categories"), NewCategoryBean::class.java
                        )
                        // A missing key, a null bean or an empty child list all end in the same
                        // failure toast, and the lists stay untouched.
                        if (categoryBean != null && !categoryBean.childrenList.isEmpty()) {
                            leftAdapter?.setItems(categoryBean.childrenList)
                            // selectedIndex is not reset here, so the grid shows whatever index is
                            // current, 0 on first load.
                            refreshRightList()
                        } else {
                            showToast(getString(R.string.FAILED))
                        }
                    } else {
                        showToast(getString(R.string.FAILED))
                    }
                }
            }
        )
    }

    /**
     * 页面切换时请求接口
     * 获取广告列表
     *
     * */
    private fun loadAdverts(item: NewCategoryBean?) {
        // The old banner is stopped and taken out of the list, and the header cleared, before
        // checking for an ad position. A category without one then shows no stale adverts. Only
        // the first ad position is used.
        banner?.stop()
        (banner?.parent as? ViewGroup)?.removeView(banner)
        rightAdapter?.headerLayout?.removeAllViews()
        val pbean = item?.adPosition?.getOrNull(0) ?: return
        // 请求广告
        val adPositionId = pbean.adPositionId
        val apiParams = ApiParams()
        apiParams.put("positionIds", adPositionId)
        // The advert query sends the item's cmsTypeId, not its id, as the category.
        apiParams.put("categoryId", item.cmsTypeId)
        apiParams.put("languageCode", app.language2.lang)
        apiParams.put("webType", 3)
        apiParams.put("websiteId", 1)
        apiParams.put("crowd", "ALL")
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().queryAdvert(apiParams),
            CategoryAdvertCallback(adPositionId, this, pbean)
        )
    }

    /**
     * Keeps the fragment and the requested ad position so the response can be read under that
     * position's key and placed into that fragment's grid.
     */
    private class CategoryAdvertCallback(
        private val adPositionId: Int,
        private val fragment: CategoryFragment2,
        private val adBean: NewCategoryBean.CategroryAdBean
    ) : ApiCallback() {
        /**
         * Errors are ignored, so the grid stays without a banner, since loadAdverts has already
         * removed it.
         */
        override fun onError(ex: HttpException) {
        }

        override fun onSuccess(data: JSONObject) {
            // The adverts object is keyed by position id as a string; for example, position 12 is
            // read from the key "12".
            val result1 = data.getJSONObject("adverts")
            if (result1 != null) {
                // 解析数据
                val dataList = ArrayList<AdvertBean>()
                val advergBean = JSON.parseArray(
                    result1.getString(adPositionId.toString()),
                    AdvertBean::class.java
                )
                if (advergBean != null) {
                    dataList.addAll(advergBean)
                }
                // An empty or missing advert list adds no banner.
                if (dataList.size > 0) {
                    fragment.initBanner()

                    // 设置高度
                    val layoutParams: ViewGroup.LayoutParams? =
                        fragment.banner?.getLayoutParams()
                    if (adBean.height != 0 && adBean.width != 0) {
                        val bHeight = adBean.height / adBean.width
                        layoutParams?.height = bHeight * fragment.bannerHeight
                    } else {
                        layoutParams?.width = fragment.bannerHeight
                    }

                    // The banner ends up a third of bannerHeight tall, the same height initBanner
                    // gave it at first.
                    layoutParams?.height = fragment.bannerHeight / 3
                    fragment.banner?.setLayoutParams(layoutParams)
                    fragment.banner?.setDatas(dataList)
                    fragment.banner?.start()
                    // Added as a footer after all children; getSpanSize gives that position the
                    // full row width.
                    fragment.rightAdapter?.addFooterView(fragment.banner)
                }
            }
        }
    }

    /**
     * Grid cells: headings (title == 1) show only bold 14sp text with no icon, and other items
     * show the image with centred 12sp text. Both branches set every property because holders are
     * reused for both kinds.
     */
    private inner class CategoryImageTextAdapter :
        HeaderFooterAdapter<NewCategoryBean>(R.layout.layout_item_image_text, null) {
        override fun convertItem(
            holder: CommonViewHolder?,
            bean: NewCategoryBean?,
            position: Int
        ) {
            val binding = DataBindingUtil.bind<StringItemBinding>(
                holder?.itemView!!
            )
            binding?.let {
                // Uses localName unless it is null or blank, and displayName otherwise.
                val cName =
                    if (bean?.localName.isNullOrBlank()) bean?.displayName else bean?.localName
                it.setSubtitle(cName)
            }
            // The image path is picUrl appended to AppConfig.uploadRoot.
            binding?.setTitle(AppConfig.uploadRoot + bean?.picUrl)
            binding?.label?.gravity = Gravity.CENTER
            val params = binding?.label?.layoutParams as LinearLayout.LayoutParams
            // 一级标题加粗
            if (bean?.title == 1) {
                binding?.icon?.visibility = View.GONE
                binding?.label?.setTypeface(Typeface.DEFAULT_BOLD)
                params.gravity = Gravity.NO_GRAVITY
                binding?.label?.textSize = 14f
            } else {
                binding?.icon?.visibility = View.VISIBLE
                binding?.label?.setTypeface(Typeface.DEFAULT)
                params.gravity = Gravity.CENTER
                binding?.label?.textSize = 12f

            }
            binding?.executePendingBindings()
        }

    }

    companion object {
        /**
         * Key under which newInstance stores the parent id and initViews reads it.
         */
        private const val ARG_CATEGORY_ID = "categoryId" // 分类ID参数key

        /**
         * Gets argument key.
         *
         * @return 参数key
         */
        fun getArgumentKey(): String {
            return ARG_CATEGORY_ID
        }

        /**
         * Create a new instance of CategoryFragment2.
         *
         * @param categoryId 分类ID
         * @return CategoryFragment2 实例
         */
        fun newInstance(categoryId: Int): BaseFragment {
            val fragment: BaseFragment = CategoryFragment2()
            val args = Bundle()
            args.putInt(getArgumentKey(), categoryId)
            fragment.arguments = args
            return fragment
        }
    }
}
