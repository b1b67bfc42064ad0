/*
 * Turns a push or message-center notification, given as an integer action code, a data string and
 * a title, into an Intent for the matching screen. ActionType pairs each code with the Activity
 * class it opens. buildIntent switches on the code and reads the target class from an ActionType
 * entry, not always the entry for that code. It then turns actionData into the extras that screen
 * reads. A code with no branch gets back a bare Intent with no class and no extras. Numeric data
 * that fails to parse falls back to a default instead of throwing.
 */
package com.talvero.store.util

import android.content.Context
import android.content.Intent
import app.util.TextFormatter
import com.talvero.store.activity.CrmFeedActivity
import com.talvero.store.activity.DiyThematicActivity
import com.talvero.store.activity.MPointsActivity
import com.talvero.store.activity.MPointsLotteryActivity
import com.talvero.store.activity.MemberPrivilegeActivity
import com.talvero.store.activity.MyMembershipActivity
import com.talvero.store.activity.NewMainActivity
import com.talvero.store.activity.NormalWebActivity
import com.talvero.store.activity.RMADetailsActivity
import com.talvero.store.activity.ViewPagerActivity
import com.talvero.store.activity.WishListActivity
import com.talvero.store.activity.me.NewOrderDetailInfoActivity
import com.talvero.store.activity.me.support.NewConsultDetailActivity
import com.talvero.store.activity.product.FilterProductListActivity
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.activity.product.WebViewActivity
import com.talvero.store.model.NewCategoryBean

/**
 * Pushes parse 类
 */
object FirebaseMessageTools {


    /**
     * Codes 1 to 18 are direct push targets and codes 100 to 121 come from the message list;
     * buildIntent compares against code, so each code must stay unique and match what the sender
     * uses. Several entries share one Activity, and some branches borrow a sibling's clazz, so
     * changing clazz on one entry can redirect other codes as well.
     */
    enum class ActionType(

            var code: Int, var clazz: Class<*>
    ) {

        /**
         * web
         */
        ACTION_WEB(1, WebViewActivity::class.java),
        /**
         * 分类产品列表
         */
        ACTION_CATEGORY_PRODUCT(2, FilterProductListActivity::class.java),
        /**
         * 产品详情
         */
        ACTION_PRODUCT_DETAILS(3, ProductDetailActivity::class.java),
        /**
         * 搜索产品
         */
        ACTION_SEARCH_PRODUCT(4, FilterProductListActivity::class.java),
        /**
         * lookboo
         */
        ACTION_LOOKBOOK(5, NewMainActivity::class.java),
        /**
         * 我的优惠券
         */
        ACTION_MY_COUPON(6, ViewPagerActivity::class.java),
        /**
         * 产品上新
         */
        ACTION_NEW_PRODUCT(7, FilterProductListActivity::class.java),
        /**
         * 产品热销
         */
        ACTION_HOT_SALE_PRODUCT(8, FilterProductListActivity::class.java),
        /**
         * 移动专享
         */
        ACTION_MOBILE_EXCLUSIVE_PRODUCT(9, FilterProductListActivity::class.java),
        /**
         * 订单详情
         */
        ACTION_ORDER_DETAILS(10, NewOrderDetailInfoActivity::class.java),
        /**
         * mpoints
         */
        ACTION_MPONITS(11, MPointsActivity::class.java),
        /**
         * mpoints抽奖
         */
        ACTION_MPONITS_LOTTERY(12, MPointsLotteryActivity::class.java),
        /**
         * 会员特权
         */
        ACTION_MEMBER_PRIVILEGE(13, MemberPrivilegeActivity::class.java),
        /**
         * 购物车
         */
        ACTION_CART(14, NewMainActivity::class.java),
        /**
         * 愿望列表
         */
        ACTION_WISH_LIST(15, WishListActivity::class.java),
        /**
         * 首页
         */
        ACTION_HOME(16, NewMainActivity::class.java),
        /**
         * sop专区
         */
        ACTION_SOP(17, FilterProductListActivity::class.java),
        /**
         * 定制专题
         */
        ACTION_FEATURE(18, DiyThematicActivity::class.java),

        // 以上是push跳转
        // ////////////////////////////////////////////
        // 以下是push中message_list跳转(消息中心)

        /**
         * 物流信息
         */
        ACTION_LOGISTICS_INFO(100, NormalWebActivity::class.java),
        /**
         * 待付款
         */
        ACTION_ORDER_WAIT_PAYMENT(101, NewOrderDetailInfoActivity::class.java),
        /**
         * coupon过期
         */
        ACTION_COUPON_EXPIRED(102, ViewPagerActivity::class.java),

        /**
         * customer service message
         */
        ACTION_CASE_MESSAGE(103, NewConsultDetailActivity::class.java),
        /**
         * 库存到货
         */
        ACTION_REMIND_USERS(104, NewMainActivity::class.java),
        /**
         * 紧急预警
         */
        ACTION_PRODUCT_ARRIVAL(105, NewMainActivity::class.java),
        /**
         * 退款
         */
        ACTION_ORDER_REFOUND(106, NewOrderDetailInfoActivity::class.java),
        /**
         * 愿望列表降价
         */
        ACTION_WISH_PRICE_REDUCTION(107, WishListActivity::class.java),
        /**
         * 购物车降价
         */
        ACTION_CART_PRICE_REDUCTION(108, NewMainActivity::class.java),
        /**
         * 已收款
         */
        ACTION_ORDER_REMITTANCE_RECEIVED(109, NewOrderDetailInfoActivity::class.java),

        /**
         * Rma信息
         */
        ACTION_RMA_MESSAGE(110, NewConsultDetailActivity::class.java),
        /**
         * 支付成功
         */
        ACTION_ORDER_PAYMENT_SUCCESS(111, NewOrderDetailInfoActivity::class.java),
        /**
         * 发货通知
         */
        ACTION_ORDER_SHIPMENT(112, NewOrderDetailInfoActivity::class.java),
        /**
         * Service处理
         */
        ACTION_RMA_HANDLE(113, RMADetailsActivity::class.java),
        /**
         * 待评论
         */
        ACTION_ORDER_COMMENT(114, ViewPagerActivity::class.java),

        /**
         * service message
         */
        ACTION_SERVICE_MESSAGE(115, NewConsultDetailActivity::class.java),
        /**
         * CS Reply
         */
        ACTION_URGE_TO_REPLY(116, NewConsultDetailActivity::class.java),
        /**
         * Service Issue Resolved
         */
        ACTION_ISSUE_MESSAGE(117, NewConsultDetailActivity::class.java),

        /**
         * push获得coupon
         */
        ACTION_GET_COUPON(118, ViewPagerActivity::class.java),

        /**
         * push获得mpoints
         */
        ACTION_GET_MPOINTS(119, MPointsActivity::class.java),

        /**
         * 会员等级升级
         */
        ACTION_MEMBER_LEVEL_UP(120, MyMembershipActivity::class.java),


        /**
         * CRM feed
         */
        ACTION_CRM_FEED(121, CrmFeedActivity::class.java),



    }

    /**
     * The caller starts the returned Intent; this method only fills it in, and the title is used
     * only by the web and category branches.
     */
    fun buildIntent(context: Context, actionCode: Int, actionData: String, title: String): Intent {

        // The Intent is created before the switch so that unmatched codes, or the SOP and feature
        // branches when their marker text is missing, still return an Intent rather than null.
        val intent = Intent()
        // Each branch compares against an enum's code, so grouped branches let several codes, such
        // as the three coupon codes, share one target and one set of extras.
        when (actionCode) {
            ActionType.ACTION_WEB.code -> {
                intent.setClass(context,ActionType.ACTION_WEB.clazz )

                // The web screen reads its title, its two boolean flags and its content URL from
                // these extras.
                intent.putExtra("title", title)

                intent.putExtra("home", true)
                intent.putExtra("way", true)

                // actionData is not passed on as is; it goes through TextFormatter.buildUrl with
                // the context first.
                intent.putExtra("content", TextFormatter.buildUrl(actionData, context))
            }

            ActionType.ACTION_CATEGORY_PRODUCT.code -> {
                intent.setClass(context,ActionType.ACTION_CATEGORY_PRODUCT.clazz)

                // A category list is described by a NewCategoryBean with cmsType 1 and the
                // category id from actionData; the SOP branch uses cmsType 2 with a URL.
                val bean = NewCategoryBean()
                bean.cmsType = 1
                bean.cmsTypeId = actionData
                bean.displayName = title

                intent.putExtra("categoryBean", bean)

            }

            ActionType.ACTION_PRODUCT_DETAILS.code -> {

                intent.setClass(context,ActionType.ACTION_PRODUCT_DETAILS.clazz)
                intent.putExtra("ProductId", actionData)
            }

            ActionType.ACTION_SEARCH_PRODUCT.code -> {
                intent.setClass(context,ActionType.ACTION_SEARCH_PRODUCT.clazz)

                intent.putExtra("searchContent", actionData)

            }

            ActionType.ACTION_LOOKBOOK.code ->{
            }

            ActionType.ACTION_COUPON_EXPIRED.code, ActionType.ACTION_MY_COUPON.code, ActionType.ACTION_GET_COUPON.code -> {
                intent.setClass(context,ActionType.ACTION_MY_COUPON.clazz)
                // The page is passed as the enum ordinal, so reordering ViewPagerActivity.PageType
                // would change which tab opens.
                intent.putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.COUPON.ordinal)

            }

            ActionType.ACTION_NEW_PRODUCT.code, ActionType.ACTION_HOT_SALE_PRODUCT.code, ActionType.ACTION_MOBILE_EXCLUSIVE_PRODUCT.code -> {
            }



            ActionType.ACTION_ORDER_DETAILS.code, ActionType.ACTION_ORDER_WAIT_PAYMENT.code, ActionType.ACTION_ORDER_REFOUND.code, ActionType.ACTION_ORDER_REMITTANCE_RECEIVED.code, ActionType.ACTION_ORDER_PAYMENT_SUCCESS.code, ActionType.ACTION_ORDER_SHIPMENT.code ->
             {


                intent.setClass(context,ActionType.ACTION_ORDER_DETAILS.clazz)
                // An order id that is not an integer falls back to -1, so "abc" or an empty string
                // gives orderId -1 and "12345" gives 12345.
                var orderId = -1
                try {

                    orderId = actionData.toInt()
                } catch (e: Exception) {
                    // not a number: keep the default
                }


                intent.putExtra("orderId", orderId)
            }

            ActionType.ACTION_MPONITS.code, ActionType.ACTION_GET_MPOINTS.code ->
                intent.setClass(context,ActionType.ACTION_MPONITS.clazz)



            ActionType.ACTION_MPONITS_LOTTERY.code ->
                intent.setClass(context,ActionType.ACTION_MPONITS_LOTTERY.clazz)



            ActionType.ACTION_MEMBER_PRIVILEGE.code ->
                intent.setClass(context,ActionType.ACTION_MEMBER_PRIVILEGE.clazz)



            ActionType.ACTION_CART.code, ActionType.ACTION_CART_PRICE_REDUCTION.code -> {
                intent.setClass(context,ActionType.ACTION_CART.clazz)
                // The cart codes and the home code all open NewMainActivity and differ only in
                // tabtag, which is 2 here and 0 for home.
                intent.putExtra("tabtag", 2)

            }

            ActionType.ACTION_HOME.code -> {
                intent.setClass(context,ActionType.ACTION_HOME.clazz)


                intent.putExtra("tabtag", 0)

                // The floor id also defaults to -1 when actionData is not an integer.
                var floorId = -1
                try {
                    floorId = actionData.toInt()
                } catch (e: Exception) {
                    // not a number: keep the default
                }

                intent.putExtra("floorId", floorId)

            }

            ActionType.ACTION_SOP.code ->

                if (actionData.contains("gs/")) {
                    intent.setClass(context,ActionType.ACTION_SOP.clazz)

                    val bean = NewCategoryBean()
                    bean.cmsType = 2
                    bean.setUrl(actionData)
                    bean.displayName = ""
                    intent.putExtra("categoryBean", bean)
                    // The SOP list always opens with orderType 0 and an empty display name.
                    intent.putExtra("orderType", 0)
                }


            ActionType.ACTION_FEATURE.code ->
                if (actionData.contains("eventd/")) {
                    intent.setClass(context,ActionType.ACTION_FEATURE.clazz)

                    val customUrl = actionData.substring(
                            actionData.indexOf("eventd/") + 7)
                    intent.putExtra("customUrl",customUrl )
                }



            ActionType.ACTION_WISH_LIST.code, ActionType.ACTION_WISH_PRICE_REDUCTION.code ->

                intent.setClass(context,ActionType.ACTION_WISH_LIST.clazz)



            ActionType.ACTION_LOGISTICS_INFO.code -> {
            }

            ActionType.ACTION_REMIND_USERS.code, ActionType.ACTION_PRODUCT_ARRIVAL.code ->

                intent.setClass(context,ActionType.ACTION_REMIND_USERS.clazz)



            // Five support-message codes share the consult screen and type 3, and the case id
            // defaults to 0 here rather than -1.
            ActionType.ACTION_RMA_MESSAGE.code, ActionType.ACTION_CASE_MESSAGE.code, ActionType.ACTION_SERVICE_MESSAGE.code, ActionType.ACTION_URGE_TO_REPLY.code, ActionType.ACTION_ISSUE_MESSAGE.code -> {
                intent.setClass(context,ActionType.ACTION_RMA_MESSAGE.clazz)


                var caseId = 0
                try {
                    caseId = Integer.parseInt(actionData)
                } catch (e: Exception) {
                    // not a number: keep the default
                }

                intent.putExtra("caseId", caseId)
                intent.putExtra("type", 3)
            }

            ActionType.ACTION_RMA_HANDLE.code -> {
                intent.setClass(context,ActionType.ACTION_RMA_HANDLE.clazz)


                // The RMA id defaults to 0 when actionData is not an integer.
                var rmaid: Int =0
                try {
                     rmaid = Integer.parseInt(actionData)
                } catch (e: Exception) {
                    // not a number: keep the default
                }

                intent.putExtra("rmaid", rmaid)
            }

            ActionType.ACTION_ORDER_COMMENT.code -> {
                intent.setClass(context,ActionType.ACTION_ORDER_COMMENT.clazz)


                intent.putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.REVIEWS.ordinal)
            }

            ActionType.ACTION_MEMBER_LEVEL_UP.code -> {
                intent.setClass(context, ActionType.ACTION_MEMBER_LEVEL_UP.clazz)
            }

            ActionType.ACTION_CRM_FEED.code -> {
                intent.setClass(context, ActionType.ACTION_CRM_FEED.clazz)
                // The parsed id defaults to 0 and is stored under the key "caseId", which is the
                // key the receiving screen has to read.
                var configId: Int =0
                try {
                    configId = actionData.toInt()
                } catch (e: Exception) {
                    // not a number: keep the default
                }
                intent.putExtra("caseId", configId)
            }

        }

        return intent
    }

}
