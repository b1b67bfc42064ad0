/*
 * Shows a titled tab bar over a ViewPager whose pages depend on the launching intent. When the
 * "type" extra is present, initViews builds one of four fixed page sets: reviews, RMA, coupons or
 * follow. Otherwise it takes the title and the fragment list from extras. The pages then go to a
 * TabFragmentAdapter, the tabs are linked to the pager and the requested tab is selected. On the
 * reviews screen the comment-points config is fetched once into AppConfig through a static
 * callback.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import com.talvero.store.R
import com.talvero.store.adapter.TabFragmentAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseFragment
import com.talvero.store.data.ApiParams
import com.talvero.store.fragment.AccountsFragment
import com.talvero.store.fragment.CouponFragment
import com.talvero.store.fragment.HashTagFragment
import com.talvero.store.fragment.ProductReviewFragment
import com.talvero.store.fragment.RmaListFragment
import com.talvero.store.model.MPointsForCommentBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient
import app.binding.TabPagerBinding

class ViewPagerActivity : BaseActivity2() {
    companion object {
        /**
         * Whether this extra is present decides between the built-in page sets and the title and
         * pages passed as extras.
         */
        val TypeKey = "type"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity Context. A null
         * selectTab skips the extra, and initViews then falls back to tab 0.
         */
        fun start(context: Context, type: Int, selectTab: Int? = 0) {
            val intent = Intent(context, ViewPagerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(TypeKey, type)
            selectTab?.apply {
                intent.putExtra("selectTab", selectTab)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Callers pass these ordinals as ints (REVIEWS 0, RMA 1, COUPON 2, FOLLOW 3), so reordering
     * the constants changes what existing callers open.
     */
    enum class PageType {
        REVIEWS, RMA, COUPON, FOLLOW
    }
    lateinit var layoutBinding: TabPagerBinding

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_viewpager)
        var titleStr = ""
        var pages = ArrayList<BaseFragment>()
        val intent = intent
        if (intent.hasExtra(TypeKey)) {
            // A type matching no ordinal, for example 7, fits none of the branches and leaves the
            // title empty and the page list empty.
            val type = intent.getIntExtra(TypeKey, PageType.REVIEWS.ordinal)
            if (type == PageType.REVIEWS.ordinal) {
                titleStr = getString(R.string.story_reviews)
                // Tabs appear in the order pages are added, so the fragment built with false is
                // the first tab and the one built with true is the second.
                val pendingFragment = ProductReviewFragment.newInstance(false)
                pendingFragment.setTitle(getString(R.string.KEYNAME_1610332364c1))
                pages.add(pendingFragment)
                val reviewFragment = ProductReviewFragment.newInstance(true)
                reviewFragment.setTitle(getString(R.string.KEYNAME_1610087175c1))
                pages.add(reviewFragment)
            } else if (type == PageType.RMA.ordinal) {
                titleStr = getString(R.string.RMA)
                val pendingFragment = RmaListFragment.newInstance(false)
                pendingFragment.setTitle(getString(R.string.APPLY_YOUR_RMA))
                pages.add(pendingFragment)
                val reviewFragment = RmaListFragment.newInstance(true)
                reviewFragment.setTitle(getString(R.string.CHECK_RMA_ECORD))
                pages.add(reviewFragment)
            } else if (type == PageType.COUPON.ordinal) {
                titleStr = getString(R.string.ORDER_COUPON_MY_COUPONS)
                // Three coupon tabs are added in the order AVAILABLE, USED, EXPIRED, and each
                // fragment gets its status ordinal.
                val availableFragment = CouponFragment.newInstance(CouponFragment.CouponStatus.AVAILABLE.ordinal)
                availableFragment.setTitle(getString(R.string.available_txt))
                pages.add(availableFragment)
                val usedFragment = CouponFragment.newInstance(CouponFragment.CouponStatus.USED.ordinal)
                usedFragment.setTitle(getString(R.string.unused_txt))
                pages.add(usedFragment)

                val expiredFragment = CouponFragment.newInstance(CouponFragment.CouponStatus.EXPIRED.ordinal)
                expiredFragment.setTitle(getString(R.string.rma_order_status_expired))
                pages.add(expiredFragment)
            } else if (type == PageType.FOLLOW.ordinal) {
                // contentType defaults to FOLLOWING and picks the title; DISCOVER and RECOMMEND
                // have their own strings and every other value uses the third one.
                val contentType = intent.getIntExtra("contentType",HashTagFragment.ContentType.FOLLOWING.ordinal)
                titleStr = when {
                    contentType == HashTagFragment.ContentType.DISCOVER.ordinal -> {
                        getString(R.string.KEYNAME_1645600334c1)
                    }
                    contentType == HashTagFragment.ContentType.RECOMMEND.ordinal -> {
                        getString(R.string.member_Recommend)
                    }
                    else -> {
                        getString(R.string.KEYNAME_1645601025c1)
                    }
                }

                // The same Bundle is set as the arguments of both follow fragments, so both get
                // the same contentType.
                val bundle = Bundle()
                bundle.putInt("contentType", contentType)

                val accountFragment = AccountsFragment()
                accountFragment.setTitle(getString(R.string.into_account_center))
                accountFragment.arguments = bundle
                pages.add(accountFragment)

                val tagFragment = HashTagFragment()
                tagFragment.setTitle(getString(R.string.KEYNAME_1645600525c1))
                tagFragment.arguments = bundle
                pages.add(tagFragment)

                // Centred tab gravity is set only for the follow pages; the other page sets keep
                // the layout's gravity.
                layoutBinding.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
            }
        } else {
            titleStr = intent.getStringExtra("title").toString()
            // The fragment list is cast unchecked from the serializable extra, so callers must put
            // an ArrayList of BaseFragment under "pages".
            pages = intent.getSerializableExtra("pages") as ArrayList<BaseFragment>
        }
        // selectTab is read for every branch and defaults to 0 when missing.
        val selectTab = intent.getIntExtra("selectTab", 0)
        layoutBinding.titleBar.setCenterText(titleStr)
        layoutBinding.titleBar.container.setBackgroundColor(Color.WHITE)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        layoutBinding.viewPager.adapter = TabFragmentAdapter(supportFragmentManager, pages)
        // setupWithViewPager builds the tabs from the adapter, so it must run after the adapter is
        // set.
        layoutBinding.tabLayout.setupWithViewPager(layoutBinding.viewPager)
        layoutBinding.viewPager.currentItem = selectTab

        // the review points are loaded only once and then kept in AppConfig
        if (titleStr == getString(R.string.story_reviews) &&
            AppConfig.pointsForComment.point == 0 && AppConfig.pointsForComment.withPicturePoint == 0) {
            loadPoints()
        }

    }

    /**
     * Sends language, website and a deviceType of 4; the result is stored by MPointsCallback and
     * the screen itself is not updated.
     */
    fun loadPoints() {
        val params = ApiParams()
        params.put("lang", app?.language2?.lang.toString())
        params.put("websiteId", app.websiteId)
        params.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPointForComment(params), MPointsCallback())
    }

    /**
     * A nested, non-inner class holds no reference to the activity and only writes the global
     * AppConfig. A failure leaves the zeros in place, so the next reviews screen asks again.
     */
    class MPointsCallback:ApiCallback() {
        override fun onSuccess(data: JSONObject) {
            AppConfig.pointsForComment =
                JSON.toJavaObject(data, MPointsForCommentBean::class.java)
        }

        override fun onFailure(ex: HttpException) {

        }
    }
}
