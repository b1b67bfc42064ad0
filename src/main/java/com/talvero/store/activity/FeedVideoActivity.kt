/*
 * Shows feed posts as a swipeable pager of video pages that starts from the FeedBean in the
 * launching intent and grows as the user reaches its end. initViews builds a one-item FeedAdapter,
 * then loadFeed swaps that item for the detailed copy from the server. Each page selection records
 * the index in position, starts that page's player through playVideoAt and, on the last page,
 * calls loadNextPage to append more. FeedAdapter binds each page's player, influencer, hashtag and
 * product lists, with VideoCallback reacting to playback events. The follow, favorite and like
 * toggles act on the item at position and refresh it with a payload so only its data binding is
 * redone, while VideoManager calls tie playback to the activity lifecycle.
 */
package com.talvero.store.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.FeedItemBinding
import app.binding.PagerImageBinding
import app.binding.StringItemBinding
import app.binding.UserInfoBinding
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import app.util.TextFormatter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.gyf.immersionbar.ImmersionBar
import com.talvero.store.R
import com.talvero.store.adapter.HashTagAdapter
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedAccountBean
import com.talvero.store.model.FeedBean
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import callback.ApiCallback
import network.RetrofitClient
import video.VideoManager
import app.util.AppUtils

/**
 * Implements View.OnClickListener only to close the screen when the iv_back id is clicked.
 */
class FeedVideoActivity : BaseActivity2(), View.OnClickListener {

    lateinit var layoutBinding: PagerImageBinding
    lateinit var mAdapter: HeaderFooterAdapter<FeedBean>
    /**
     * Next page number for loadNextPage, starting at 1 and advanced only after a response with a
     * body arrives, so after onError the next trigger asks for the same page again.
     */
    var pageNo = 1
    private var pageSize = 10
    /**
     * Starts as the bean from the intent and is replaced by the detailed copy once loadFeed
     * succeeds; its feedId keys both loadFeed and loadNextPage.
     */
    lateinit var feedBean: FeedBean
    override fun initViews() {
        // The launching intent must carry a FeedBean under "bean"; a missing extra makes the
        // non-null cast throw, so the screen cannot open without it.
        feedBean = intent.getSerializableExtra("bean") as FeedBean
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()

        // The cast assumes activity_feed_video generates PagerImageBinding; the pager and
        // everything the callbacks touch are reached through this binding.
        layoutBinding = DataBindingUtil
            .setContentView<ViewDataBinding>(
                this,
                R.layout.activity_feed_video
            ) as PagerImageBinding
        // The pager starts with only the passed-in item, so a page exists before any network
        // reply.
        val list = arrayListOf(feedBean)
        mAdapter = FeedAdapter(list)

        layoutBinding.viewPager.adapter = mAdapter
        layoutBinding.viewPager.registerOnPageChangeCallback(object  :ViewPager2.OnPageChangeCallback(){

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
               playVideoAt(position)
                // Reaching the last page asks for more; with only the starting item loaded,
                // selecting index 0 already counts as last, e.g. itemCount 1 gives 1 - 1 = 0.
                if (position == mAdapter.itemCount - 1) {
                    loadNextPage()
                }
            }
        })
        loadFeed()
    }

    private fun loadFeed() {
        showLoadingDialog()
        val params = ApiParams()
        // memberId is added only for a logged-in user, while cookieId goes with every request.
        if (MyApplication.getInstance().isLoggedIn) {
            params.put("memberId", MyApplication.getInstance().memberId)
        }
        params.put("cookieId", AppUtils.getCookieId(this))
        params.put("feedId", feedBean.feedId)
        params.put("lang", MyApplication.getInstance().language.lang)
        params.put("deviceType", "4")
        params.put("priceUnit", MyApplication.getInstance().currency.currencyName)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getFeedDetail(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                // If "info" is missing or parses to null, the pager keeps showing the intent's
                // bean unchanged.
                data.getString("info")?.let {
                    val bean = JSON.parseObject(it, FeedBean::class.java)
                    if (bean != null) {
                        feedBean = bean
                        // Only the first item is replaced with the detailed one, so pages appended
                        // before this response are kept.
                        mAdapter.items[0] = bean
                        mAdapter.notifyItemChanged(0)
                        // playVideoAt finds nothing if the ViewHolder for index 0 is not yet
                        // attached after the change. The delay gives the pager time to bind it,
                        // otherwise the fresh item would not start playing.
                        layoutBinding.viewPager.postDelayed({
                            playVideoAt(0)
                        }, 500);
                    }
                }
            }
        })
    }

    /**
     * Index of the page last passed to playVideoAt; the toggle methods read it to pick which item
     * they act on and which row they refresh, and only this class can set it.
     */
    var position = 0
        private set
    /**
     * Full binds run convertItem, which wires the player, nested lists and click handlers; payload
     * binds take the lighter path in onBindViewHolder.
     */
    private inner class FeedAdapter constructor(list:ArrayList<FeedBean>) : HeaderFooterAdapter<FeedBean>(R.layout.layout_item_feed_video, list){

        override fun convertItem(holder: CommonViewHolder?, bean: FeedBean?, position: Int) {
            val binding = DataBindingUtil.getBinding<FeedItemBinding>(holder!!.itemView)
            binding?.feed = bean
            binding?.likeIcon?.visibility = View.VISIBLE


            val url="https://cdn.store.example/videos/"+bean?.videoUrl
            // likeIcon is handed to the player as its thumbnail view; it is made visible on each
            // full bind and hidden again by VideoCallback.onPrepared once playback is ready. The
            // URL doubles as the play tag, so each page's player is tagged by its own video.
            val  gsv = GSYVideoOptionBuilder().setThumbImageView(binding?.likeIcon)
                .setIsTouchWiget(false)
                .setUrl(url)
                .setPlayTag(url)
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(VideoCallback(position, this, this@FeedVideoActivity,binding))
            // The bind position goes both to the player and to VideoCallback, so the callback can
            // tell whether a later page exists.
            gsv.build(binding?.videoPlayer)
            // The influencer list always holds exactly one entry, the bean's influencer, which may
            // be null.
            val adapter = AccountAdapter(arrayListOf(bean?.influencer))
            binding?.imageList?.adapter =adapter
            binding?.commentList?.adapter = HashTagAdapter(this@FeedVideoActivity,bean?.hashtags, 0, -1)
            binding?.nameText?.movementMethod =
                ScrollingMovementMethod.getInstance()
            val tagAdapter = ProductAdapter(this@FeedVideoActivity, bean?.products)
            binding?.tagList?.adapter =tagAdapter
            // Clicks open ProductDetailActivity with that product's id under "ProductId"; the
            // lambda's position shadows the bind position and is the index within the product
            // list.
            tagAdapter.setItemClickListener{v, position ->
                val intent = Intent(this@FeedVideoActivity, ProductDetailActivity::class.java)
                intent.putExtra("ProductId", tagAdapter.getItem(position)?.productId)
                this@FeedVideoActivity.startActivity(intent)
            }

            binding?.avatarImage?.setOnClickListener {
                // Uses the bind position captured when this row was bound, not the activity's
                // position field.
                FollowingDetailsActivity.launchWithAccount(this@FeedVideoActivity, items[position].influencer)
            }
            // shareIcon, moreIcon and ratingIcon map to follow, favorite and like; each sends a
            // logged-out user to LoginActivity instead of calling the server.
            binding?.shareIcon?.setOnClickListener{
                if (app.isLoggedIn) {
                    this@FeedVideoActivity.toggleFollow()
                } else {
                    val loginIntent = Intent(this@FeedVideoActivity, LoginActivity::class.java)
                    this@FeedVideoActivity.startActivity(loginIntent)
                }
            }
            binding?.moreIcon?.setOnClickListener{
                if (app.isLoggedIn) {
                    this@FeedVideoActivity.toggleFavorite()
                } else {
                    val loginIntent = Intent(this@FeedVideoActivity, LoginActivity::class.java)
                    this@FeedVideoActivity.startActivity(loginIntent)
                }
            }
            binding?.ratingIcon?.setOnClickListener{
                if (app.isLoggedIn) {
                    this@FeedVideoActivity.toggleLike()
                } else {
                    val loginIntent = Intent(this@FeedVideoActivity, LoginActivity::class.java)
                    this@FeedVideoActivity.startActivity(loginIntent)
                }
            }
            binding?.executePendingBindings()
        }

        override fun onBindViewHolder(holder: CommonViewHolder, i: Int, payloads: MutableList<Any>) {
            // An empty payload list means a full rebind through the base adapter; any payload,
            // such as the true sent by the toggle methods, only re-assigns feed, leaving the
            // player, callbacks and nested lists from the last full bind in place.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, i, payloads)
            } else {
                val binding = DataBindingUtil.getBinding<FeedItemBinding>(holder.itemView)
                binding?.feed = items[i]
            }
        }


    }

    /**
     * Holds the page index and binding from the bind that created it, so events from one page's
     * player only change that page's icons.
     */
    private inner class VideoCallback constructor(private val index: Int, private val adapter: FeedAdapter, private val activity: FeedVideoActivity, private val binding: FeedItemBinding?) : GSYSampleCallBack() {

        override fun onAutoComplete(s: String?, vararg objects: Any) {
            // 播放结束后滑到下一个视频
            if (index + 1 < adapter.items.size) {
                val pager = activity.layoutBinding.viewPager
                pager.beginFakeDrag()
                // endFakeDrag runs only when fakeDragBy returns true, after which the pager
                // settles onto a page.
                if (pager.fakeDragBy(-500F)) {
                    pager.endFakeDrag()
                }
            }
        }

        override fun onStartPrepared(s: String?, vararg objects: Any) {
            super.onStartPrepared(s, *objects)
            // playIcon is hidden as soon as preparing starts, so from then on only onClickBlank
            // shows it.
            binding?.playIcon?.visibility = View.GONE
        }

        override fun onComplete(s: String?, vararg objects: Any) {
            super.onComplete(s, *objects)
        }

        override fun onPrepared(s: String?, vararg objects: Any) {
            super.onPrepared(s, *objects)
            binding?.likeIcon?.visibility = View.GONE
        }

        override fun onClickBlank(s: String?, vararg objects: Any) {
            // 点击视频切换暂停/继续播放
            val playing = binding?.videoPlayer?.currentState == GSYVideoView.CURRENT_STATE_PLAYING
            // Any state other than playing, including preparing or paused, takes the resume branch
            // and hides playIcon.
            if (playing) {
                binding?.playIcon?.visibility = View.VISIBLE
                VideoManager.pause()
            } else {
                binding?.playIcon?.visibility = View.GONE
                VideoManager.resume()
            }
        }
    }
    /**
     * Renders product tiles 60dp wide with an 80dp tall image, a white single-line label cut off
     * with an ellipsis, the price as subtitle and the image address passed as title.
     */
    private inner class ProductAdapter constructor(private val activity: FeedVideoActivity, list:List<NewMainProductBean>?) : HeaderFooterAdapter<NewMainProductBean?>(R.layout.layout_item_image_text, list) {

        override fun convertItem(holder: CommonViewHolder?, bean: NewMainProductBean?, position: Int) {
            val binding = DataBindingUtil.getBinding<StringItemBinding>(holder!!.itemView)
            val width = TextFormatter.Helper.dpToPx(activity, 60f)
            binding?.container?.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
            binding?.icon?.layoutParams =


                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    TextFormatter.Helper.dpToPx(activity, 80f)
                )
            binding?.label?.setTextColor(Color.WHITE)
            binding?.setSubtitle(bean?.productPriceStr)
            binding?.label?.setSingleLine(true)
            binding?.label?.ellipsize = TextUtils.TruncateAt.END
            // The title is the image base from AppConfig joined with the product's picture path.
            binding?.setTitle("${AppConfig.largeImageBase}${bean?.firstPictureUrl}")
            binding?.executePendingBindings()
        }



    }
    /**
     * Shows the single influencer entry built in FeedAdapter through the influencer variable of
     * UserInfoBinding.
     */
    private inner class AccountAdapter constructor(list:ArrayList<FeedAccountBean?>) : HeaderFooterAdapter<FeedAccountBean?>(R.layout.layout_item_feed_video_user, list) {

        override fun convertItem(holder: CommonViewHolder?, bean: FeedAccountBean?, position: Int) {
            val binding = DataBindingUtil.getBinding<UserInfoBinding>(holder!!.itemView)
            binding?.influencer = bean
            binding?.executePendingBindings()
        }


    }
    /**
     * Finds the row through ViewPager2's internal RecyclerView, its first child; position is set
     * first so the toggles target this page even when no holder is bound yet and nothing starts
     * playing.
     */
    private fun playVideoAt(index: Int) {
        position = index
        val recyclerView = layoutBinding.viewPager.getChildAt(0) as RecyclerView
        val holder = recyclerView.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            val player = (holder as CommonViewHolder).findView(R.id.videoPlayer) as GSYVideoPlayer
            player.startPlayLogic()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back->finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoManager.releaseAll()
    }

    /**
     * Playback follows the activity: paused in onPause, resumed in onResume and all released in
     * onDestroy.
     */
    override fun onPause() {
        super.onPause()
        VideoManager.pause()
    }

    override fun onResume() {
        super.onResume()
        VideoManager.resumeAll(true)
    }

    /**
     * Chooses follow or unfollow from the current follow flag, 0 meaning not followed; on success
     * the flag and followNum flip locally, e.g. follow 0 and followNum 12 become 1 and 13, with no
     * reload from the server.
     */
    fun toggleFollow() {
        showLoadingDialog()
        // The item is read before the request, so the success handler updates that same object.
        val bean = mAdapter.getItem(position)
        val params = ApiParams();
        params.put("memberId", app.memberId)
        params.put("influencerId", bean.influencer.id)
        params.put("lang", app.language.lang)
        val call = if (bean.influencer.follow == 0) RetrofitClient.getInstance().createService().followInfluencer(params) else RetrofitClient.getInstance().createService().unfollowInfluencer(
            params
        )
        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onError(e: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                val account = bean.influencer
                if (account.follow == 0) {
                    account.follow = 1
                    account.followNum++
                } else {
                    account.follow = 0
                    account.followNum--
                }
                // Passing true as payload routes the refresh through the payload branch of
                // onBindViewHolder.
                mAdapter.notifyItemChanged(position, true)
            }
        })

    }

    /**
     * Subclassing TypeReference keeps the generic BaseListResponse<FeedBean?> type, so fastjson
     * can build FeedBean entries instead of plain maps.
     */
    private class FeedListType constructor() : TypeReference<BaseListResponse<FeedBean?>?>()

    /**
     * Sends the same context as loadFeed but with p.-prefixed keys plus paging, and with memberId
     * added whether or not the user is logged in; no loading dialog is shown, so pages are
     * appended in the background.
     */
    fun loadNextPage() {
        val params = ApiParams();
        params.put("p.feedId", feedBean.feedId)
        params.put("p.memberId", app.memberId)
        params.put("p.lang", app.language.lang)
        params.put("p.deviceType", "4")
        params.put("p.pageNo", pageNo)
        params.put("p.pageSize", pageSize)
        params.put("p.priceUnit", app.currency.currencyName)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listFeedForVideo(params), object : ApiCallback(){
            override fun onError(e1: HttpException) {
                showShortToast(getString(R.string.FAILED))
            }
            override fun onSuccess(obj: JSONObject?) {
                if (obj != null) {
                    // The body is serialized back to text and parsed again with FeedListType to
                    // get typed items.
                    val response: BaseListResponse<FeedBean?>? = JSON.parseObject(obj.toJSONString(), FeedListType())
                    if (response != null) {
                        response.list?.let {
                            mAdapter.addItems(it)
                        }
                    }
                    // pageNo advances even when list is null, so an empty reply still moves on to
                    // the next number.
                    pageNo++
                }
            }
        });
    }


    /**
     * favorited 0 picks favoriteFeed, otherwise unfavoriteFeed; success flips the flag between 0
     * and 1 without touching any count.
     */
    fun toggleFavorite() {
        showLoadingDialog()
        val params = ApiParams();
        var bean = mAdapter.getItem(position)
        params.put("memberId", app.memberId)
        params.put("feedId", bean.feedId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")
        val call = if (bean.favorited == 0) RetrofitClient.getInstance().createService().favoriteFeed(params) else RetrofitClient.getInstance().createService().unfavoriteFeed(
            params
        )
        subscribeWithLifecycle(call, object : ApiCallback(){
            override fun onError(e1: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }
            override fun onSuccess(obj: JSONObject) {
                dismissDialog()
                bean.favorited = if (bean.favorited == 0) 1 else 0;
                mAdapter.notifyItemChanged(position, true)
            }
        });
    }

    /**
     * liked 0 picks likeFeed, otherwise unlikeFeed; on success liked and likeNum change together,
     * e.g. liked 1 with likeNum 8 becomes liked 0 with likeNum 7.
     */
    fun toggleLike() {
        showLoadingDialog()
        val params = ApiParams();
        var bean = mAdapter.getItem(position)
        params.put("memberId", app.memberId)
        params.put("feedId", bean.feedId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")
        val call = if (bean.liked == 0) RetrofitClient.getInstance().createService().likeFeed(params) else RetrofitClient.getInstance().createService().unlikeFeed(params)
        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onError(e1: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(obj: JSONObject) {
                dismissDialog()
                if (bean.liked == 0) {
                    bean.liked = 1
                    bean.likeNum = bean.likeNum+1
                } else {
                    bean.liked = 0
                    bean.likeNum = bean.likeNum-1
                }
                mAdapter.notifyItemChanged(position, true)
            }
        })
    }

}
