/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds an implementation in
 * which each method sends one request to its relative path, resolved against the base URL of the
 * Retrofit instance that creates it. GET methods pass ApiParams as a query string through
 * @QueryMap. Every POST except modifyMemberPassword serializes ApiParams as the request body
 * through @Body, and that one sends form fields. A few GETs take no arguments at all. Every method
 * returns a Flowable of fastjson JSONObject, so the Retrofit instance needs an RxJava 2 call
 * adapter and a converter that yields JSONObject. No method here depends on another, so any order
 * between requests is left to the callers.
 */
package network;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.data.ApiParams;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @description 用于存放Api接口
 */

public interface ApiService {
    /*分类 首页*/
    @GET("cms/category/getHomeFloorDetails.htm")
    Flowable<JSONObject> getHomeFloorDetails(@QueryMap ApiParams params);

    /*分类 分类树*/
    @GET("cms/category/getTopHomeFloorsForWap.htm")
    Flowable<JSONObject> getTopHomeFloorsForWap(@QueryMap ApiParams params);

    /*搜索 根据搜索内容获取关键字*/
    @GET("products/keyword/getKeywordBySearchContent.htm")
    Flowable<JSONObject> getKeywordBySearchContent(@QueryMap ApiParams params);

    /*搜索 热搜关键词列表*/
    @GET("products/keyword/hotKeywordsList.htm")
    Flowable<JSONObject> listHotKeywords(@QueryMap ApiParams params);

    /*搜索 含有相同品名的其它属性值*/
    @GET("products/products/getPropertySearch.htm")
    Flowable<JSONObject> getPropertySearch(@QueryMap ApiParams params);

    /*Sop搜索 含有相同品名的其它属性值*/
    @GET("products/sop/getPropertySearch.htm")
    Flowable<JSONObject> getSopPropertySearch(@QueryMap ApiParams params);

    /*搜索 获取搜索产品详情的接口*/
    @GET("products/products/getProductsSearch.htm")
    Flowable<JSONObject> getProductsSearch(@QueryMap ApiParams params);

    /*Sop搜索 获取搜索产品详情的接口*/
    @GET("products/sop/getProductsSearch.htm")
    Flowable<JSONObject> getSopProductsSearch(@QueryMap ApiParams params);

    /*获取推荐产品*/
    @GET("products/productRecommend/getFloorProducts.htm")
    Flowable<JSONObject> getFloorProducts(@QueryMap ApiParams params);

    /*购物车 热卖推荐*/
    @GET("products/productRecommend/topSellingRecommendForCart.htm")
    Flowable<JSONObject> getTopSellingRecommendForCart(@QueryMap ApiParams params);

    /*分类 热卖推荐*/
    @GET("products/productRecommend/topSellingRecommendForCategory.htm")
    Flowable<JSONObject> getTopSellingRecommendForCategory(@QueryMap ApiParams params);

    /*购物车 买了又买推荐*/
    @GET("products/productRecommend/alsoBoughtForCart.htm")
    Flowable<JSONObject> getAlsoBoughtForCart(@QueryMap ApiParams params);

    /*Sop搜索 通过sop上传的SKC查询产品详情*/
    @GET("products/sop/getProductsOnlyFromSop.htm")
    Flowable<JSONObject> getProductsOnlyFromSop(@QueryMap ApiParams params);

    /*Sop搜索 获取搜索产品的分类目录*/
    @GET("products/sop/getProductCategoryForSearch.htm")
    Flowable<JSONObject> getSopProductCategoryForSearch(@QueryMap ApiParams params);

    /*搜索 获取搜索产品的分类目录*/
    @GET("products/productCategory/getProductCategoryForSearch.htm")
    Flowable<JSONObject> getProductCategoryForSearch(@QueryMap ApiParams params);

    /*搜索 平台类目集合*/
    @GET("products/productCategory/getProductCategorySet.htm")
    Flowable<JSONObject> getProductCategorySet(@QueryMap ApiParams params);

    /*商品详情 查询商品详情的接口*/
    @GET("products/products/productDetails.htm")
    Flowable<JSONObject> getProductDetails(@QueryMap ApiParams params);

    /*商品详情 根据PID获取潘通色号信息*/
    @GET("pantone/pantoneColor/getPantoneColorByPid.json")
    Flowable<JSONObject> getPantoneColorByPid(@QueryMap ApiParams params);

    /*到货通知 商品到货邮件提醒*/
    @GET("products/products/arriveEmail.htm")
    Flowable<JSONObject> sendArriveEmail(@QueryMap ApiParams params);

    /*商品评论 客户评论查询接口*/
    @GET("products/productComment/listComment.htm")
    Flowable<JSONObject> listProductComments(@QueryMap ApiParams params);

    /*商品评论 用户评论有用*/
    @GET("products/productComment/commentHelpFul.htm")
    Flowable<JSONObject> markCommentHelpful(@QueryMap ApiParams params);

    /*分享 分享商品*/
    @POST("sp/share/shareProduct.htm")
    Flowable<JSONObject> shareProduct(@Body ApiParams params);

    /*会员 登录*/
    @POST("sp/member/memberLogin.htm")
    Flowable<JSONObject> memberLogin(@Body ApiParams params);

    /*会员 注册*/
    @POST("sp/member/memberRegister.htm")
    Flowable<JSONObject> registerMember(@Body ApiParams params);

    /*会员 用户个人信息修改*/
    @POST("member/member/modifyMemberInfo.htm")
    Flowable<JSONObject> modifyMemberInfo(@Body ApiParams params);

    /*会员 获取会员等级列表*/
    @POST("sp/member/getMemberPrivilegeList.htm")
    Flowable<JSONObject> getMemberPrivilegeList(@Body ApiParams params);

    /*会员 获取会员信息*/
    @POST("sp/member/getMemberInfo.htm")
    Flowable<JSONObject> getMemberInfo(@Body ApiParams params);

    /*会员 会员权益获取接口*/
    @POST("sp/member/getMemberPrivilegeInfo.htm")
    Flowable<JSONObject> getMemberPrivilegeInfo(@Body ApiParams params);

    /*会员 修改密码*/
    @FormUrlEncoded
    @POST("member/member/modifyMemberPW.htm")
    Flowable<JSONObject> modifyMemberPassword(@FieldMap ApiParams params);

    /*会员 发送重置密码邮件*/
    @GET("member/member/pwResetEmail.htm")
    Flowable<JSONObject> sendPasswordResetEmail(@QueryMap ApiParams params);

    /*会员 查询用户的购物车*/
    @POST("sp/shoppingCart/queryCartInfo.htm")
    Flowable<JSONObject> queryCartInfo(@Body ApiParams params);

    /*会员 查询PrE_Order购物车中的产品信息*/
    @POST("sp/shoppingCart/queryCartInfoForPreorder.htm")
    Flowable<JSONObject> queryCartInfoForPreorder(@Body ApiParams params);

    /*会员 购物车-增加商品*/
    @POST("sp/shoppingCart/addGoods.htm")
    Flowable<JSONObject> addGoods(@Body ApiParams params);

    /*会员 购物车-删除商品*/
    @POST("sp/shoppingCart/removeGoods.htm")
    Flowable<JSONObject> removeGoods(@Body ApiParams params);

    /*会员 购物车-修改商品状态或者个数*/
    @POST("sp/shoppingCart/modifyGoods.htm")
    Flowable<JSONObject> modifyGoods(@Body ApiParams params);

    /*会员 购物车-移至收藏夹*/
    @POST("sp/shoppingCart/toWishlist.htm")
    Flowable<JSONObject> moveToWishlist(@Body ApiParams params);

    /*会员 购物车-校验优惠码是否选中*/
    @GET("sp/shoppingCart/couponIfUse.htm")
    Flowable<JSONObject> checkCouponIfUse(@QueryMap ApiParams params);

    /*会员 购物车-将游客购物车合并到用户的购物车中*/
    @GET("sp/shoppingCart/mergeShoppingCart.htm")
    Flowable<JSONObject> mergeShoppingCart(@QueryMap ApiParams params);

    /*购物车 凑单商品搜索*/
    @GET("sp/addOnItem/searchProduct.htm")
    Flowable<JSONObject> searchAddOnItemProducts(@QueryMap ApiParams params);

    /*会员 获取国家列表*/
    @GET("sp/courier/getCounties.htm")
    Flowable<JSONObject> getCounties(@QueryMap ApiParams params);

    /*会员 收藏夹列表接口*/
    @POST("sp/wishlist/userWishlist.htm")
    Flowable<JSONObject> getUserWishlist(@Body ApiParams params);

    /*会员 删除收藏夹接口*/
    @POST("sp/wishlist/removeWishlist.htm")
    Flowable<JSONObject> removeWishlist(@Body ApiParams params);

    /*会员 添加收藏夹接口*/
    @POST("sp/wishlist/addWishlist.htm")
    Flowable<JSONObject> addWishlist(@Body ApiParams params);

    /*会员 获取优惠券*/
    @GET("member/coupon/getCoupons.htm")
    Flowable<JSONObject> getCoupons(@QueryMap ApiParams params);

    /*会员 身材数据推荐接口*/
    @POST("sp/memberSize/recommend.htm")
    Flowable<JSONObject> recommendMemberSize(@Body ApiParams params);

    /*会员 用户身材数据查询、保存接口*/
    @POST("sp/memberSize/sizeModule.htm")
    Flowable<JSONObject> getSizeModule(@Body ApiParams params);

    /*会员 用户身材数据删除接口*/
    @POST("sp/memberSize/delete.htm")
    Flowable<JSONObject> deleteMemberSize(@Body ApiParams params);

    /*会员 兑换优惠券列表*/
    @POST("point/pointExchange/couponList.htm")
    Flowable<JSONObject> listExchangeCoupons(@Body ApiParams params);

    /*评论 我的评论，按时间评论接口*/
    @GET("member/comment/myReviews.htm")
    Flowable<JSONObject> getMyReviews(@QueryMap ApiParams params);

    /*评论-客户填写评论评价，客户上传评编号查询*/
    @GET("member/comment/reviewInfo.htm")
    Flowable<JSONObject> getReviewInfo(@QueryMap ApiParams params);

    /*订单 获取用户的默认账单地址*/
    @GET("sp/courier/getBillingAddress.htm")
    Flowable<JSONObject> getBillingAddress(@QueryMap ApiParams params);

    /*订单 更新收货地址*/
    @POST("sp/courier/updateOrderConsigneeAddress.htm")
    Flowable<JSONObject> updateCourierConsigneeAddress(@Body ApiParams params);

    /*订单 获取订单状态*/
    @GET("sp/courier/getStateById.htm")
    Flowable<JSONObject> getCourierStateById(@QueryMap ApiParams params);

    /*订单 更新快递状态*/
    @POST("sp/courier/updateOrderState.htm")
    Flowable<JSONObject> updateCourierOrderState(@Body ApiParams params);

    /*订单 获取订单快递信息*/
    @POST("sp/courier/getOrderInfoByOrderId.htm")
    Flowable<JSONObject> getCourierOrderInfoByOrderId(@Body ApiParams params);

    /*订单 根据邮箱获取该邮箱下所有订单*/
    @POST("sp/courier/getOrdersByMail.htm")
    Flowable<JSONObject> getOrdersByMail(@Body ApiParams params);

    /*订单 查询订单物流信息*/
    @POST("sp/courier/getTraceInfoForOrder.htm")
    Flowable<JSONObject> getTraceInfoForOrder(@Body ApiParams params);

    /*订单 获取最后一条订单的信息*/
    @GET("sp/courier/getLatestOrder.htm")
    Flowable<JSONObject> getLatestCourierOrder(@QueryMap ApiParams params);

    /*订单 订单保险费用查询接口*/
    @POST("sp/courier/getOrderInsurance.htm")
    Flowable<JSONObject> getOrderInsurance(@Body ApiParams params);

    /*订单 获取订单用户对RMA的追踪信息*/
    @POST("sp/courier/getTraceListForRma.htm")
    Flowable<JSONObject> getTraceListForRma(@Body ApiParams params);

    /*订单 获取绑定登录用户session中获取订单收货地址*/
    @POST("sp/courier/getAddressByLoginUser.htm")
    Flowable<JSONObject> getCourierAddressByLoginUser(@Body ApiParams params);

    /*订单 命令处理登录用户的收货地址*/
    @POST("sp/courier/operateAddressByLoginUser.htm")
    Flowable<JSONObject> operateCourierAddress(@Body ApiParams params);

    /*订单 用户更新账单信息*/
    @POST("sp/courier/updateOrderBillingAddress.htm")
    Flowable<JSONObject> updateCourierOrderBillingAddress(@Body ApiParams params);

    /*订单 获取逆向物流客服电话*/
    @GET("sp/courier/getCustomerServicePhone.htm")
    Flowable<JSONObject> getCustomerServicePhone(@QueryMap ApiParams params);

    /*订单 保存订单助手用户信息*/
    @POST("sp/courier/saveOrder.htm")
    Flowable<JSONObject> saveCourierOrder(@Body ApiParams params);

    /*订单 删除收货人*/
    @POST("sp/courier/deleteMemberConsignee.htm")
    Flowable<JSONObject> deleteMemberConsignee(@Body ApiParams params);

    /*订单 获取发票地址*/
    @GET("order/order/getOrderInvoiceUrl.htm")
    Flowable<JSONObject> getOrderInvoiceUrl(@QueryMap ApiParams params);

    /*订单 获取支持支付方式 */
    @GET("sp/order/getPayType.htm")
    Flowable<JSONObject> getPayType(@QueryMap ApiParams params);

    /*广告 根据广告位置Key查询对应的广告信息*/
    @GET("advert/advert/queryAdvert.htm")
    Flowable<JSONObject> queryAdvert(@QueryMap ApiParams params);

    /*首页推荐产品列表*/
    @GET("products/productRecommend/homeRecommendForApp.htm")
    Flowable<JSONObject> getHomeRecommendForApp(@QueryMap ApiParams params);

    @GET("payment/creditCard/adapt.htm")
    Flowable<JSONObject> adaptCreditCard(@QueryMap ApiParams params);

    /*CMS 获取CMS分类*/
    @GET("cms/category/getCategoryByPid.htm")
    Flowable<JSONObject> getCategoryByPid(@QueryMap ApiParams params);

    /*库存 通过skcList获取skuList  single ：只需要获取最小的skuID*/
    @POST("products/products/getProductsByIds.htm")
    Flowable<JSONObject> getProductsByIds(@Body ApiParams params);

    /*定制属性 获取选中属性的内空*/
    @POST("products/productTemplate/customParameters.htm")
    Flowable<JSONObject> getCustomParameters(@Body ApiParams params);

    /*定制属性 获取选中属性的内空*/
    @POST("products/productTemplate/customParametersWithSize.htm")
    Flowable<JSONObject> getCustomParametersWithSize(@Body ApiParams params);

    /* 获取站内消息列表*/
    @POST("mc/insideMessage/getMessageList.htm")
    Flowable<JSONObject> getMessageList(@Body ApiParams params);

    /* 获取紧急消息列表*/
    @POST("mc/insideMessage/getUrgentMessageList.htm")
    Flowable<JSONObject> getUrgentMessageList(@Body ApiParams params);

    /* 获取用户未读消息条数*/
    @POST("mc/insideMessage/getUnreadCount.htm")
    Flowable<JSONObject> getUnreadCount(@Body ApiParams params);

    /* 修改消息的类型展示状态*/
    @POST("mc/insideMessage/closeOrOpenMessageType.htm")
    Flowable<JSONObject> toggleMessageType(@Body ApiParams params);

    /* 邮件 修改消息的读取状态*/
    @POST("mc/insideMessage/read.htm")
    Flowable<JSONObject> readInsideMessage(@Body ApiParams params);

    /* 邮件 修改消息的读取状态*/
    @POST("mc/insideMessage/readAll.htm")
    Flowable<JSONObject> readAllInsideMessages(@Body ApiParams params);

    /* 邮件 查询系统信息展示状态*/
    @POST("mc/insideMessage/getMessageTypeList.htm")
    Flowable<JSONObject> getMessageTypeList(@Body ApiParams params);

    /*获取用户的未评论列表*/
    @GET("member/comment/myWaitingReviews.htm")
    Flowable<JSONObject> getMyWaitingReviews(@QueryMap ApiParams params);

    /**
     * Writes through the admin/cache path group, which getCustomInfo further down reads from. Both
     * are POSTs, so both expect ApiParams in the serialized body rather than in the URL.
     */
    @POST("admin/cache/putCustomInfo.htm")
    Flowable<JSONObject> putCustomInfo(@Body ApiParams params);

    /*Feedback 保存*/
    @POST("crm/case/addCaseFeedback.htm")
    Flowable<JSONObject> addCaseFeedback(@Body ApiParams params);

    /*Feedback 是否能够Feedback*/
    @POST("crm/case/canCaseFeedback.htm")
    Flowable<JSONObject> canCaseFeedback(@Body ApiParams params);

    /**
     * Unlike addCaseFeedback and canCaseFeedback above, which post a body, this reads with GET.
     * Its parameters therefore travel in the URL query string.
     */
    @GET("crm/case/feedback.htm")
    Flowable<JSONObject> getCaseFeedback(@QueryMap ApiParams params);

    /*Case 基本保存*/
    @POST("crm/case/addCase.htm")
    Flowable<JSONObject> addCase(@Body ApiParams params);

    /*查询促销*/
    @GET("products/promotion/queryPromotions.htm")
    Flowable<JSONObject> queryPromotions(@QueryMap ApiParams params);

    /*通用 分享邀请码*/
    @GET("member/member/isCanUseInviteCode.htm")
    Flowable<JSONObject> isCanUseInviteCode(@QueryMap ApiParams params);

    /*使用通用邀请码领取奖励*/
    @GET("member/member/toUseInviteCodeForReward.htm")
    Flowable<JSONObject> toUseInviteCodeForReward(@QueryMap ApiParams params);

    /*限时购  */
    @GET("flashsale/product/flashsaleProductList.htm")
    Flowable<JSONObject> listFlashsaleProducts(@QueryMap ApiParams params);

    /*查询当前进行的闪购*/
    @GET("flashsale/product/findFlashSaleList.htm")
    Flowable<JSONObject> findFlashSaleList(@QueryMap ApiParams params);

    /*主页闪购专版*/
    @GET("flashsale/product/findFlashSaleForHome.htm")
    Flowable<JSONObject> findFlashSaleForHome(@QueryMap ApiParams params);

    /*公告 最后一条推送*/
    @GET("app/pushMessage/lastRelease.htm")
    Flowable<JSONObject> getLastPushRelease(@QueryMap ApiParams params);

    /* 国家地区 切换*/
    @GET("app/common/getLang.htm")
    Flowable<JSONObject> getLang(@QueryMap ApiParams params);

    /* 帮助中心 获取子问题列表*/
    @GET("member/help/problemInfo.htm")
    Flowable<JSONObject> getProblemInfo(@QueryMap ApiParams params);

    /* 首页接口 */
    @POST("member/home/homeMsg.htm")
    Flowable<JSONObject> getHomeMessages(@Body ApiParams params);

    /**
     * Posts under app/pushMessage. clearMemberToken below is in the same path group and likewise
     * takes ApiParams as the request body.
     */
    @POST("app/pushMessage/updateToken.htm")
    Flowable<JSONObject> updatePushToken(@Body ApiParams params);


    /**
     * Shares the app/pushMessage prefix with updatePushToken and getLastPushRelease. Only this
     * method and updatePushToken are POSTs; getLastPushRelease is a GET with query parameters.
     */
    @POST("app/pushMessage/clearMemberToken.htm")
    Flowable<JSONObject> clearMemberToken(@Body ApiParams params);


    /*切换语言*/
    @POST("app/setting/switchLang.htm")
    Flowable<JSONObject> switchLanguage(@Body ApiParams params);


    /**
     * Lists entries under promotion/anniversary, the same path group as toLuckyDrawForCommon. Both
     * post their ApiParams as the request body.
     */
    @POST("promotion/anniversary/eventList.htm")
    Flowable<JSONObject> listAnniversaryEvents(@Body ApiParams params);

    /**
     * Reads from the same admin/cache path group that putCustomInfo writes to. Although it is a
     * read, it is a POST, so its ApiParams go in the body.
     */
    @POST("admin/cache/getCustomInfo.htm")
    Flowable<JSONObject> getCustomInfo(@Body ApiParams params);

    /**
     * GET under promotion/feature. getFeatureProducts below is its sibling in that path group and
     * also sends its parameters in the query string.
     */
    @GET("promotion/feature/getFeature.htm")
    Flowable<JSONObject> getPromotionFeature(@QueryMap ApiParams params);


    /**
     * Retrofit turns each ApiParams entry into one name=value query pair. Values are converted to
     * strings, by toString unless a registered converter says otherwise.
     */
    @GET("promotion/feature/getFeatureProducts.htm")
    Flowable<JSONObject> getFeatureProducts(@QueryMap ApiParams params);


    /**
     * Queries bank-transfer details with a GET under payment/bankTransfer. The Konbini and open
     * banking endpoints below are in the same group but are POSTs with a body.
     */
    @GET("payment/bankTransfer/getBankInfoByIngenico.htm")
    Flowable<JSONObject> getBankInfoByIngenico(@QueryMap ApiParams params);

    /**
     * The only endpoint here under nb/product. The response is a generic JSONObject, so callers
     * read each field out by key name.
     */
    @POST("nb/product/getProductsForOriginal.htm")
    Flowable<JSONObject> getProductsForOriginal(@Body ApiParams params);

    /**
     * First of two PayPal GETs under payment/payPal. The ordersCreate and ordersCapture endpoints
     * further down are POSTs, so parameters go in the URL for these two and in the body for those.
     */
    @GET("payment/payPal/getUserInfo.htm")
    Flowable<JSONObject> getPayPalUserInfo(@QueryMap ApiParams params);

    /**
     * Like every method here, this returns a Flowable that sends the request only when it is
     * subscribed to. Building the Flowable alone makes no network call.
     */
    @GET("payment/payPal/getRedirectUrl.htm")
    Flowable<JSONObject> getPayPalRedirectUrl(@QueryMap ApiParams params);

    /**
     * Creates an Afterpay checkout. capturePayment below is a separate request with its own
     * ApiParams, and nothing in this interface links the two or makes one run before the other.
     */
    @POST("payment/afterpay/createCheckout.htm")
    Flowable<JSONObject> createAfterpayCheckout(@Body ApiParams params);

    /**
     * Each subscription to the returned Flowable issues a fresh request. Resubscribing, for
     * example through retry, therefore repeats the capture call.
     */
    @POST("payment/afterpay/capturePayment.htm")
    Flowable<JSONObject> captureAfterpayPayment(@Body ApiParams params);

    /**
     * Posts under payment/bankTransfer with ApiParams in the body. getBankInfoByIngenico, in the
     * same path group, uses a query string instead.
     */
    @POST("payment/bankTransfer/getKonbiniRedirectUrl.htm")
    Flowable<JSONObject> getKonbiniRedirectUrl(@Body ApiParams params);

    /**
     * Open banking redirect request. callbackForOpenBanking below is the matching path in the same
     * group, and both post ApiParams as the body.
     */
    @POST("payment/bankTransfer/getOpenBankingRedirectUrl.htm")
    Flowable<JSONObject> getOpenBankingRedirectUrl(@Body ApiParams params);

    /**
     * The result is a raw JSONObject with no typed model, so field names are checked only at
     * runtime, by the caller that reads them.
     */
    @POST("payment/bankTransfer/callbackForOpenBanking.htm")
    Flowable<JSONObject> callbackForOpenBanking(@Body ApiParams params);

    /**
     * First of three Klarna POSTs under payment/klarna. Each sends its own ApiParams body and
     * returns the raw JSONObject.
     */
    @POST("payment/klarna/getOsmInfo.htm")
    Flowable<JSONObject> getKlarnaOsmInfo(@Body ApiParams params);

    /**
     * createKlarnaHppSessionInfo below targets a separate path, so the two are distinct server
     * routes even though both take the same ApiParams type.
     */
    @POST("payment/klarna/createSessionInfo.htm")
    Flowable<JSONObject> createKlarnaSessionInfo(@Body ApiParams params);

    /**
     * The Hpp session call has its own path under payment/klarna and otherwise follows the same
     * POST-with-body pattern.
     */
    @POST("payment/klarna/createHppSessionInfo.htm")
    Flowable<JSONObject> createKlarnaHppSessionInfo(@Body ApiParams params);

    /**
     * The path reads sentPaymentMail while the method is named sendPaymentMail. Search by path
     * when matching this method to its server route.
     */
    @POST("order/order/sentPaymentMail.htm")
    Flowable<JSONObject> sendPaymentMail(@Body ApiParams params);

    /*检测是否是第一次支付*/
    @GET("payment/creditCard/firstPayment.htm")
    Flowable<JSONObject> creditCardFirstPayment(@QueryMap ApiParams params);

    /*检测是否是第二次次支付*/
    @GET("payment/creditCard/secondPayment.htm")
    Flowable<JSONObject> creditCardSecondPayment(@QueryMap ApiParams params);

    /*获取WhatsApp地址*/
    @GET("app/common/whatsAppUrl.htm")
    Flowable<JSONObject> getWhatsAppUrl(@QueryMap ApiParams params);

    /*获取积分信息*/
    @POST("point/pointTask/pointInfo.htm")
    Flowable<JSONObject> getPointInfo(@Body ApiParams params);

    /*获取DDC信息*/
    @GET("payment/creditCard/getDDCJWT.htm")
    Flowable<JSONObject> getDdcJwt();

    /*检测是否支持3D支付*/
    @GET("payment/creditCard/is3DPayForCard.htm")
    Flowable<JSONObject> is3DPayForCard(@QueryMap ApiParams params);

    /**
     * Reads a WorldLine hosted checkout, and createWorldLineHostedCheckout below creates one. Both
     * are POSTs with a body.
     */
    @POST("payment/worldLine/getHostedCheckout.htm")
    Flowable<JSONObject> getWorldLineHostedCheckout(@Body ApiParams params);

    /**
     * With Retrofit's RxJava 2 call adapter, a non-2xx HTTP status reaches subscribers as an error
     * signal rather than as an emitted JSONObject.
     */
    @POST("payment/worldLine/createHostedCheckout.htm")
    Flowable<JSONObject> createWorldLineHostedCheckout(@Body ApiParams params);

    /**
     * First endpoint under point/pointLottery. getChanceTimes and toLuckyDraw follow in the same
     * group and also post ApiParams as the body.
     */
    @POST("point/pointLottery/invitedList.htm")
    Flowable<JSONObject> listPointLotteryInvited(@Body ApiParams params);

    /*获取抽奖次数*/
    @POST("point/pointLottery/getChanceTimes.htm")
    Flowable<JSONObject> getChanceTimes(@Body ApiParams params);


    /*抽奖*/
    @POST("point/pointLottery/toLuckyDraw.htm")
    Flowable<JSONObject> toLuckyDraw(@Body ApiParams params);

    /*查询中奖的任务*/
    @POST("point/pointLottery/winningPointTaskList.htm")
    Flowable<JSONObject> listWinningPointTasks(@Body ApiParams params);

    /*积分*/
    @POST("point/pointTask/allPonitList.htm")
    Flowable<JSONObject> listAllPoints(@Body ApiParams params);

    /**
     * Posts under point/pointTask. The path is written hasVerfiyMail, and the request only reaches
     * that server route if the string matches it exactly.
     */
    @POST("point/pointTask/hasVerfiyMail.htm")
    Flowable<JSONObject> hasVerifyMail(@Body ApiParams params);

    /*过期积分*/
    @POST("point/pointTask/expiredPonitList.htm")
    Flowable<JSONObject> listExpiredPoints(@Body ApiParams params);

    /*个人任务列表*/
    @POST("point/pointTask/getMyPointTaskList.htm")
    Flowable<JSONObject> getMyPointTaskList(@Body ApiParams params);

    /*一转盘*/
    @POST("promotion/anniversary/toLuckyDrawForCommon.htm")
    Flowable<JSONObject> toLuckyDrawForCommon(@Body ApiParams params);

    /*获取放送积分的情况*/
    @GET("point/pointTask/getPointForRegister.htm")
    Flowable<JSONObject> getPointForRegister();

    /*获取放送积分的情况*/
    @GET("point/pointTask/getPointForVerifyEmail.htm")
    Flowable<JSONObject> getPointForVerifyEmail();

    /**
     * getPointForRegister and getPointForVerifyEmail just above are GETs with no parameters. This
     * one instead posts an ApiParams body.
     */
    @POST("point/pointTask/getPointForComment.htm")
    Flowable<JSONObject> getPointForComment(@Body ApiParams params);

    /*兑换积分*/
    @POST("point/pointExchange/exchange.htm")
    Flowable<JSONObject> exchangePoints(@Body ApiParams params);


    /**
     * GET under member/order, so ApiParams goes in the query string. listCancelReasons below is in
     * the same group but is a POST.
     */
    @GET("member/order/getOrdersCountByMemberId.htm")
    Flowable<JSONObject> getOrdersCountByMemberId(@QueryMap ApiParams params);

    /**
     * The server route is matched on the path string cancelResonList, which differs in spelling
     * from the method name.
     */
    @POST("member/order/cancelResonList.htm")
    Flowable<JSONObject> listCancelReasons(@Body ApiParams params);


    /*获取rma*/
    @POST("member/rma/orderForRMA.htm")
    Flowable<JSONObject> getOrderForRma(@Body ApiParams params);

    /*获取rma*/
    @POST("member/rma/myRMA.htm")
    Flowable<JSONObject> getMyRma(@Body ApiParams params);

    /*编辑RMA*/
    @POST("member/rma/editRmaProduct.htm")
    Flowable<JSONObject> editRmaProduct(@Body ApiParams params);

    /*编辑RMA*/
    @POST("member/rma/editRMA.htm")
    Flowable<JSONObject> editRma(@Body ApiParams params);

    /*获取RMA信息*/
    @POST("member/rma/rmaInfo.htm")
    Flowable<JSONObject> getRmaInfo(@Body ApiParams params);

    /**
     * verifyEmailCode below uses a separate point/pointTask path. This interface keeps no shared
     * state between the two calls.
     */
    @POST("point/pointTask/getEmailVerifyCode.htm")
    Flowable<JSONObject> getEmailVerifyCode(@Body ApiParams params);

    /*验证验证码是否正确*/
    @POST("point/pointTask/verifyEmailVerifyCode.htm")
    Flowable<JSONObject> verifyEmailCode(@Body ApiParams params);

    /*第三方登录*/
    @POST("member/thirdMember/login.htm")
    Flowable<JSONObject> thirdMemberLogin(@Body ApiParams params);

    /*第三方 绑定邮箱*/
    @GET("member/thirdMember/emailIsBind.htm")
    Flowable<JSONObject> isEmailBound(@QueryMap ApiParams params);

    /*创建 PayPal order*/
    @POST("payment/payPal/ordersCreate.htm")
    Flowable<JSONObject> createPayPalOrders(@Body ApiParams params);

    /*Capture PayPal order*/
    @POST("payment/payPal/ordersCapture.htm")
    Flowable<JSONObject> capturePayPalOrders(@Body ApiParams params);

    /**
     * A GET under payment/creditCard, so every ApiParams entry is placed in the request URL.
     * doPaymentByIngenico below sends its parameters as a POST body instead.
     */
    @GET("payment/creditCard/doPaymentByOrderId.htm")
    Flowable<JSONObject> doPaymentByOrderId(@QueryMap ApiParams params);

    /**
     * Posts an Ingenico payment. getIngenicoPaymentResponse below uses a different path group,
     * payment/ingenico, and a GET.
     */
    @POST("payment/creditCard/doPaymentByIngenico.htm")
    Flowable<JSONObject> doPaymentByIngenico(@Body ApiParams params);

    /**
     * The only endpoint under payment/ingenico. ApiParams is sent as a query string.
     */
    @GET("payment/ingenico/getPaymentResponse.htm")
    Flowable<JSONObject> getIngenicoPaymentResponse(@QueryMap ApiParams params);

    /**
     * Discover list under feed/influencer. listInfluencerForRecommend and
     * listInfluencerForFollowing are its sibling list paths, and all three are POSTs with a body.
     */
    @POST("feed/influencer/listForDiscover.htm")
    Flowable<JSONObject> listInfluencerForDiscover(@Body ApiParams params);

    /*推荐关注*/
    @POST("feed/influencer/listForRecommend.htm")
    Flowable<JSONObject> listInfluencerForRecommend(@Body ApiParams params);

    /*follow*/
    @POST("feed/influencer/follow.htm")
    Flowable<JSONObject> followInfluencer(@Body ApiParams params);

    /*unfollow*/
    @POST("feed/influencer/unFollow.htm")
    Flowable<JSONObject> unfollowInfluencer(@Body ApiParams params);

    /**
     * Third list path under feed/influencer, after the discover and recommend ones. It posts
     * ApiParams as the body.
     */
    @POST("feed/influencer/listForFollowing.htm")
    Flowable<JSONObject> listInfluencerForFollowing(@Body ApiParams params);

    /*获取达人信息*/
    @POST("feed/influencer/getById.htm")
    Flowable<JSONObject> getInfluencerById(@Body ApiParams params);

    /*关注话题查询*/
    @POST("feed/hashtag/listForFollowing.htm")
    Flowable<JSONObject> listHashtagForFollowing(@Body ApiParams params);

    /*推荐话题*/
    @POST("feed/hashtag/listForRecommend.htm")
    Flowable<JSONObject> listHashtagForRecommend(@Body ApiParams params);

    /**
     * Discover list under feed/hashtag, following the same pattern as listInfluencerForDiscover
     * under feed/influencer.
     */
    @POST("feed/hashtag/listForDiscover.htm")
    Flowable<JSONObject> listHashtagForDiscover(@Body ApiParams params);

    /**
     * Looks up one hashtag from the posted ApiParams, following the same pattern as
     * getInfluencerById under feed/influencer.
     */
    @POST("feed/hashtag/getById.htm")
    Flowable<JSONObject> getHashtagById(@Body ApiParams params);

    /*关注话题*/
    @POST("feed/hashtag/follow.htm")
    Flowable<JSONObject> followHashtag(@Body ApiParams params);

    /*取消关注话题*/
    @POST("feed/hashtag/unFollow.htm")
    Flowable<JSONObject> unfollowHashtag(@Body ApiParams params);

    /*关注的feed查询*/
    @POST("feed/feed/listForFollowing.htm")
    Flowable<JSONObject> listFeedForFollowing(@Body ApiParams params);

    /*批量feed查询*/
    @POST("feed/feed/listForYou.htm")
    Flowable<JSONObject> listFeedForYou(@Body ApiParams params);

    /*查询某个话题的feed查询*/
    @POST("feed/feed/listForHashtag.htm")
    Flowable<JSONObject> listFeedForHashtag(@Body ApiParams params);

    /*查询达人的feed查询*/
    @POST("feed/feed/listForInfluencer.htm")
    Flowable<JSONObject> listFeedForInfluencer(@Body ApiParams params);

    /*查询产品的feed查询*/
    @POST("feed/feed/listForProduct.htm")
    Flowable<JSONObject> listFeedForProduct(@Body ApiParams params);

    /*查询有视频feed查询*/
    @POST("feed/feed/listForVideo.htm")
    Flowable<JSONObject> listFeedForVideo(@Body ApiParams params);

    /*查询我喜欢feed查询*/
    @POST("feed/feed/listForLike.htm")
    Flowable<JSONObject> listFeedForLike(@Body ApiParams params);

    /*查询我收藏Feed列表*/
    @POST("feed/feed/listForFavorite.htm")
    Flowable<JSONObject> listFeedForFavorite(@Body ApiParams params);

    /*喜欢*/
    @POST("feed/feed/like.htm")
    Flowable<JSONObject> likeFeed(@Body ApiParams params);

    /*不喜欢*/
    @POST("feed/feed/unLike.htm")
    Flowable<JSONObject> unlikeFeed(@Body ApiParams params);

    /*收藏*/
    @POST("feed/feed/favorite.htm")
    Flowable<JSONObject> favoriteFeed(@Body ApiParams params);

    /*取消收藏*/
    @POST("feed/feed/unFavorite.htm")
    Flowable<JSONObject> unfavoriteFeed(@Body ApiParams params);

    /**
     * Feed detail under feed/feed. The like, favorite and list endpoints above share this path
     * group and the same POST-with-body style.
     */
    @POST("feed/feed/detail.htm")
    Flowable<JSONObject> getFeedDetail(@Body ApiParams params);

    /**
     * Survey list under crm/case, next to addSurvey below and the case and feedback endpoints
     * above in the same group.
     */
    @POST("crm/case/surveyList.htm")
    Flowable<JSONObject> listSurveys(@Body ApiParams params);

    /**
     * The configured converter serializes ApiParams into the body here. It is not sent as form
     * fields, which only modifyMemberPassword does.
     */
    @POST("crm/case/addSurvey.htm")
    Flowable<JSONObject> addSurvey(@Body ApiParams params);

    /*
     * The names the screens call. Each maps to the backend path its callers' parameters and the
     * response keys they read fit.
     * getCountryFlag: no path for it appears anywhere in the app; this one is proposed.
     */
    @GET("app/setting/getCountryFlag.htm")
    Flowable<JSONObject> getCountryFlag(@QueryMap ApiParams params);

    /**
     * Posts to getProductsCategorySearch with a body. The getProductsSearch and
     * getSopProductsSearch endpoints above are GETs that take a query map.
     */
    @POST("products/products/getProductsCategorySearch.htm")
    Flowable<JSONObject> getSearchProducts(@Body ApiParams params);
}
