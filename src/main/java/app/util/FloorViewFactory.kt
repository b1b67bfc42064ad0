/*
 * Builds the views for a home page made of floors, each described by a FloorBean, and routes taps
 * on them. Each create method inflates a data-binding layout and gives its root or main view
 * ConsecutiveScrollerLayout params so it can be stacked in that scrolling container. It then
 * returns the binding, or null when the floor has nothing to show. Taps on text, image and grid
 * floors go through openFloorTarget, while video floors use openFloorLink, and both start
 * activities from the URL or ids on the bean. The flash-sale floor is returned at once and then
 * filled by two chained network calls, which remove its root from the container when they fail or
 * find nothing.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.talvero.store.R
import com.talvero.store.activity.DiyThematicActivity
import com.talvero.store.activity.FlashSaleActivity
import com.talvero.store.activity.LoginActivity
import com.talvero.store.activity.product.FilterProductListActivity
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.activity.product.WebViewActivity
import com.talvero.store.adapter.ProductGridAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.FlashSaleListBean
import com.talvero.store.model.FloorBean
import com.talvero.store.model.NewCategoryBean
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import app.binding.AbstractRecyclerBinding
import app.binding.AbstractVideoBinding
import app.binding.BooleanStateBinding
import app.binding.CountDownBindingBase
import app.binding.DividerBinding
import app.binding.ImageTextBinding2
import app.binding.SingleTextBinding2
import app.binding.StringItemBinding
import app.binding.TabBinding
import app.binding.TextItemBinding
import app.binding.TextItemBinding2
import app.binding.TwoTextListBinding
import network.RetrofitClient
import network.RxSchedulers
import callback.ApiCallback

/**
 * Holds no state; every method works only from the Context and beans it is given, and starts
 * activities from that Context.
 */
object FloorViewFactory {
    fun createDivider(context: Context): DividerBinding {
        val divideBinding = DataBindingUtil.inflate<DividerBinding>(LayoutInflater.from(context), R.layout.layout_floor_divider, null, false)
        // The spacer between floors is full width and a fixed 10dp high.
        divideBinding.divider.layoutParams = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TextFormatter.dpToPx(context, 10f))
        return divideBinding

    }

    fun createTextFloor(context: Context, floorBean: FloorBean): TextItemBinding2? {
        val title = floorBean.name
        // A null or blank floor name gives null, so the caller can skip the floor; otherwise the
        // title shows the name and opens the floor's target on tap.
        if (!title.isNullOrBlank()) {
            val binding = DataBindingUtil.inflate<TextItemBinding2>(LayoutInflater.from(context), R.layout.layout_floor_text, null, false)
            binding.titleView.layoutParams = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.setTitle(floorBean.name)
            binding.titleView.setOnClickListener {
                openFloorTarget(context, floorBean)
            }
            return binding
        }
        return null
    }

    fun createImageFloor(context: Context, floorBean: FloorBean): ImageTextBinding2? {
        // Floors of type 11 never get an image view here, whatever their image URL.
        if (floorBean.type == 11) {
            return null
        }
        val imageUrl = floorBean.imageUrl
        if (!imageUrl.isNullOrBlank()) {
            val binding = DataBindingUtil.inflate<ImageTextBinding2>(LayoutInflater.from(context), R.layout.layout_floor_image, null, false)
            val layoutParams = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            floorBean.imageSize?.let {
                if (it.isNotBlank()) {
                    // imageSize is read as width*height, and the height is scaled to keep that
                    // ratio at full screen width. For example, "750*300" on a 1080px screen gives
                    // 1080*300/750 = 432px. Any other shape keeps WRAP_CONTENT.
                    val sizes = it.split("*")
                    if (sizes.size == 2) {
                        layoutParams.height = AppUtils.getScreenWidth(context) * sizes[1].toInt() / sizes[0].toInt()
                    }
                }
            }
            binding.imageView.layoutParams = layoutParams
            // The binding's title variable carries the full image URL, built by prefixing the
            // upload base to the stored path.
            binding.setTitle(AppConfig.uploadBase + floorBean.imageUrl)
            binding.imageView.setOnClickListener {
                openFloorTarget(context, floorBean)
            }
            return binding
        }
        return null
    }

    fun createVideoFloor(context: Context, floorBean: FloorBean): AbstractVideoBinding {
        val binding = DataBindingUtil.inflate<AbstractVideoBinding>(LayoutInflater.from(context), R.layout.home_floorvideo_layout, null, false)
        val params = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Width and height are set only when imageSize has two parts, so the video box keeps the
        // source ratio at screen width; otherwise it wraps its content.
        if (!floorBean.imageSize.isNullOrBlank()){
            val sizes = floorBean.imageSize!!.split("*")
            if (sizes.size == 2) {
                params.width = AppUtils.getScreenWidth(context)
                params.height = AppUtils.getScreenWidth(context) * sizes[1].toInt() / sizes[0].toInt()
            }
        }
        binding.root.layoutParams = params

        // Video and cover paths are prefixed with a fixed upload host here, not with
        // AppConfig.uploadBase as the image floors use.
        val videoUrl = "https://static.shop.example/upload/" + floorBean.videoUrl
        val imgUrl = "https://static.shop.example/upload/" + floorBean.imageUrl

        // The video plays from the URL the app's proxy returns for the direct address, not from
        // the direct address itself.
        val proxy = MyApplication.getProxy(context)
        val proxyUrl = proxy.getProxyUrl(videoUrl)
        // setVideoPath starts preparation; the prepared listener below mutes the player, attaches
        // the render-start listener, then starts looping playback, so all of these apply to the
        // prepared player.
        binding.mVideo.setVideoPath(proxyUrl)
        //播放前的准备监听
        binding.mVideo.setOnPreparedListener { mediaPlayer ->
            // 设置声音为0，不外放
            mediaPlayer.setVolume(0f, 0f)
            //视频真正开始播放时，隐藏封面
            binding.mVideo.setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // The cover is hidden only when MEDIA_INFO_VIDEO_RENDERING_START arrives, so
                    // it covers the view until a frame is actually drawn.
                    binding.mCover.visibility = View.GONE
                }
                // Returning true marks every info event as handled.
                true
            }
            mediaPlayer.start()
            // 设置循环播放
            mediaPlayer.isLooping = true
        }

        // Returning true marks the error as handled, so VideoView shows no error dialog and calls
        // no completion listener; the cover stays visible because it was never hidden.
        binding.mVideo.setOnErrorListener { mp, what, extra ->
            return@setOnErrorListener true
        }

        binding.mVideo.setOnClickListener {
            // Taps on the video and on its cover both go to openFloorLink, which routes by URL
            // only.
            openFloorLink(context, floorBean)
        }

        //显示封面
        binding.mCover.visibility = View.VISIBLE
        binding.mCover.setOnClickListener {
            openFloorLink(context, floorBean)
        }
        // The cover starts visible and loads the floor image, so something shows before playback
        // begins.
        ImageBindings.loadUrl(binding.mCover, imgUrl)
        binding.mVideo.requestFocus()
        return binding
    }

    fun openFloorLink(context: Context, floorBean: FloorBean) {
        // Nothing happens for a null or blank URL. The checks below run in order, so a URL
        // containing "eventd/" opens the event page even if it also holds a product id, and "gs/"
        // wins over a product id.
        if (floorBean.url.isNullOrBlank()) {
            return
        }
        val id = AppUtils.getProductId(floorBean.url)
        if(floorBean.url.contains("eventd/")){
            val prefix = DiyThematicActivity.getEventPrefix()
            // The event id is everything after the first occurrence of DiyThematicActivity's event
            // prefix.
            var eventId = floorBean.url.substring(floorBean.url.indexOf(prefix) + prefix.length)
            DiyThematicActivity.start(context, eventId)
        }else if(floorBean.url.contains("gs/")){
            val intent = Intent(context, FilterProductListActivity::class.java)
            val category = NewCategoryBean()
            // A "gs/" URL opens the filtered product list with cmsType 2 and the url set, unlike
            // the category route in openFloorTarget, which uses cmsType 1 and cmsTypeId; the
            // floor's sort order is passed through.
            category.cmsType = 2
            category.url = floorBean.url
            category.displayName = floorBean.name
            intent.putExtra("categoryBean", category)
            intent.putExtra("orderType", floorBean.orderType)
            context.startActivity(intent)
        }else if (!id.isNullOrBlank()) {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("ProductId", id)
            context.startActivity(intent)
        } else {
            // Any other URL opens the in-app web view on the address built by
            // TextFormatter.Helper.buildUrl, titled with the floor name.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", floorBean.name)
            intent.putExtra("home", true)
            intent.putExtra("way", true)
            intent.putExtra("content", TextFormatter.Helper.buildUrl(floorBean.url!!, context))
            context.startActivity(intent)
        }
    }

    fun openFloorTarget(context: Context, floorBean: FloorBean) {
        // Only WEB_URL and CATEGORY floor types react; any other type does nothing. Unlike
        // openFloorLink, titles fall back to seoName when name is empty.
        if (floorBean.type == FloorBean.FloorType.WEB_URL.type) {
            // For WEB_URL floors, objectId 1 opens the login screen with its register flag set,
            // before any URL check.
            if (floorBean.objectId == 1) {
                // 注册
                context.startActivity(Intent(context, LoginActivity::class.java).putExtra("isRegist", true))
            } else if ((floorBean.objectId == 2 || floorBean.key.equals("2")) && floorBean.url?.contains("eventd/") == true) {
                // 专题活动页
                val prefix = DiyThematicActivity.getEventPrefix()
                // The event route needs objectId 2 or key "2" as well as "eventd/" in the URL; the
                // id is taken after the first occurrence of the prefix.
                var eventId = floorBean.url.substring(floorBean.url.indexOf(prefix) + prefix.length)
                DiyThematicActivity.start(context, eventId)
            } else {
                // Reached when objectId is not 1 and the event condition fails, including an
                // "eventd/" URL whose objectId and key are not 2. The same URL order as
                // openFloorLink then applies, and a blank URL does nothing.
                if (!floorBean.url.isNullOrBlank()) {
                    val id = AppUtils.getProductId(floorBean.url!!)
                    if (floorBean.url.contains("gs/")) {
                        // 商品列表
                        val intent = Intent(context, FilterProductListActivity::class.java)
                        val category = NewCategoryBean()
                        category.cmsType = 2
                        category.url = floorBean.url
                        category.displayName = if (!TextUtils.isEmpty(floorBean.name)) floorBean.name else floorBean.seoName
                        intent.putExtra("categoryBean", category)
                        intent.putExtra("orderType", floorBean.orderType)
                        context.startActivity(intent)
                    } else if (!id.isNullOrBlank()) {
                        // 单个商品
                        val intent = Intent(context, ProductDetailActivity::class.java)
                        intent.putExtra("ProductId", id)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("title", if (!TextUtils.isEmpty(floorBean.name)) floorBean.name else floorBean.seoName)
                        intent.putExtra("home", true)
                        intent.putExtra("way", true)
                        intent.putExtra("content", TextFormatter.Helper.buildUrl(floorBean.url!!, context))
                        context.startActivity(intent)
                    }
                }
            }
        } else if (floorBean.type == FloorBean.FloorType.CATEGORY.type) {
            // CATEGORY floors try the same event route first; otherwise they open a list by
            // category id.
            if ((floorBean.objectId == 2 || floorBean.key.equals("2")) && floorBean.url?.contains("eventd/") == true) {
                // 专题活动页
                val prefix = DiyThematicActivity.getEventPrefix()
                var eventId = floorBean.url.substring(floorBean.url.indexOf(prefix) + prefix.length)
                DiyThematicActivity.start(context, eventId)
            } else {
                // A categoryId of 0 means no navigation at all.
                if (floorBean.categoryId != 0) {
                    // 商品列表
                    val intent = Intent(context, FilterProductListActivity::class.java)
                    val category = NewCategoryBean()
                    // cmsType 1 identifies the category by its numeric id, passed as a string,
                    // rather than by URL.
                    category.cmsType = 1
                    category.cmsTypeId = floorBean.categoryId.toString()
                    category.displayName = if (!TextUtils.isEmpty(floorBean.name)) floorBean.name else floorBean.seoName
                    intent.putExtra("categoryBean", category)
                    intent.putExtra("orderType", floorBean.orderType)
                    context.startActivity(intent)
                }

            }
        }
    }

    fun createFlashSale(context: Context, floorBean: FloorBean, container: ConsecutiveScrollerLayout): CountDownBindingBase {
        val flashSaleBinding = DataBindingUtil.inflate<CountDownBindingBase>(LayoutInflater.from(context), R.layout.layout_floor_flash_sale, null, false)
        val params = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        flashSaleBinding.contentLayout.layoutParams = params
        // The whole card opens the flash-sale page for the floor's category.
        flashSaleBinding.contentLayout.setOnClickListener { FlashSaleActivity.launch(context, floorBean.categoryId) }
        // Loading starts here, but the binding is returned before any data arrives. The later
        // removeView calls only take effect once the caller has added this root to the same
        // container.
        loadFlashSaleInfo(context, floorBean.categoryId, flashSaleBinding, container)
        return flashSaleBinding
    }

    fun loadFlashSaleInfo(context: Context, categoryId: Int,
                          flashSaleBinding: CountDownBindingBase, container: ConsecutiveScrollerLayout) {
        // Asks for the current home flash sale for the site and language, with device type 4. A
        // failure, or a response without a flashSale object, removes the card from the container.
        val params = ApiParams()
        params.put("websiteId", MyApplication.sInstance.websiteId)
        params.put("languageCode", MyApplication.sInstance.language2.lang)
        params.put("deviceType", 4)
        RetrofitClient.getInstance().createService().findFlashSaleForHome(params).compose(RxSchedulers.applySchedulers()).subscribe(object : ApiCallback() {
            override fun onFailure(ex: HttpException?) {
                container.removeView(flashSaleBinding.root)
            }

            override fun onSuccess(data: JSONObject?) {
                val json = data?.getJSONObject("flashSale")
                if (json != null) {
                    val management = JSON.toJavaObject(json, FlashSaleListBean.FlashSaleBean::class.java)
                    // Product loading starts before the countdown is set up and runs on its own,
                    // so its failure can still remove the card after the countdown is running.
                    loadFlashSaleProducts(context, management.eventId, categoryId, flashSaleBinding, container)
                    // Times are compared in whole epoch seconds. Before the start, the countdown
                    // runs to startTime under the pre-start label; from the start on, it runs to
                    // endTime under ENDS_IN. For example, start 1000 and now 900 give 100s to
                    // start; now 1500 with end 1800 gives 300s left.
                    val time = (System.currentTimeMillis() / 1000).toInt()
                    var leftSecond: Int
                    if (time < management.startTime) {
                        leftSecond = management.startTime - time
                        flashSaleBinding.countDownView.setTypeText(context.getString(R.string.KEYNAME_1600673378c1))
                    } else {
                        leftSecond = management.endTime - time
                        flashSaleBinding.countDownView.setTypeText(context.getString(R.string.ENDS_IN))
                    }
                    if (leftSecond > 0) {
                        flashSaleBinding.countDownView.setCountdown(leftSecond, null, 8)
                        if (!flashSaleBinding.countDownView.isRunning()) {
                            flashSaleBinding.countDownView.setRun(true)
                        }
                    } else {
                        // A zero or negative remainder, as for a sale already over, stops the
                        // countdown instead of setting one; the card stays in the container.
                        flashSaleBinding.countDownView.setRun(false)
                    }
                } else {
                    container.removeView(flashSaleBinding.root)
                }
            }
        })
    }

    fun loadFlashSaleProducts(context: Context, eventId: Int, categoryId: Int,
                              flashSaleBinding: CountDownBindingBase, container: ConsecutiveScrollerLayout) {
        // Asks for the first page of up to 20 products of the sale event, in the current currency,
        // filtered by category, in default ascending order.
        val params = ApiParams()
        params.put("websiteId", MyApplication.sInstance.websiteId)
        params.put("langCode", MyApplication.sInstance.language2.lang)
        params.put("eventId", eventId)
        params.put("sort", "default:asc")
        params.put("pageNo", 1)
        params.put("pageSize", 20)
        params.put("priceUnit", MyApplication.sInstance.currency.currencyName)
        params.put("categoryId", categoryId)
        RetrofitClient.getInstance().createService().listFlashsaleProducts(params).compose(RxSchedulers.applySchedulers()).subscribe(object : ApiCallback() {
            override fun onFailure(ex: HttpException?) {
                container.removeView(flashSaleBinding.root)
            }

            override fun onSuccess(data: JSONObject?) {
                val productsJson = data?.getString("products")
                // A missing products field or an empty array removes the card; if parsing returns
                // null, the card is left without an adapter.
                if (productsJson != null) {
                    val products = JSON.parseArray(productsJson, NewMainProductBean::class.java)
                    if (products != null) {
                        if (products.size == 0) {
                            container.removeView(flashSaleBinding.root)
                            return
                        }
                        // The grid adapter is given the parsed products and a 105dp size.
                        val adapter = ProductGridAdapter(context, products, TextFormatter.dpToPx(context, 105f), true, false)
                        flashSaleBinding.itemList.adapter = adapter

                        // A 150dp square "more" tile is added as the header, and the footer layout
                        // gets the same size; tapping the tile opens the flash-sale page for the
                        // category.
                        val auxiliaryView = DataBindingUtil.inflate<SingleTextBinding2>(LayoutInflater.from(context), R.layout.layout_more, null, false)
                        val auxiliarySize = TextFormatter.dpToPx(context, 150f)
                        auxiliaryView.root.layoutParams = ViewGroup.LayoutParams(auxiliarySize, auxiliarySize)
                        adapter.addHeaderView(auxiliaryView.root)
                        adapter.footerLayout.layoutParams = ViewGroup.LayoutParams(auxiliarySize, auxiliarySize)
                        auxiliaryView.root.setOnClickListener {
                            FlashSaleActivity.launch(context, categoryId)
                        }
                    }
                } else {
                    container.removeView(flashSaleBinding.root)
                }
            }
        })
    }


    fun createTabFloor(context: Context, floorBean: FloorBean, styleColor: String): TabBinding {
        val binding = DataBindingUtil.inflate<TabBinding>(LayoutInflater.from(context), R.layout.layout_floor_tablayout, null, false)
        // The strip is 40dp high.
        val params = ConsecutiveScrollerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, TextFormatter.dpToPx(context, 40f)
        )
        // It sticks to the top when isNav is 1, or when the floor type is 4 and isNav is -1.
        params.isSticky = floorBean.isNav == 1 || (floorBean.type == 4 && floorBean.isNav == -1)
        binding.tabLayout.layoutParams = params
        // styleColor colours the indicator and the selected text; if Color.parseColor rejects it,
        // both fall back to black. Unselected text is always black.
        try {
            binding.tabLayout.setSelectedTabIndicatorColor(
                    Color.parseColor(styleColor)
            )
            binding.tabLayout.setTabTextColors(
                    Color.BLACK, Color.parseColor(styleColor)
            )
        } catch (e: Exception) {
            binding.tabLayout.setSelectedTabIndicatorColor(
                    Color.parseColor("#000000")
            )
            binding.tabLayout.setTabTextColors(
                    Color.BLACK, Color.parseColor("#000000")
            )
        }
        // One tab per detail bean, with the bean kept as the tab's tag so a selection handler can
        // recover it.
        for (bean in floorBean.details) {
            val tab = binding.tabLayout.newTab()
            tab.setText(bean.name)
            tab.setTag(bean)
            binding.tabLayout.addTab(tab)
        }
        return binding
    }

    fun createRecyclerFloor(context: Context, floorBean: FloorBean, styleCard: Boolean): AbstractRecyclerBinding? {
        // Returns null when details is null or empty.
        if (floorBean.details?.isNotEmpty() == true) {
            val bindingAb =
                DataBindingUtil.inflate<AbstractRecyclerBinding>(LayoutInflater.from(context), R.layout.layout_floor_recyclerview, null, false)
            val params = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bindingAb.root.layoutParams = params

            val adapter = object : HeaderFooterAdapter<FloorBean>(R.layout.layout_item_image_text, floorBean.details) {
                override fun convertItem(holder: CommonViewHolder?, bean: FloorBean?, i: Int) {
                    val binding = (DataBindingUtil.getBinding<ViewDataBinding>(holder?.itemView!!)) as StringItemBinding?
                    val uWidth = AppUtils.getScreenWidth(context)
                    // Item width: CATEGORY floors and card style use half the screen minus 10dp,
                    // e.g. (1080 - 30) / 2 = 525px at density 3, with no caption. One or two
                    // details share that width equally; three or more get a fixed 140dp each so
                    // the row scrolls.
                    val itemWidth = if (floorBean.type == FloorBean.FloorType.CATEGORY.type || styleCard) {
                        binding?.setSubtitle("")
                        (uWidth - TextFormatter.dpToPx(context, 10f)) / 2
                    } else {
                        if (floorBean.details!!.size <= 2) {
                            binding?.setSubtitle(bean?.name)
                            (uWidth - TextFormatter.dpToPx(context, 10f)) / floorBean.details!!.size
                        } else {
                            binding?.setSubtitle(bean?.name)
                            TextFormatter.dpToPx(context, 140f)
                        }
                    }

                    binding?.container?.layoutParams = RecyclerView.LayoutParams(
                            itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

                    // An item's imageSize (width*height) sets the icon height for the computed
                    // width, e.g. "4*3" at 525px gives 393px; otherwise the icon keeps its layout
                    // height.
                    if (!bean?.imageSize.isNullOrBlank()) {
                        val sizes = bean?.imageSize?.split("*")?.toList()
                        if (sizes != null && sizes.size == 2) {
                            binding?.icon?.layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, itemWidth * sizes[1].toInt() / sizes[0].toInt()
                            )
                        }
                    }
                    binding?.setTitle(AppConfig.uploadBase + bean?.imageUrl)
                    // executePendingBindings applies the image URL and subtitle at once, before
                    // the recycled row is drawn.
                    binding?.executePendingBindings()
                }
            }
            bindingAb.mRecyclerView.adapter = adapter
            // The two-column vertical staggered grid is used for the same cases that got the
            // half-width items above; all others scroll horizontally.
            if (floorBean.type == FloorBean.FloorType.CATEGORY.type || styleCard) {
                val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                bindingAb.mRecyclerView.layoutManager = manager
            } else {
                bindingAb.mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            // A tap routes that item's detail bean through openFloorTarget.
            adapter.itemClickListener = HeaderFooterAdapter.OnItemClickListener { view, i ->
                openFloorTarget(context, adapter.getItem(i))
            }
            return bindingAb
        }
        return null
    }

    fun createTenTypeFloor(context: Context, floorBean: FloorBean,container: ConsecutiveScrollerLayout): TwoTextListBinding {
        val bindingAb =
            DataBindingUtil.inflate<TwoTextListBinding>(LayoutInflater.from(context), R.layout.home_tentype, null, false)
        // startX centres a 56dp track: on a 1080px screen at density 3, (1080 - 168) / 2 = 456px.
        val startX = (AppUtils.getScreenWidth(context) - TextFormatter.dpToPx(context, 56f)) / 2
        if (floorBean.details != null) {
            // Four cells fit the screen width minus 20dp. At 1080px and density 3 that is (1080 -
            // 60) / 4 = 255px, giving a 225px icon and a cell height of 225 + 165 = 390px.
            val itemWidth = (AppUtils.getScreenWidth(context) - TextFormatter.dpToPx(context, 20f)) / 4
            val adapter = object : HeaderFooterAdapter<FloorBean>(R.layout.home_tentype_cell, floorBean.details) {
                override fun convertItem(holder: CommonViewHolder?, item: FloorBean?, position: Int) {
                    val binding = (DataBindingUtil.getBinding<ViewDataBinding>(holder?.itemView!!)) as TextItemBinding?
                    val imgSize = itemWidth - TextFormatter.dpToPx(context, 10f)
                    binding?.icon?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize)
                    binding?.container?.layoutParams = RecyclerView.LayoutParams(
                            itemWidth, imgSize + TextFormatter.dpToPx(context, 55f))
                    if (item?.name?.length!! > 0) {
                        binding?.label?.text = item.name
                    } else {
                        binding?.label?.text = ""
                    }

                    binding?.setContent(AppConfig.uploadBase + item?.imageUrl)
                    binding?.executePendingBindings()
                }
            }
            bindingAb.recyclerView.adapter = adapter
            // A tap routes the tapped detail bean through openFloorTarget.
            adapter.setItemClickListener { view, i ->
                openFloorTarget(context, adapter.getItem(i))
            }

            // The total content width is taken as cell width times cell count.
            val widthRecyclerView = itemWidth * floorBean.details!!.size
            var isFirst = false
            bindingAb.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The first onScrolled call is skipped, so the starting indicator position set
                    // below is kept until a later scroll.
                    if(!isFirst){
                        isFirst = true
                        return
                    }
                    // 按滚动偏移比例移动指示条
                    val offsetX = recyclerView.computeHorizontalScrollOffset()
                    // The bar moves across 36dp as the offset runs over the content width. With 8
                    // cells of 255px (2040px) and an offset of 1020px, move = 1020 * 108 / 2040 =
                    // 54px, so x = 456 + 54 + 30 = 540px.
                    var move = offsetX * TextFormatter.dpToPx(context, 36f) / widthRecyclerView
                    bindingAb.descriptionText.x = (startX + move + TextFormatter.dpToPx(context, 10f)).toFloat()
                }
            })
        }

        // Four or fewer details fit on screen, so the name text and indicator are hidden; a null
        // list counts as zero.
        if((floorBean.details?.size ?: 0) <= 4){
            bindingAb.nameText.visibility = View.GONE
            bindingAb.descriptionText.visibility = View.GONE
        }else{
            bindingAb.nameText.visibility = View.VISIBLE
            bindingAb.descriptionText.visibility = View.VISIBLE

            val params2 = bindingAb.descriptionText.layoutParams
            // The bar width is the 36dp track scaled by 4 / count, e.g. 108 * 4 / 8 = 54px for 8
            // items.
            params2.width = TextFormatter.dpToPx(context, 36f) * 4 / floorBean.details!!.size
            bindingAb.descriptionText.x = startX.toFloat()
            bindingAb.descriptionText.layoutParams = params2
        }
        return bindingAb
    }


    fun createMoreFloor(context: Context, floorBean: FloorBean): BooleanStateBinding {
        val binding = DataBindingUtil.inflate<BooleanStateBinding>(LayoutInflater.from(context), R.layout.layout_floor_recyclerview_more, null, false)
        val params = ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.root.layoutParams = params
        // displayWay 1 selects line mode; any other value selects the grid.
        val isLine = floorBean.displayWay == 1
        // The binding's selected flag carries the line mode to the layout.
        binding.setSelected(isLine)

        // Line mode gives 150dp product tiles in a horizontal row; grid mode uses two vertical
        // columns of full-width cells.
        val lineWidth = if (isLine) TextFormatter.dpToPx(context, 150f) else ViewGroup.LayoutParams.MATCH_PARENT
        if (isLine) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        }
        // The adapter starts with no product list.
        val adapter = ProductGridAdapter(context, null, lineWidth)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.tag = 0
        if (isLine) {
            // Only line mode gets a 200dp square "more" header tile, with the footer layout given
            // the same size.
            val auxiliaryView = DataBindingUtil.inflate<SingleTextBinding2>(LayoutInflater.from(context), R.layout.layout_more, null, false)
            val auxiliarySize = TextFormatter.dpToPx(context, 200f)
            auxiliaryView.root.layoutParams = ViewGroup.LayoutParams(auxiliarySize, auxiliarySize)
            adapter.addHeaderView(auxiliaryView.root)
            adapter.footerLayout.layoutParams = ViewGroup.LayoutParams(auxiliarySize, auxiliarySize)
        }
        return binding
    }
}
