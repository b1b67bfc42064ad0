package network;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.data.ApiParams;

import io.reactivex.e_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @description 用于存放Api接口
 */

public interface ApiService {
    /*分类 首页*/
    @GET("cms/category/getHomeFloorDetails.htm")
    e_2<JSONObject> getHomeFloorDetails(@QueryMap ApiParams params);

    /*分类 分类树*/
    @GET("cms/category/getTopHomeFloorsForWap.htm")
    e_2<JSONObject> getTopHomeFloorsForWap(@QueryMap ApiParams params);

    /*搜索 根据搜索内容获取关键字*/
    @GET("products/keyword/getKeywordBySearchContent.htm")
    e_2<JSONObject> getKeywordBySearchContent(@QueryMap ApiParams params);

    /*搜索 热搜关键词列表*/
    @GET("products/keyword/hotKeywordsList.htm")
    e_2<JSONObject> listHotKeywords(@QueryMap ApiParams params);

    /*搜索 含有相同品名的其它属性值*/
    @GET("products/products/getPropertySearch.htm")
    e_2<JSONObject> getPropertySearch(@QueryMap ApiParams params);

    /*Sop搜索 含有相同品名的其它属性值*/
    @GET("products/sop/getPropertySearch.htm")
    e_2<JSONObject> getSopPropertySearch(@QueryMap ApiParams params);

    /*搜索 获取搜索产品详情的接口*/
    @GET("products/products/getProductsSearch.htm")
    e_2<JSONObject> getProductsSearch(@QueryMap ApiParams params);

    /*Sop搜索 获取搜索产品详情的接口*/
    @GET("products/sop/getProductsSearch.htm")
    e_2<JSONObject> getSopProductsSearch(@QueryMap ApiParams params);

    /*获取推荐产品*/
    @GET("products/productRecommend/getFloorProducts.htm")
    e_2<JSONObject> getFloorProducts(@QueryMap ApiParams params);

    /*购物车 热卖推荐*/
    @GET("products/productRecommend/topSellingRecommendForCart.htm")
    e_2<JSONObject> getTopSellingRecommendForCart(@QueryMap ApiParams params);

    /*分类 热卖推荐*/
    @GET("products/productRecommend/topSellingRecommendForCategory.htm")
    e_2<JSONObject> getTopSellingRecommendForCategory(@QueryMap ApiParams params);

    /*购物车 买了又买推荐*/
    @GET("products/productRecommend/alsoBoughtForCart.htm")
    e_2<JSONObject> getAlsoBoughtForCart(@QueryMap ApiParams params);

    /*Sop搜索 通过sop上传的SKC查询产品详情*/
    @GET("products/sop/getProductsOnlyFromSop.htm")
    e_2<JSONObject> getProductsOnlyFromSop(@QueryMap ApiParams params);

    /*Sop搜索 获取搜索产品的分类目录*/
    @GET("products/sop/getProductCategoryForSearch.htm")
    e_2<JSONObject> getSopProductCategoryForSearch(@QueryMap ApiParams params);

    /*搜索 获取搜索产品的分类目录*/
    @GET("products/productCategory/getProductCategoryForSearch.htm")
    e_2<JSONObject> getProductCategoryForSearch(@QueryMap ApiParams params);

    /*搜索 平台类目集合*/
    @GET("products/productCategory/getProductCategorySet.htm")
    e_2<JSONObject> getProductCategorySet(@QueryMap ApiParams params);

    /*商品详情 查询商品详情的接口*/
    @GET("products/products/productDetails.htm")
    e_2<JSONObject> getProductDetails(@QueryMap ApiParams params);

    /*商品详情 根据PID获取潘通色号信息*/
    @GET("pantone/pantoneColor/getPantoneColorByPid.json")
    e_2<JSONObject> getPantoneColorByPid(@QueryMap ApiParams params);

    /*到货通知 商品到货邮件提醒*/
    @GET("products/products/arriveEmail.htm")
    e_2<JSONObject> sendArriveEmail(@QueryMap ApiParams params);

    /*商品评论 客户评论查询接口*/
    @GET("products/productComment/listComment.htm")
    e_2<JSONObject> listProductComments(@QueryMap ApiParams params);

    /*商品评论 用户评论有用*/
    @GET("products/productComment/commentHelpFul.htm")
    e_2<JSONObject> markCommentHelpful(@QueryMap ApiParams params);

    /*分享 分享商品*/
    @POST("sp/share/shareProduct.htm")
    e_2<JSONObject> shareProduct(@Body ApiParams params);

    /*会员 登录*/
    @POST("sp/member/memberLogin.htm")
    e_2<JSONObject> memberLogin(@Body ApiParams params);

    /*会员 注册*/
    @POST("sp/member/memberRegister.htm")
    e_2<JSONObject> registerMember(@Body ApiParams params);

    /*会员 用户个人信息修改*/
    @POST("member/member/modifyMemberInfo.htm")
    e_2<JSONObject> modifyMemberInfo(@Body ApiParams params);

    /*会员 获取会员等级列表*/
    @POST("sp/member/getMemberPrivilegeList.htm")
    e_2<JSONObject> getMemberPrivilegeList(@Body ApiParams params);

    /*会员 获取会员信息*/
    @POST("sp/member/getMemberInfo.htm")
    e_2<JSONObject> getMemberInfo(@Body ApiParams params);

    /*会员 会员权益获取接口*/
    @POST("sp/member/getMemberPrivilegeInfo.htm")
    e_2<JSONObject> getMemberPrivilegeInfo(@Body ApiParams params);

    /*会员 修改密码*/
    @GET("member/member/modifyMemberPW.htm")
    e_2<JSONObject> modifyMemberPassword(@QueryMap ApiParams params);

    /*会员 发送重置密码邮件*/
    @GET("member/member/pwResetEmail.htm")
    e_2<JSONObject> sendPasswordResetEmail(@QueryMap ApiParams params);

    /*会员 查询用户的购物车*/
    @POST("sp/shoppingCart/queryCartInfo.htm")
    e_2<JSONObject> queryCartInfo(@Body ApiParams params);

    /*会员 查询PrE_Order购物车中的产品信息*/
    @POST("sp/shoppingCart/queryCartInfoForPreorder.htm")
    e_2<JSONObject> queryCartInfoForPreorder(@Body ApiParams params);

    /*会员 购物车-增加商品*/
    @POST("sp/shoppingCart/addGoods.htm")
    e_2<JSONObject> addGoods(@Body ApiParams params);

    /*会员 购物车-删除商品*/
    @POST("sp/shoppingCart/removeGoods.htm")
    e_2<JSONObject> removeGoods(@Body ApiParams params);

    /*会员 购物车-修改商品状态或者个数*/
    @POST("sp/shoppingCart/modifyGoods.htm")
    e_2<JSONObject> modifyGoods(@Body ApiParams params);

    /*会员 购物车-移至收藏夹*/
    @POST("sp/shoppingCart/toWishlist.htm")
    e_2<JSONObject> moveToWishlist(@Body ApiParams params);

    /*会员 购物车-校验优惠码是否选中*/
    @GET("sp/shoppingCart/couponIfUse.htm")
    e_2<JSONObject> checkCouponIfUse(@QueryMap ApiParams params);

    /*会员 购物车-将游客购物车合并到用户的购物车中*/
    @GET("sp/shoppingCart/mergeShoppingCart.htm")
    e_2<JSONObject> mergeShoppingCart(@QueryMap ApiParams params);

    /*购物车 凑单商品搜索*/
    @GET("sp/addOnItem/searchProduct.htm")
    e_2<JSONObject> searchAddOnItemProducts(@QueryMap ApiParams params);

    /*会员 获取国家列表*/
    @GET("sp/courier/getCounties.htm")
    e_2<JSONObject> getCounties(@QueryMap ApiParams params);

    /*会员 收藏夹列表接口*/
    @POST("sp/wishlist/userWishlist.htm")
    e_2<JSONObject> getUserWishlist(@Body ApiParams params);

    /*会员 删除收藏夹接口*/
    @POST("sp/wishlist/removeWishlist.htm")
    e_2<JSONObject> removeWishlist(@Body ApiParams params);

    /*会员 添加收藏夹接口*/
    @POST("sp/wishlist/addWishlist.htm")
    e_2<JSONObject> addWishlist(@Body ApiParams params);

    /*会员 获取优惠券*/
    @GET("member/coupon/getCoupons.htm")
    e_2<JSONObject> getCoupons(@QueryMap ApiParams params);

    /*会员 身材数据推荐接口*/
    @POST("sp/memberSize/recommend.htm")
    e_2<JSONObject> recommendMemberSize(@Body ApiParams params);

    /*会员 用户身材数据查询、保存接口*/
    @POST("sp/memberSize/sizeModule.htm")
    e_2<JSONObject> getSizeModule(@Body ApiParams params);

    /*会员 用户身材数据删除接口*/
    @POST("sp/memberSize/delete.htm")
    e_2<JSONObject> deleteMemberSize(@Body ApiParams params);

    /*会员 兑换优惠券列表*/
    @POST("point/pointExchange/couponList.htm")
    e_2<JSONObject> listExchangeCoupons(@Body ApiParams params);

    /*评论 我的评论，按时间评论接口*/
    @GET("member/comment/myReviews.htm")
    e_2<JSONObject> getMyReviews(@QueryMap ApiParams params);

    /*评论-客户填写评论评价，客户上传评编号查询*/
    @GET("member/comment/reviewInfo.htm")
    e_2<JSONObject> getReviewInfo(@QueryMap ApiParams params);

    /*订单 获取用户的默认账单地址*/
    @GET("sp/courier/getBillingAddress.htm")
    e_2<JSONObject> getBillingAddress(@QueryMap ApiParams params);

    /*订单 更新收货地址*/
    @POST("sp/courier/updateOrderConsigneeAddress.htm")
    e_2<JSONObject> updateCourierConsigneeAddress(@Body ApiParams params);

    /*订单 获取订单状态*/
    @GET("sp/courier/getStateById.htm")
    e_2<JSONObject> getCourierStateById(@QueryMap ApiParams params);

    /*订单 更新快递状态*/
    @POST("sp/courier/updateOrderState.htm")
    e_2<JSONObject> updateCourierOrderState(@Body ApiParams params);

    /*订单 获取订单快递信息*/
    @POST("sp/courier/getOrderInfoByOrderId.htm")
    e_2<JSONObject> getCourierOrderInfoByOrderId(@Body ApiParams params);

    /*订单 根据邮箱获取该邮箱下所有订单*/
    @POST("sp/courier/getOrdersByMail.htm")
    e_2<JSONObject> getOrdersByMail(@Body ApiParams params);

    /*订单 查询订单物流信息*/
    @POST("sp/courier/getTraceInfoForOrder.htm")
    e_2<JSONObject> getTraceInfoForOrder(@Body ApiParams params);

    /*订单 获取最后一条订单的信息*/
    @GET("sp/courier/getLatestOrder.htm")
    e_2<JSONObject> getLatestCourierOrder(@QueryMap ApiParams params);

    /*订单 订单保险费用查询接口*/
    @POST("sp/courier/getOrderInsurance.htm")
    e_2<JSONObject> getOrderInsurance(@Body ApiParams params);

    /*订单 获取订单用户对RMA的追踪信息*/
    @POST("sp/courier/getTraceListForRma.htm")
    e_2<JSONObject> getTraceListForRma(@Body ApiParams params);

    /*订单 获取绑定登录用户session中获取订单收货地址*/
    @POST("sp/courier/getAddressByLoginUser.htm")
    e_2<JSONObject> getCourierAddressByLoginUser(@Body ApiParams params);

    /*订单 命令处理登录用户的收货地址*/
    @POST("sp/courier/operateAddressByLoginUser.htm")
    e_2<JSONObject> operateCourierAddress(@Body ApiParams params);

    /*订单 用户更新账单信息*/
    @POST("sp/courier/updateOrderBillingAddress.htm")
    e_2<JSONObject> updateCourierOrderBillingAddress(@Body ApiParams params);

    /*订单 获取逆向物流客服电话*/
    @GET("sp/courier/getCustomerServicePhone.htm")
    e_2<JSONObject> getCustomerServicePhone(@QueryMap ApiParams params);

    /*订单 保存订单助手用户信息*/
    @POST("sp/courier/saveOrder.htm")
    e_2<JSONObject> saveCourierOrder(@Body ApiParams params);

    /*订单 删除收货人*/
    @POST("sp/courier/deleteMemberConsignee.htm")
    e_2<JSONObject> deleteMemberConsignee(@Body ApiParams params);

    /*订单 获取发票地址*/
    @GET("order/order/getOrderInvoiceUrl.htm")
    e_2<JSONObject> getOrderInvoiceUrl(@QueryMap ApiParams params);

    /*订单 获取支持支付方式 */
    @GET("sp/order/getPayType.htm")
    e_2<JSONObject> getPayType(@QueryMap ApiParams params);

    /*广告 根据广告位置Key查询对应的广告信息*/
    @GET("advert/advert/queryAdvert.htm")
    e_2<JSONObject> queryAdvert(@QueryMap ApiParams params);

    /*首页推荐产品列表*/
    @GET("products/productRecommend/homeRecommendForApp.htm")
    e_2<JSONObject> getHomeRecommendForApp(@QueryMap ApiParams params);

    /**
     * A GET sends each ApiParams entry as a URL-encoded query parameter. Retrofit throws when
     * building the request if the map holds a null key or value.
     */
    @GET("payment/creditCard/adapt.htm")
    e_2<JSONObject> adaptCreditCard(@QueryMap ApiParams params);

    /*CMS 获取CMS分类*/
    @GET("cms/category/getCategoryByPid.htm")
    e_2<JSONObject> getCategoryByPid(@QueryMap ApiParams params);

    /*库存 通过skcList获取skuList  single ：只需要获取最小的skuID*/
    @POST("products/products/getProductsByIds.htm")
    e_2<JSONObject> getProductsByIds(@Body ApiParams params);

    /*定制属性 获取选中属性的内空*/
    @POST("products/productTemplate/customParameters.htm")
    e_2<JSONObject> getCustomParameters(@Body ApiParams params);

    /*定制属性 获取选中属性的内空*/
    @POST("products/productTemplate/customParametersWithSize.htm")
    e_2<JSONObject> getCustomParametersWithSize(@Body ApiParams params);

    /* 获取站内消息列表*/
    @POST("mc/insideMessage/getMessageList.htm")
    e_2<JSONObject> getMessageList(@Body ApiParams params);

    /* 获取紧急消息列表*/
    @POST("mc/insideMessage/getUrgentMessageList.htm")
    e_2<JSONObject> getUrgentMessageList(@Body ApiParams params);

    /* 获取用户未读消息条数*/
    @POST("mc/insideMessage/getUnreadCount.htm")
    e_2<JSONObject> getUnreadCount(@Body ApiParams params);

    /* 修改消息的类型展示状态*/
    @POST("mc/insideMessage/closeOrOpenMessageType.htm")
    e_2<JSONObject> toggleMessageType(@Body ApiParams params);

    /* 邮件 修改消息的读取状态*/
    @POST("mc/insideMessage/read.htm")
    e_2<JSONObject> readInsideMessage(@Body ApiParams params);

    /* 邮件 修改消息的读取状态*/
    @POST("mc/insideMessage/readAll.htm")
    e_2<JSONObject> readAllInsideMessages(@Body ApiParams params);

    /* 邮件 查询系统信息展示状态*/
    @POST("mc/insideMessage/getMessageTypeList.htm")
    e_2<JSONObject> getMessageTypeList(@Body ApiParams params);

    /*获取用户的未评论列表*/
    @GET("member/comment/myWaitingReviews.htm")
    e_2<JSONObject> getMyWaitingReviews(@QueryMap ApiParams params);

    @POST("admin/cache/putCustomInfo.htm")
    e_2<JSONObject> putCustomInfo(@Body ApiParams params);

    /*Feedback 保存*/
    @POST("crm/case/addCaseFeedback.htm")
    e_2<JSONObject> addCaseFeedback(@Body ApiParams params);

    /*Feedback 是否能够Feedback*/
    @POST("crm/case/canCaseFeedback.htm")
    e_2<JSONObject> canCaseFeedback(@Body ApiParams params);

    @GET("crm/case/feedback.htm")
    e_2<JSONObject> getCaseFeedback(@QueryMap ApiParams params);

    /*Case 基本保存*/
    @POST("crm/case/addCase.htm")
    e_2<JSONObject> addCase(@Body ApiParams params);

    /*查询促销*/
    @GET("products/promotion/queryPromotions.htm")
    e_2<JSONObject> queryPromotions(@QueryMap ApiParams params);

    /*通用 分享邀请码*/
    @GET("member/member/isCanUseInviteCode.htm")
    e_2<JSONObject> isCanUseInviteCode(@QueryMap ApiParams params);

    /*使用通用邀请码领取奖励*/
    @GET("member/member/toUseInviteCodeForReward.htm")
    e_2<JSONObject> toUseInviteCodeForReward(@QueryMap ApiParams params);

    /*限时购  */
    @GET("flashsale/product/flashsaleProductList.htm")
    e_2<JSONObject> listFlashsaleProducts(@QueryMap ApiParams params);

    /*查询当前进行的闪购*/
    @GET("flashsale/product/findFlashSaleList.htm")
    e_2<JSONObject> findFlashSaleList(@QueryMap ApiParams params);

    /*主页闪购专版*/
    @GET("flashsale/product/findFlashSaleForHome.htm")
    e_2<JSONObject> findFlashSaleForHome(@QueryMap ApiParams params);

    /*公告 最后一条推送*/
    @GET("app/pushMessage/lastRelease.htm")
    e_2<JSONObject> getLastPushRelease(@QueryMap ApiParams params);

    /* 国家地区 切换*/
    @GET("app/common/getLang.htm")
    e_2<JSONObject> getLang(@QueryMap ApiParams params);

    /* 帮助中心 获取子问题列表*/
    @GET("member/help/problemInfo.htm")
    e_2<JSONObject> getProblemInfo(@QueryMap ApiParams params);

    /* 首页接口 */
    @POST("member/home/homeMsg.htm")
    e_2<JSONObject> getHomeMessages(@Body ApiParams params);

    /**
     * Parameters travel in the POST body rather than the URL, unlike most GET calls in this
     * interface.
     */
    @POST("app/pushMessage/updateToken.htm")
    e_2<JSONObject> updatePushToken(@Body ApiParams params);


    /**
     * Shares the app/pushMessage prefix with updatePushToken. Both post a body, and nothing here
     * orders one before the other.
     */
    @POST("app/pushMessage/clearMemberToken.htm")
    e_2<JSONObject> clearMemberToken(@Body ApiParams params);


    /*切换语言*/
    @POST("app/setting/switchLang.htm")
    e_2<JSONObject> switchLanguage(@Body ApiParams params);


    /**
     * The path has no leading slash, so it resolves under the base URL's own path. Adding a
     * leading slash would resolve it from the host root and drop that path.
     */
    @POST("promotion/anniversary/eventList.htm")
    e_2<JSONObject> listAnniversaryEvents(@Body ApiParams params);

    /**
     * Uses the same admin/cache prefix that putCustomInfo posts to. Both send ApiParams as a body.
     */
    @POST("admin/cache/getCustomInfo.htm")
    e_2<JSONObject> getCustomInfo(@Body ApiParams params);

    /**
     * The feature and its products come from two separate requests, and no ordering between them
     * is kept in this interface.
     */
    @GET("promotion/feature/getFeature.htm")
    e_2<JSONObject> getPromotionFeature(@QueryMap ApiParams params);


    /**
     * Same promotion/feature prefix as getPromotionFeature. This is a GET, so the params become
     * query parameters.
     */
    @GET("promotion/feature/getFeatureProducts.htm")
    e_2<JSONObject> getFeatureProducts(@QueryMap ApiParams params);


    /**
     * A GET under payment/bankTransfer, while the Konbini and open-banking calls under the same
     * prefix post a body.
     */
    @GET("payment/bankTransfer/getBankInfoByIngenico.htm")
    e_2<JSONObject> getBankInfoByIngenico(@QueryMap ApiParams params);

    /**
     * The only declaration under the nb prefix. Its params are posted as a body.
     */
    @POST("nb/product/getProductsForOriginal.htm")
    e_2<JSONObject> getProductsForOriginal(@Body ApiParams params);

    /**
     * The PayPal user-info lookup is a query-string GET. The order create and capture calls below
     * post a body instead.
     */
    @GET("payment/payPal/getUserInfo.htm")
    e_2<JSONObject> getPayPalUserInfo(@QueryMap ApiParams params);

    /**
     * A GET, so the redirect request carries its params in the URL query.
     */
    @GET("payment/payPal/getRedirectUrl.htm")
    e_2<JSONObject> getPayPalRedirectUrl(@QueryMap ApiParams params);

    /**
     * Checkout creation and capture are independent requests. Nothing in this interface links a
     * capture to an earlier createAfterpayCheckout.
     */
    @POST("payment/afterpay/createCheckout.htm")
    e_2<JSONObject> createAfterpayCheckout(@Body ApiParams params);

    /**
     * Posts a body to a separate path from createAfterpayCheckout. Each call returns its own
     * JSONObject.
     */
    @POST("payment/afterpay/capturePayment.htm")
    e_2<JSONObject> captureAfterpayPayment(@Body ApiParams params);

    /**
     * Posts a body under payment/bankTransfer, unlike getBankInfoByIngenico, which sends query
     * parameters.
     */
    @POST("payment/bankTransfer/getKonbiniRedirectUrl.htm")
    e_2<JSONObject> getKonbiniRedirectUrl(@Body ApiParams params);

    /**
     * Fetching the redirect and posting the callback are two distinct requests with no ordering
     * kept here.
     */
    @POST("payment/bankTransfer/getOpenBankingRedirectUrl.htm")
    e_2<JSONObject> getOpenBankingRedirectUrl(@Body ApiParams params);

    /**
     * Posts a body to the open-banking callback path. It is independent of
     * getOpenBankingRedirectUrl at this level.
     */
    @POST("payment/bankTransfer/callbackForOpenBanking.htm")
    e_2<JSONObject> callbackForOpenBanking(@Body ApiParams params);

    /**
     * Each Klarna call maps to its own path under payment/klarna, and all of them post ApiParams
     * as a body.
     */
    @POST("payment/klarna/getOsmInfo.htm")
    e_2<JSONObject> getKlarnaOsmInfo(@Body ApiParams params);

    /**
     * The plain and Hpp session calls use different paths, so swapping the method changes which
     * endpoint is hit.
     */
    @POST("payment/klarna/createSessionInfo.htm")
    e_2<JSONObject> createKlarnaSessionInfo(@Body ApiParams params);

    /**
     * Hpp session variant. Its path differs from createSessionInfo only by the Hpp segment.
     */
    @POST("payment/klarna/createHppSessionInfo.htm")
    e_2<JSONObject> createKlarnaHppSessionInfo(@Body ApiParams params);

    /**
     * The path spells sentPaymentMail. Only the annotation string reaches the server, so the
     * method can be renamed freely but the path text must stay as written.
     */
    @POST("order/order/sentPaymentMail.htm")
    e_2<JSONObject> sendPaymentMail(@Body ApiParams params);

    /*检测是否是第一次支付*/
    @GET("payment/creditCard/firstPayment.htm")
    e_2<JSONObject> creditCardFirstPayment(@QueryMap ApiParams params);

    /*检测是否是第二次次支付*/
    @GET("payment/creditCard/secondPayment.htm")
    e_2<JSONObject> creditCardSecondPayment(@QueryMap ApiParams params);

    /*获取WhatsApp地址*/
    @GET("app/common/whatsAppUrl.htm")
    e_2<JSONObject> getWhatsAppUrl(@QueryMap ApiParams params);

    /*获取积分信息*/
    @POST("point/pointTask/pointInfo.htm")
    e_2<JSONObject> getPointInfo(@Body ApiParams params);

    /*获取DDC信息*/
    @GET("payment/creditCard/getDDCJWT.htm")
    e_2<JSONObject> getDdcJwt();

    /*检测是否支持3D支付*/
    @GET("payment/creditCard/is3DPayForCard.htm")
    e_2<JSONObject> is3DPayForCard(@QueryMap ApiParams params);

    /**
     * Reading and creating a WorldLine hosted checkout are both POSTs with a body, on separate
     * paths.
     */
    @POST("payment/worldLine/getHostedCheckout.htm")
    e_2<JSONObject> getWorldLineHostedCheckout(@Body ApiParams params);

    /**
     * Posts a body to createHostedCheckout. This is a distinct path from getHostedCheckout above.
     */
    @POST("payment/worldLine/createHostedCheckout.htm")
    e_2<JSONObject> createWorldLineHostedCheckout(@Body ApiParams params);

    /**
     * Lists invitations under point/pointLottery, posting ApiParams as a body like the other
     * lottery calls.
     */
    @POST("point/pointLottery/invitedList.htm")
    e_2<JSONObject> listPointLotteryInvited(@Body ApiParams params);

    /*获取抽奖次数*/
    @POST("point/pointLottery/getChanceTimes.htm")
    e_2<JSONObject> getChanceTimes(@Body ApiParams params);


    /*抽奖*/
    @POST("point/pointLottery/toLuckyDraw.htm")
    e_2<JSONObject> toLuckyDraw(@Body ApiParams params);

    /*查询中奖的任务*/
    @POST("point/pointLottery/winningPointTaskList.htm")
    e_2<JSONObject> listWinningPointTasks(@Body ApiParams params);

    /*积分*/
    @POST("point/pointTask/allPonitList.htm")
    e_2<JSONObject> listAllPoints(@Body ApiParams params);

    /**
     * The path is spelled hasVerfiyMail. Renaming the Java method is safe; correcting the spelling
     * in the string would request a different path.
     */
    @POST("point/pointTask/hasVerfiyMail.htm")
    e_2<JSONObject> hasVerifyMail(@Body ApiParams params);

    /*过期积分*/
    @POST("point/pointTask/expiredPonitList.htm")
    e_2<JSONObject> listExpiredPoints(@Body ApiParams params);

    /*个人任务列表*/
    @POST("point/pointTask/getMyPointTaskList.htm")
    e_2<JSONObject> getMyPointTaskList(@Body ApiParams params);

    /*一转盘*/
    @POST("promotion/anniversary/toLuckyDrawForCommon.htm")
    e_2<JSONObject> toLuckyDrawForCommon(@Body ApiParams params);

    /*获取放送积分的情况*/
    @GET("point/pointTask/getPointForRegister.htm")
    e_2<JSONObject> getPointForRegister();

    /*获取放送积分的情况*/
    @GET("point/pointTask/getPointForVerifyEmail.htm")
    e_2<JSONObject> getPointForVerifyEmail();

    /**
     * The register and verify-email variants above take no parameters. This one posts ApiParams,
     * so callers must supply the comment context.
     */
    @POST("point/pointTask/getPointForComment.htm")
    e_2<JSONObject> getPointForComment(@Body ApiParams params);

    /*兑换积分*/
    @POST("point/pointExchange/exchange.htm")
    e_2<JSONObject> exchangePoints(@Body ApiParams params);


    /**
     * A GET, so member and filter params are sent as query parameters.
     */
    @GET("member/order/getOrdersCountByMemberId.htm")
    e_2<JSONObject> getOrdersCountByMemberId(@QueryMap ApiParams params);

    /**
     * The path is spelled cancelResonList and must be kept that way. Only the method name is free
     * to change.
     */
    @POST("member/order/cancelResonList.htm")
    e_2<JSONObject> listCancelReasons(@Body ApiParams params);


    /*获取rma*/
    @POST("member/rma/orderForRMA.htm")
    e_2<JSONObject> getOrderForRma(@Body ApiParams params);

    /*获取rma*/
    @POST("member/rma/myRMA.htm")
    e_2<JSONObject> getMyRma(@Body ApiParams params);

    /*编辑RMA*/
    @POST("member/rma/editRmaProduct.htm")
    e_2<JSONObject> editRmaProduct(@Body ApiParams params);

    /*编辑RMA*/
    @POST("member/rma/editRMA.htm")
    e_2<JSONObject> editRma(@Body ApiParams params);

    /*获取RMA信息*/
    @POST("member/rma/rmaInfo.htm")
    e_2<JSONObject> getRmaInfo(@Body ApiParams params);

    /**
     * Shares the point/pointTask prefix with verifyEmailVerifyCode below. Both post a body.
     */
    @POST("point/pointTask/getEmailVerifyCode.htm")
    e_2<JSONObject> getEmailVerifyCode(@Body ApiParams params);

    /*验证验证码是否正确*/
    @POST("point/pointTask/verifyEmailVerifyCode.htm")
    e_2<JSONObject> verifyEmailCode(@Body ApiParams params);

    /*第三方登录*/
    @POST("member/thirdMember/login.htm")
    e_2<JSONObject> thirdMemberLogin(@Body ApiParams params);

    /*第三方 绑定邮箱*/
    @GET("member/thirdMember/emailIsBind.htm")
    e_2<JSONObject> isEmailBound(@QueryMap ApiParams params);

    /*创建 PayPal order*/
    @POST("payment/payPal/ordersCreate.htm")
    e_2<JSONObject> createPayPalOrders(@Body ApiParams params);

    /*Capture PayPal order*/
    @POST("payment/payPal/ordersCapture.htm")
    e_2<JSONObject> capturePayPalOrders(@Body ApiParams params);

    /**
     * This payment call is a GET, so every ApiParams entry ends up in the URL query string rather
     * than in a body.
     */
    @GET("payment/creditCard/doPaymentByOrderId.htm")
    e_2<JSONObject> doPaymentByOrderId(@QueryMap ApiParams params);

    /**
     * The Ingenico payment posts a body. Its result is read through a separate GET,
     * getIngenicoPaymentResponse.
     */
    @POST("payment/creditCard/doPaymentByIngenico.htm")
    e_2<JSONObject> doPaymentByIngenico(@Body ApiParams params);

    /**
     * A GET with query parameters, distinct from the POST that starts the Ingenico payment.
     */
    @GET("payment/ingenico/getPaymentResponse.htm")
    e_2<JSONObject> getIngenicoPaymentResponse(@QueryMap ApiParams params);

    /**
     * This is one of three influencer list paths: discover, recommend and following. Each posts a
     * body.
     */
    @POST("feed/influencer/listForDiscover.htm")
    e_2<JSONObject> listInfluencerForDiscover(@Body ApiParams params);

    /*推荐关注*/
    @POST("feed/influencer/listForRecommend.htm")
    e_2<JSONObject> listInfluencerForRecommend(@Body ApiParams params);

    /*follow*/
    @POST("feed/influencer/follow.htm")
    e_2<JSONObject> followInfluencer(@Body ApiParams params);

    /*unfollow*/
    @POST("feed/influencer/unFollow.htm")
    e_2<JSONObject> unfollowInfluencer(@Body ApiParams params);

    /**
     * Lists followed influencers. It uses the same listForFollowing name as the hashtag and feed
     * paths, but under feed/influencer.
     */
    @POST("feed/influencer/listForFollowing.htm")
    e_2<JSONObject> listInfluencerForFollowing(@Body ApiParams params);

    /*获取达人信息*/
    @POST("feed/influencer/getById.htm")
    e_2<JSONObject> getInfluencerById(@Body ApiParams params);

    /*关注话题查询*/
    @POST("feed/hashtag/listForFollowing.htm")
    e_2<JSONObject> listHashtagForFollowing(@Body ApiParams params);

    /*推荐话题*/
    @POST("feed/hashtag/listForRecommend.htm")
    e_2<JSONObject> listHashtagForRecommend(@Body ApiParams params);

    /**
     * The hashtag counterpart of influencer listForDiscover. The prefix alone decides which list
     * is returned.
     */
    @POST("feed/hashtag/listForDiscover.htm")
    e_2<JSONObject> listHashtagForDiscover(@Body ApiParams params);

    /**
     * Uses the same getById path name as the influencer lookup, but under feed/hashtag, so the two
     * are not interchangeable.
     */
    @POST("feed/hashtag/getById.htm")
    e_2<JSONObject> getHashtagById(@Body ApiParams params);

    /*关注话题*/
    @POST("feed/hashtag/follow.htm")
    e_2<JSONObject> followHashtag(@Body ApiParams params);

    /*取消关注话题*/
    @POST("feed/hashtag/unFollow.htm")
    e_2<JSONObject> unfollowHashtag(@Body ApiParams params);

    /*关注的feed查询*/
    @POST("feed/feed/listForFollowing.htm")
    e_2<JSONObject> listFeedForFollowing(@Body ApiParams params);

    /*批量feed查询*/
    @POST("feed/feed/listForYou.htm")
    e_2<JSONObject> listFeedForYou(@Body ApiParams params);

    /*查询某个话题的feed查询*/
    @POST("feed/feed/listForHashtag.htm")
    e_2<JSONObject> listFeedForHashtag(@Body ApiParams params);

    /*查询达人的feed查询*/
    @POST("feed/feed/listForInfluencer.htm")
    e_2<JSONObject> listFeedForInfluencer(@Body ApiParams params);

    /*查询产品的feed查询*/
    @POST("feed/feed/listForProduct.htm")
    e_2<JSONObject> listFeedForProduct(@Body ApiParams params);

    /*查询有视频feed查询*/
    @POST("feed/feed/listForVideo.htm")
    e_2<JSONObject> listFeedForVideo(@Body ApiParams params);

    /*查询我喜欢feed查询*/
    @POST("feed/feed/listForLike.htm")
    e_2<JSONObject> listFeedForLike(@Body ApiParams params);

    /*查询我收藏Feed列表*/
    @POST("feed/feed/listForFavorite.htm")
    e_2<JSONObject> listFeedForFavorite(@Body ApiParams params);

    /*喜欢*/
    @POST("feed/feed/like.htm")
    e_2<JSONObject> likeFeed(@Body ApiParams params);

    /*不喜欢*/
    @POST("feed/feed/unLike.htm")
    e_2<JSONObject> unlikeFeed(@Body ApiParams params);

    /*收藏*/
    @POST("feed/feed/favorite.htm")
    e_2<JSONObject> favoriteFeed(@Body ApiParams params);

    /*取消收藏*/
    @POST("feed/feed/unFavorite.htm")
    e_2<JSONObject> unfavoriteFeed(@Body ApiParams params);

    /**
     * A single feed detail is fetched with a POST body, like the feed list calls.
     */
    @POST("feed/feed/detail.htm")
    e_2<JSONObject> getFeedDetail(@Body ApiParams params);

    /**
     * Posts a body under crm/case, alongside addCase and the feedback calls.
     */
    @POST("crm/case/surveyList.htm")
    e_2<JSONObject> listSurveys(@Body ApiParams params);

    /**
     * Posts survey answers as a body. It is separate from listSurveys, and nothing here orders the
     * two.
     */
    @POST("crm/case/addSurvey.htm")
    e_2<JSONObject> addSurvey(@Body ApiParams params);
}
