/*
 * Shows the shopping cart screen and drives every cart action from it. loadData fetches the cart
 * and stores it in cartBean, then bindCartData flattens its grouped sections into cartProducts for
 * ShopBagProductAdapter. That list sits below free-shipping and promotion header rows and above a
 * footer. If the cart comes back with no products, or the request fails, showEmptyCart switches to
 * the empty layout and loadCart fills it with any pending-payment order and recommended
 * categories. Every edit request (quantity, delete, move to wishlist, unfavorite) reloads through
 * loadData when it succeeds. Edit mode, switched by mEdit, appends the invalid items to
 * cartProducts and hides the headers and footer. Checkout goes through login and address checks
 * before opening order placement. initViews must run before any load, because it creates the
 * adapter, headers, footer and dialogs that the load callbacks write into.
 */
package com.talvero.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.activity.AddOnItemsActivity;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.WishListActivity;
import com.talvero.store.activity.home.PlaceOrderActivity;
import com.talvero.store.activity.me.AddEditAddressActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.ShopBagProductAdapter;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.adapter.newholder.ShopWaitHolder;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.globalview.ShopListFooterView;
import com.talvero.store.model.EmarsysCartItem;
import com.talvero.store.model.EpisodesBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.ProductListBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.model.shopbagModel.ShopBagCartBean;
import com.talvero.store.model.shopbagModel.ShopBagCustomArgArrBean;
import com.talvero.store.model.shopbagModel.ShopBagCustomArgBean;
import com.talvero.store.model.shopbagModel.ShopBagGiftBean;
import com.talvero.store.model.shopbagModel.ShopBagGiftGroupBean;
import com.talvero.store.model.shopbagModel.ShopBagOrderSort;
import com.talvero.store.model.shopbagModel.ShopBagProduct;
import com.talvero.store.model.shopbagModel.ShopBagProductSort;
import com.talvero.store.model.shopbagModel.ShopBagPromotionBean;
import com.talvero.store.model.shopbagModel.ShopBagPromotionDetailBean;
import com.talvero.store.model.shopbagModel.ShopBagSkuPropertyBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HorizontalListView;
import com.talvero.store.view.dialog.ConfirmDialog;

import app.binding.ItemHeaderBinding;
import app.util.AppUtils;
import app.util.TextFormatter;

import dialog.TipsDialog;

import network.RetrofitClient;

import callback.ApiCallback;

import listadapter.BaseListAdapter;

import app.annotation.BindView;
import app.annotation.FragmentArg;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;

import task.TaskRunner;

import analytics.RevenueTracker;

import animation.ViewAnimator;
import animation.ViewOffsets;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The layout is bound through the annotation, and the views below are injected by field name. The
 * type argument decides how the screen behaves when it is embedded in the main activity and when
 * it is opened on its own.
 */
@FragmentLayout(R.layout.fragment_shopping_bg)
public class ShoppingCartFragment extends BaseFragment {

    /**
     * Back arrow. initViews shows it only when type is not 0, and its click hands the back press
     * to the host activity.
     */
    @BindView
    ImageView mBack;

    /**
     * Toggles edit mode. Its text switches between the edit and done labels, and showEmptyCart
     * hides it whenever there are no goods.
     */
    @BindView
    TextView mEdit;

    /**
     * Receives the remaining time of the pending order, formatted from the seconds left on each
     * tick of countDownTimer.
     */
    @BindView
    TextView mWaitTime;

    /**
     * Horizontal strip of up to a few products from the pending-payment order. Its height is set
     * equal to mRightView's computed height so that both share one row.
     */
    @BindView
    HorizontalListView mWaitProducts;

    @BindView
    LinearLayout mTabLay;

    @BindView
    ViewPager mCategoryProductsPager;

    @BindView
    TabLayout mCategoryTabLay;

    @BindView
    ImageView mWishList;

    /**
     * Pending-payment block. It is shown when the latest order request returns an orderInfo and
     * hidden again when that order's countdown finishes.
     */
    @BindView
    LinearLayout mWaitPayLay;

    /**
     * Container for the non-empty cart. Its RelativeLayout ABOVE rule is moved between
     * mBottomCheckLay and mBottomEditLay when edit mode changes.
     */
    @BindView
    RelativeLayout mHasGoodsLay;

    /**
     * mNoGoodsRefresh wraps the empty-cart state and mGoodsRefresh wraps the product list. Both
     * reload with action type 1, so they show only their own spinner and no loading dialog.
     */
    @BindView
    SwipeRefreshLayout mNoGoodsRefresh, mGoodsRefresh;

    /**
     * Quarter-width tile beside the waiting products. Its tag holds the OrderInfoBean set by
     * loadCart, which both the tile click and the strip click send to the order detail screen.
     */
    @BindView
    LinearLayout mRightView;

    /**
     * The image tag stores the select-all state as a Boolean. mChoseAll reads it to decide whether
     * to check or uncheck everything, so it must never be left null.
     */
    @BindView
    ImageView mChoseAllImage;

    @BindView
    LinearLayout mChoseAll;

    /**
     * Edit-mode bottom bar that holds select-all, delete and move-to-wishlist. The list is laid
     * out above it while editing.
     */
    @BindView
    LinearLayout mBottomEditLay;

    /**
     * Normal bottom bar with the total and the checkout button. Entering edit mode slides it down
     * by its own height, and leaving edit mode returns it to translation 0.
     */
    @BindView
    LinearLayout mBottomCheckLay;

    @BindView
    TextView mMoveWish;

    /**
     * mBottomTotalPrice also feeds the adapter's total text and the promotion headers' tag, so it
     * must be set before those are read in bindCartData and addPromotionHeaders.
     */
    @BindView
    TextView mDeleteText, mGoShop, mGoLogin, mBottomTotalPrice, mBottomSavePrice;

    @BindView
    RecyclerView mProductList;

    /**
     * Checkout button. bindCartData disables it and greys it out when no valid products remain but
     * invalid ones exist. onActivityResult clicks it again after a successful login.
     */
    @BindView
    TextView mCheckOut;

    @BindView
    LinearLayout mGoShopLoginLay;


    /**
     * App bar of the empty-cart layout. Its offset decides whether mNoGoodsRefresh may start a
     * pull-to-refresh.
     */
    @BindView
    AppBarLayout mNoGoodsAppBar;

    /**
     * Fragment argument. When it is 0 the back arrow is hidden, the wishlist icon is shown and
     * continue-shopping only posts an event. Any other value shows the back arrow and restarts the
     * main activity on continue-shopping.
     */
    @FragmentArg
    int type;

    /**
     * Shows how many points the cart will earn. bindCartData highlights the point figure inside
     * the localized sentence.
     */
    @BindView
    TextView tv_get_point;


    @Override
    protected void initViews() {
        // Registration is paired with the unregister call in onDestroy. It delivers the
        // ADD_GOODS_REFRESH_BAG and SOLO_REFRESH_BUG_NUM events to the @Subscriber methods below.
        EventBus.getDefault().register(this);

        MyApplication.getInstance().flag = true;
        // Type 0 is the embedded case, with no back arrow and a wishlist shortcut. Every other
        // type is treated as a standalone screen with a back arrow and no wishlist icon.
        if (type == 0) {
            mBack.setVisibility(View.GONE);
            mWishList.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.VISIBLE);
            mWishList.setVisibility(View.GONE);
        }


        //滚动操作时，mNoGoodsRefresh不要响应事件
        mNoGoodsAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses.
                // So refresh is allowed only at the very top, and a pull while collapsed scrolls
                // the content instead of reloading.
                if (i >= 0)
                    mNoGoodsRefresh.setEnabled(true);
                else
                    mNoGoodsRefresh.setEnabled(false);
            }
        });

        mNoGoodsRefresh.setColorSchemeResources(R.color.color_black);
        mNoGoodsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        mGoodsRefresh.setColorSchemeResources(R.color.color_black);
        mGoodsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        // The product list is emptied before the adapter is built over it. From here on,
        // bindCartData, mEdit and the click handlers fill and edit this same list object and then
        // call notify on the adapter.
        cartProducts.clear();
        cartAdapter = new ShopBagProductAdapter(getContext(), cartProducts);
        cartAdapter.isUseEmpty(false);
        cartAdapter.setHeaderFooterEmpty(true, true);
        // In edit mode a row tap flips that product's checked state and recomputes the bottom edit
        // buttons. Outside edit mode it opens the product detail for the row's product id.
        cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBagProduct bean = cartProducts.get(position);
                if (cartAdapter.isEditMode()) {
                    bean.setChecked(!bean.isChecked());
                    // Adapter positions count the header layout before the data rows, so the data
                    // index is shifted by getHeaderLayoutCount. The empty payload asks for a
                    // partial rebind of that row only.
                    adapter.notifyItemChanged(position + cartAdapter.getHeaderLayoutCount(), "");
                    refreshEditButtons();
                } else {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("ProductId", String.valueOf(bean.getProductId()));
                    startActivity(intent);
                }
            }
        });
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes cartProducts directly. In edit mode the list also contains
                // the invalid products appended after the valid ones.
                ShopBagProduct bean = cartProducts.get(position);
                ArrayList<String> skuArray;
                JSONObject argsArr;
                ShopBagCustomArgBean customArg;
                switch (view.getId()) {
                    case R.id.mGiftLay:
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra("ProductId", String.valueOf(bean.getGiftProductId()));
                        startActivity(intent);
                        break;
                    case R.id.mNumUnder:
                        // Sends the current count minus one (plus one for mNumUp) with empty SKU
                        // and custom fields, so updateCartQuantity leaves those out. The reload
                        // after success supplies the count that is then shown.
                        updateCartQuantity(String.valueOf(bean.getCartId()), String.valueOf(bean.getBuyNum() - 1), "", "", "");
                        break;
                    case R.id.mNumUp:
                        updateCartQuantity(String.valueOf(bean.getCartId()), String.valueOf(bean.getBuyNum() + 1), "", "", "");
                        break;
                    case R.id.mProductDelete:
                        //如果购物车中的商品带了赠品，需要把赠品一并删除
                        if (bean.getGiftCartId() != 0) {
                            // Example: cart item 11 carrying gift cart item 12 sends "11,12", so
                            // both rows are removed in one request. The gift cart id was copied
                            // onto the main item in bindCartData.
                            removeCartItems(bean.getCartId() + "," + bean.getGiftCartId());
                        } else {
                            removeCartItems(String.valueOf(bean.getCartId()));
                        }
                        // The analytics event is logged right after the request is issued, whether
                        // or not the removal later succeeds.
                        trackProductEvent("remove_from_cart", bean);
                        break;
                    case R.id.mProductLike:
                        // A favorited value of 0 asks for confirmation first, and the dialog keeps
                        // the row position for its confirm handler. Any other value removes the
                        // favorite at once.
                        if (bean.getIsFavorited() == 0) {
                            wishDialog.setPosition(position);
                            wishDialog.show();
                        } else {
                            unfavoriteProduct(String.valueOf(bean.getProductId()));
                        }
                        break;
                    case R.id.mSkuLay:
                        // The SKU dialog is created the first time it is needed and then reused
                        // for later rows.
                        if (skuDialog == null)
                            skuDialog = new ProductSkuDialog(requireActivity()) {
                            };
                        skuArray = new ArrayList<>();
                        // Each selected property becomes "name==configurationId". For example, a
                        // property named Size with configuration 7 gives "Size==7", so the dialog
                        // receives one string per chosen property.
                        for (ShopBagSkuPropertyBean skuInfoBean : bean.getSku().getSkuPropertyArr()) {
                            skuArray.add(skuInfoBean.getPropertyName() + "==" + skuInfoBean.getConfigurationId());
                        }
                        // Stays an empty JSON object when the item has no custom args. Otherwise
                        // it becomes {"unit": …, "customArgsArr": [{"customKey": …, "argsValue":
                        // …}, …]}, with one entry per custom arg, in order.
                        argsArr = new JSONObject();
                        customArg = bean.getCustomArgs();
                        if (customArg != null) {
                            argsArr = new JSONObject();
                            argsArr.put("unit", customArg.getUnit());
                            JSONArray customArgsArr = new JSONArray();
                            for (ShopBagCustomArgArrBean arrBean : customArg.getCustomArgArr()) {
                                JSONObject object = new JSONObject();
                                object.put("customKey", arrBean.getCustomKey());
                                object.put("argsValue", arrBean.getArgsValue());
                                customArgsArr.add(object);
                            }
                            argsArr.put("customArgsArr", customArgsArr);
                        }

                        skuDialog.showForProduct(String.valueOf(bean.getProductId()), String.valueOf(bean.getCartId()),
                                skuArray, argsArr, bean.getCustomProperties(), null);
                        break;
                }
            }
        });
        mProductList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mProductList.setAdapter(cartAdapter);


        //header
        freeShipHeaderLay = new LinearLayout(getContext());
        // Both header containers start hidden and empty. showFreeShipBanners and
        // addPromotionHeaders fill and show them, and the order of these addHeaderView calls puts
        // free-shipping rows above promotion rows.
        freeShipHeaderLay.setVisibility(View.GONE);
        cartAdapter.addHeaderView(freeShipHeaderLay);

        promotionHeaderLay = new LinearLayout(getContext());
        promotionHeaderLay.setVisibility(View.GONE);
        cartAdapter.addHeaderView(promotionHeaderLay);


        //footer
        footerView = new ShopListFooterView(getContext());
        // Footer action that removes every invalid product at once. Example: invalid cart ids 5
        // and 9 build "5,9," and are trimmed to "5,9". With no invalid products the string stays
        // empty and no request is sent.
        footerView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                for (ShopBagProduct bean : cartBean.getInvalidProducts()) {
                    sb.append(bean.getCartId() + ",");
                }
                String cartIds = sb.toString();
                if (!TextUtils.isEmpty(cartIds)) {
                    cartIds = cartIds.substring(0, cartIds.length() - 1);
                    removeCartItems(cartIds);
                }
            }
        });
        cartAdapter.addFooterView(footerView);


        // The login prompt is shown only to guests. mRefresh sets it again after goods are added,
        // because login state may have changed.
        mGoLogin.setVisibility(app.isLoggedIn() ? View.GONE : View.VISIBLE);
        // Seeds the select-all state. mChoseAll unboxes this tag, so a missing value would fail
        // there.
        mChoseAllImage.setTag(false);
        // The tile takes a quarter of the width left after 68dp of padding, at a 4:3 height ratio.
        // Example: a 1080px screen at 3x density gives (1080 − 204) / 4 = 219px wide and (int)(219
        // × 1.33) = 291px tall.
        mRightView.getLayoutParams().width = (AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 68)) / 4;
        mRightView.getLayoutParams().height = (int) (mRightView.getLayoutParams().width * 1.33);
        mWaitProducts.getLayoutParams().height = mRightView.getLayoutParams().height;
        // waitProductsExtras goes to the holder together with the list. loadCart stores the "more"
        // flag in it before notifying the adapter.
        waitProductsAdapter = new BaseListAdapter<ProductListBean>(waitProducts, ShopWaitHolder.class, waitProductsExtras);
        mWaitProducts.setAdapter(waitProductsAdapter);
        // A tap on any waiting product opens the whole pending order, read from mRightView's tag,
        // not the tapped product.
        mWaitProducts.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderInfoBean orderInfoBean = (OrderInfoBean) mRightView.getTag();
                Intent intent = new Intent(getContext(), NewOrderDetailInfoActivity.class);
                intent.putExtra("data", orderInfoBean);
                intent.putExtra("tag", 5);
                startActivity(intent);
            }
        });

        // The pager reads categoryFragments, which loadCart rebuilds and then signals with
        // notifyDataSetChanged. The tab layout takes its titles from the pager.
        categoryPagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), categoryFragments);
        mCategoryProductsPager.setAdapter(categoryPagerAdapter);
        mCategoryTabLay.setTabIndicatorFullWidth(false);
        mCategoryTabLay.setTabMode(TabLayout.MODE_AUTO);
        mCategoryTabLay.setScrollPosition(0, 0f, true);
        mCategoryTabLay.setupWithViewPager(mCategoryProductsPager);


        // The confirm dialog is shared across rows. The position stored by the like button picks
        // the product when the user confirms, and that product's single cart id is moved to the
        // wishlist.
        wishDialog = new ConfirmDialog(getContext());
        wishDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wishDialog.dismiss();
                ShopBagProduct bean = cartProducts.get(wishDialog.getPosition());
                trackProductEvent("add_to_wishlist", bean);
                moveToWishList(String.valueOf(bean.getCartId()));
            }
        });
    }

    /**
     * 购物车筛选(返回ids)
     */
    private String collectCheckedCartIds(String event) {
        //筛选
        final Bundle bundle = new Bundle();
        // Builds two things in one pass over the checked rows: a comma-separated cart-id string
        // for delete or move requests, and an analytics bundle. The bundle holds the currency, the
        // rounded revenue and an item list for the given event name.
        bundle.putString("currency", app.getCurrency().getCurrencyName());
        ArrayList<Bundle> params = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        double revenue = 0;
        for (int i = 0; i < cartProducts.size(); i++) {
            if (cartProducts.get(i).isChecked()) {
                // Revenue adds price × quantity for checked rows only. Example: 10.5 × 2 plus 4.25
                // × 1 gives 25.25.
                revenue += cartProducts.get(i).getProductPrice() * cartProducts.get(i).getBuyNum();
                Bundle b = new Bundle();
                b.putString("item_id", String.valueOf(cartProducts.get(i).getProductId()));
                b.putString("item_name", cartProducts.get(i).getProductName());
                params.add(b);
                sb.append(cartProducts.get(i).getCartId());
                sb.append(",");
                // A checked main item also carries its gift's cart id. So rows 11 (gift 12) and 20
                // give "11,12,20," before the trailing comma is cut.
                if (cartProducts.get(i).getGiftCartId() != 0) {
                    sb.append(cartProducts.get(i).getGiftCartId());
                    sb.append(",");
                }
            }
        }
        String cartIds = sb.toString();
        // When nothing is checked the string stays empty and is returned as is, since only a
        // non-empty string has a trailing comma to remove.
        if (!TextUtils.isEmpty(cartIds)) {
            cartIds = cartIds.substring(0, cartIds.length() - 1);
        }
        // Rounds to two decimals, half up, through BigDecimal before logging. Example: 7.125
        // becomes 7.13.
        bundle.putDouble("value", Double.parseDouble(String.valueOf(new BigDecimal(revenue).setScale(2, BigDecimal.ROUND_HALF_UP))));
        bundle.putSerializable("items", params);
        logEvent3(event, bundle);
        return cartIds;
    }


    //订单倒计时
    CountDownTimer countDownTimer;

    //基础数据
    List<ProductListBean> waitProducts = new ArrayList<>();
    /**
     * Extra values for the waiting-products holders. loadCart sets the "more" key to true when the
     * order's product list was cut short.
     */
    Map waitProductsExtras = new HashMap();
    /**
     * One BestProductsFragment per recommended category, with an added "all" tab first. It is
     * rebuilt on each successful recommendation load.
     */
    List<BaseFragment> categoryFragments = new ArrayList<>();
    BaseAdapter waitProductsAdapter;
    TabFragmentAdapter categoryPagerAdapter;

    ShopBagProductAdapter cartAdapter;
    LinearLayout freeShipHeaderLay, promotionHeaderLay;
    /**
     * Flattened rows the adapter draws, built by bindCartData. It holds only main items, because
     * gift rows are folded into the item before them and then removed. Invalid products are
     * included only while in edit mode.
     */
    List<ShopBagProduct> cartProducts = new ArrayList<>();
    /**
     * Gift groups from the last cart response, with inactive gifts removed. Only the first group's
     * gift id is passed to the footer.
     */
    List<ShopBagGiftGroupBean> giftGroups = new ArrayList<>();

    ShopListFooterView footerView;
    /**
     * Set when a delete or a move to the wishlist succeeds. The next successful load then reports
     * an empty cart to TaskRunner if the server returns no cart, and clears the flag.
     */
    boolean refreshAfterEdit;
    /**
     * The last parsed cart response. It is null until the first successful load, and checkout,
     * edit mode and the footer's invalid-item delete all read it.
     */
    ShopBagCartBean cartBean;

    ProductSkuDialog skuDialog;
    ConfirmDialog wishDialog;
    /**
     * Created lazily by iv_get_point_tips. showPriceTip relies on it already existing when its
     * response arrives.
     */
    TipsDialog tipDialog;

    /**
     * 获取提示文案并显示
     */
    private void showPriceTip(String pricekey) {
        // Fetches the translation for a single key, stores it in LangStore and shows it in
        // tipDialog. If the response holds no text for the key, nothing is shown.
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("deviceType", 4);
        params.put("keys", pricekey);
        showLoadingDialog();
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
                LangStore.INSTANCE.loadLanguage(dataObject, pricekey);
                if (LangStore.INSTANCE.getTranslations().get(pricekey) != null) {
                    tipDialog.showMessage(LangStore.INSTANCE.getTranslations().get(pricekey));
                }
            }
        });
    }


    @OnClick
    void iv_get_point_tips() {
        // Shows the cached point-rule text if LangStore already has it. Otherwise it fetches the
        // text first, and the dialog is set up before that so the async callback can use it.
        if (tipDialog == null)
            tipDialog = new TipsDialog(getActivity()) {
            };
        tipDialog.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK);
        if (LangStore.INSTANCE.getTranslations().get(LangStore.INSTANCE.getKeyName1626671159()) != null) {
            tipDialog.showMessage(LangStore.INSTANCE.getTranslations().get(LangStore.INSTANCE.getKeyName1626671159()));
        }else{
            showPriceTip(LangStore.INSTANCE.getKeyName1626671159());
        }
    }



    private void loadCart() {
        // Pending-order lookup, done only for logged-in users. Guests always see the
        // continue-shopping button instead of the pending-payment block.
        if (app.isLoggedIn()) {
            ApiParams params = new ApiParams();
            params.put("memberId", app.getMemberId());
            params.put("langCode", app.getLanguage2().getLang());
            params.put("deviceType", 4);
            subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLatestCourierOrder(params), new ApiCallback() {
                @Override
                protected void onFailure(HttpException error) {
                    mGoShop.setVisibility(View.VISIBLE);
                    mWaitPayLay.setVisibility(View.GONE);
                }

                @Override
                protected void onSuccess(JSONObject dataObject) {
                    // Any response containing orderInfo switches to the pending-payment block,
                    // even when its product list is empty. A response without it falls back to the
                    // continue-shopping button.
                    if (dataObject != null && dataObject.containsKey("orderInfo")) {
                        // bind orderInfo
                        mGoShop.setVisibility(View.GONE);
                        mWaitPayLay.setVisibility(View.VISIBLE);
                        OrderInfoBean orderInfoBean = JSON.parseObject(dataObject.getString("orderInfo"), OrderInfoBean.class);

                        mRightView.setTag(orderInfoBean);
                        //订单到时间提示
                        if (orderInfoBean.getRemainingTime() > 0) {
                            // The countdown starts only for a positive remaining time. Otherwise
                            // the block stays shown with whatever the time text last held.
                            startCountDown(orderInfoBean.getRemainingTime());
                        }

                        if (orderInfoBean.getProductList() != null && orderInfoBean.getProductList().size() > 0) {
                            waitProducts.clear();
                            // Lists longer than four products keep only the first three and set
                            // the "more" flag. Lists of one to four products are shown in full
                            // with the flag false.
                            if (orderInfoBean.getProductList().size() > 4) {
                                waitProducts.addAll(orderInfoBean.getProductList().subList(0, 3));
                                waitProductsExtras.put("more", true);
                            } else {
                                waitProducts.addAll(orderInfoBean.getProductList());
                                waitProductsExtras.put("more", false);
                            }
                            waitProductsAdapter.notifyDataSetChanged();
                        } else {
                            mGoShop.setVisibility(View.GONE);
                            mWaitPayLay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mGoShop.setVisibility(View.VISIBLE);
                        mWaitPayLay.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mGoShop.setVisibility(View.VISIBLE);
            mWaitPayLay.setVisibility(View.GONE);
        }

        // Loads the recommendation categories for the empty cart, with no dependency on the order
        // request above. Both are issued back to back and may finish in either order.
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("deviceType", 4);
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getTopSellingRecommendForCart(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                // Either outcome stops the empty-state spinner. A failure also hides the category
                // tabs completely.
                mNoGoodsRefresh.setRefreshing(false);
                mTabLay.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                mNoGoodsRefresh.setRefreshing(false);
                if (dataObject != null && dataObject.containsKey("categoryList")) {
                    mTabLay.setVisibility(View.VISIBLE);
                    categoryFragments.clear();
                    List<EpisodesBean> categoryList = JSON.parseArray(dataObject.getString("categoryList"), EpisodesBean.class);
                    // A synthetic first category with only the localized "all" name and no other
                    // fields. It is placed at index 0 so that the first tab is "all".
                    EpisodesBean bean = new EpisodesBean();
                    bean.setCategoryName(getString(R.string.all));
                    categoryList.add(0, bean);
                    for (EpisodesBean r : categoryList) {
                        BestProductsFragment fragment = new BestProductsFragment();
                        // The regex "\\\\" matches one literal backslash, so every backslash is
                        // stripped from the tab title.
                        fragment.setTitle(r.getCategoryName().replaceAll("\\\\", ""));
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bean", r);
                        fragment.setArguments(bundle);
                        categoryFragments.add(fragment);
                    }
                    categoryPagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 免邮字段: cartBean.getFreeShippingSubjects()
     */
    private void showFreeShipBanners(List<ShopBagPromotionBean> subjects) {
        // The banners are shown only outside edit mode, because mEdit hides the headers while
        // editing. They are rebuilt from scratch on each bind.
        if (!cartAdapter.isEditMode())
            freeShipHeaderLay.setVisibility(View.VISIBLE);
        freeShipHeaderLay.removeAllViews();
        freeShipHeaderLay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        freeShipHeaderLay.setLayoutParams(llp);
        for (ShopBagPromotionBean b : subjects) {
            ItemHeaderBinding bind = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_item_header_cart_free_ship, null, false);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String text = "";
            double price = 0;
            // For way 3, a subject that is already met shows the reached text. Otherwise it shows
            // how much is still missing, by amount when price2use is positive and by item count
            // otherwise. Only the amount case sets price.
            if (b.getWay() == 3) {
                if (b.isIfUse()) { //判断是否已满足免邮
                    spannableStringBuilder = AppUtils.buildReachedText(getString(R.string.search_PFreeShipping));
                    text = spannableStringBuilder.toString();
                } else {
                    bind.iconRight.setVisibility(View.VISIBLE);
                    //金额
                    if (b.getPrice2use() > 0) {
                        //显示还差多少金额(已转当前货币)
                        price = b.getPrice2use();
                        spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), b.getPrice2useStr(), getString(R.string.search_PFreeShipping));
                        text = spannableStringBuilder.toString();
                    } else if (b.getNum2use() > 0) {
                        //数量
                        spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), String.valueOf(b.getNum2use()), getString(R.string.search_PFreeShipping));
                        text = spannableStringBuilder.toString();
                    }
                }
            } else {
                //右侧显示图标(表示可优惠)
                bind.iconRight.setVisibility(View.VISIBLE);
                //已使用
                if (b.isIfUse()) {
                    // Picks the tier after the checked one as the next goal. Example: for details
                    // [A✓, B, C] it picks B. For [A, B, C✓] the checked tier is the last one, so C
                    // itself is used. With none checked, the fallback below picks A.
                    ShopBagPromotionDetailBean detailBean = null;
                    for (int i = 0; i < b.getDetails().size(); i++) {
                        ShopBagPromotionDetailBean bean = b.getDetails().get(i);
                        if (bean.isChecked()) {
                            if (i + 1 < b.getDetails().size()) {
                                detailBean = b.getDetails().get(i + 1);
                                break;
                            } else {
                                detailBean = bean;
                            }
                        }
                    }
                    if (detailBean == null)
                        detailBean = b.getDetails().get(0);

                    if (detailBean != null) {
                        String discountDesc = TextUtils.isEmpty(detailBean.getDiscountDesc()) ? getString(R.string.search_PFreeShipping) : detailBean.getDiscountDesc();

                        // A checked tier shows the reached text. For ways 1 and 4 its discount
                        // figure is passed on as the price difference. An unchecked tier shows
                        // what is still needed.
                        if (detailBean.isChecked()) { //已使用，直接显示
                            spannableStringBuilder = AppUtils.buildReachedText(discountDesc);
                            if (b.getWay() == 1 || b.getWay() == 4)
                                price = detailBean.getDiscountData();
                            text = spannableStringBuilder.toString();
                            //未满足
                        } else if (detailBean.getPrice2use() > 0 || detailBean.getNum2use() > 0) {
                            String str = detailBean.getPrice2use() > 0 ? detailBean.getPrice2useStr() : String.valueOf(detailBean.getNum2use());
                            spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), str, discountDesc);
                            text = spannableStringBuilder.toString();
                            if (detailBean.getPrice2use() > 0)
                                price = b.getPrice2use();
                        }
                    }
                } else {
                    if (b.getPrice2use() > 0 || b.getNum2use() > 0) {
                        String str = b.getPrice2use() > 0 ? b.getPrice2useStr() : String.valueOf(b.getNum2use());
                        spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), str, getString(R.string.search_PFreeShipping));
                        text = spannableStringBuilder.toString();

                        if (b.getPrice2use() > 0)
                            price = b.getPrice2use();
                    }
                }
            }
            bind.titleView.setText(b.getName().replace("\\", ""));
            bind.subtitleView.setText(spannableStringBuilder);

            // Copied into finals so that the click listener captures this subject's own values,
            // passed to AddOnItemsActivity as the price difference and the discount text.
            final double finalPrice = price;
            final String finalText = text;
            bind.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AddOnItemsActivity.class);
                    intent.putExtra("discountId", "" + b.getId());
                    // Free-shipping banners always pass true for this flag. Promotion headers pass
                    // it only for way 3 subjects of type 3 or 4.
                    intent.putExtra("isNoCouponFreightFree", true);
                    intent.putExtra("priceDifferences", finalPrice);
                    intent.putExtra("discountText", finalText);
                    startActivity(intent);
                }
            });
            freeShipHeaderLay.addView(bind.getRoot());
        }
    }

    private void moveToWishList(String cartIds) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        if (app.isLoggedIn())
            params.put("memberId", app.getMemberId());
        // The cookie id is always sent, and the member id is added only when logged in. cartIds
        // may hold several comma-separated ids, as built by collectCheckedCartIds.
        params.put("cookieId", AppUtils.getCookieId(getContext()));
        params.put("websiteId", 1);
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("deviceType", 4);
        //cartIds 多个采用逗号分隔
        params.put("cartIds", cartIds);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().moveToWishlist(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
                if (dataObject != null) {
                    // The cart is reloaded only when the response carries code 0. Any other code,
                    // and any failure, just dismisses the loading dialog.
                    if (dataObject.containsKey("code") && dataObject.getInteger("code") == 0) {
                        refreshAfterEdit = true;
                        loadData(1);
                    }
                }
            }
        });
    }


    private void unfavoriteProduct(String ProductId) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        // Guests send the cookie under the key "cookie", not the "cookieId" key used by the cart
        // requests.
        if (app.isLoggedIn())
            params.put("memberId", app.getMemberId());
        else
            params.put("cookie", AppUtils.getCookieId(getContext()));
        params.put("websiteId", 1);
        params.put("productId", ProductId);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().removeWishlist(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
                if (dataObject != null) {
                    // Silent reload (action type -1) after any non-null response, so the like
                    // button shows the new favorite state.
                    loadData(-1);
                }
            }
        });
    }

    private void checkAddressAndPlaceOrder() {
        // Runs the logged-in checkout. It chooses a shipping address and opens order placement, or
        // sends the user to create an address first.
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("websiteId", 1);
        showLoadingDialog();
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCourierAddressByLoginUser(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
                showToast(getString(R.string.FAILED));
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
                if (dataObject != null && dataObject.containsKey("address")) {
                    List<ShippingAddressBean> address = JSON.parseArray(dataObject.getString("address"), ShippingAddressBean.class);
                    if (address != null && address.size() > 0) {
                        ShippingAddressBean dataD = null;
                        for (ShippingAddressBean data : address) {
                            // An address with defaultAddress 2 counts as the default, the same
                            // value setDefaultAddress sends. The first match wins.
                            if (data.getDefaultAddress() == 2) {
                                dataD = data;
                                break;
                            }
                        }
                        // With no default, the first address is used and also saved as the default
                        // in a separate request that runs while order placement opens.
                        if (dataD == null) {
                            dataD = address.get(0);
                            setDefaultAddress(dataD.getId());
                        }
                        Intent intent = new Intent(context, PlaceOrderActivity.class);
                        intent.putExtra("shipingAddress", dataD);
                        startActivity(intent);
                    } else {
                        // Request code 12. When the address screen returns RESULT_OK,
                        // onActivityResult runs this check again, and it now finds the new
                        // address.
                        Intent intent = new Intent(context, AddEditAddressActivity.class);
                        intent.putExtra("anim", "up");
                        startActivityForResult(intent, 12);
                    }
                } else {
                    Intent intent = new Intent(context, AddEditAddressActivity.class);
                    intent.putExtra("anim", "up");
                    startActivityForResult(intent, 12);
                }
            }
        });
    }

    private void startCountDown(long time) {
        // Any running timer is cancelled first, so a reload never leaves two timers writing to
        // mWaitTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // time is in seconds. Example: 90 gives a 90000 ms timer that ticks every second and shows
        // 90, 89, … seconds remaining.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mWaitTime.setText(AppUtils.formatCountdown(getContext(), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When time runs out the pending-payment block is swapped for the
                // continue-shopping button.
                mGoShop.setVisibility(View.VISIBLE);
                mWaitPayLay.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    private void bindCartData(int actionType) {
        // Switches to the goods layout and rebuilds the headers and rows from cartBean. It then
        // updates the footer, the totals, the points line and the checkout button state, and logs
        // the view_cart events.
        mHasGoodsLay.setVisibility(View.VISIBLE);
        mNoGoodsRefresh.setVisibility(View.GONE);
        mEdit.setVisibility(View.VISIBLE);
        // Rows are rebuilt on every bind. Headers are emptied here and only refilled when the
        // matching section exists, so stale banners cannot survive a reload.
        cartProducts.clear();
        freeShipHeaderLay.removeAllViews();
        promotionHeaderLay.removeAllViews();
        if (cartBean.getFreeShippingSubjects() != null) {
            //免邮信息
            showFreeShipBanners(cartBean.getFreeShippingSubjects());
        }
        // Section order in the list is: order-level products, order-level product groups,
        // cart-level product groups, then plain cart products. Each is appended in that order.
        if (cartBean.getShopBagCartSort().getOrderSort() != null) {
            ShopBagOrderSort orderSort = cartBean.getShopBagCartSort().getOrderSort();
            if (!orderSort.getSubjects().isEmpty()) {
                addPromotionHeaders(orderSort.getSubjects());
            }
            //排序
            if (!orderSort.getProducts().isEmpty()) {
                List<ShopBagProduct> products = orderSort.getProducts();
                for (int i = 0; i < products.size(); i++) {
                    ShopBagProduct bean = products.get(i);
                    // Order-level products get row type 0. The adapter uses the type and the
                    // header-line flag set below to choose how each row looks.
                    bean.setType(0);
                    //带赠品
                    if (bean.getMainCartId() != 0) {
                        //赠品信息补全到前一个商品上
                        if (i - 1 >= 0) {
                            // Example: in [shirt, gift-of-shirt], the gift row has a non-zero main
                            // cart id, so the shirt receives the gift's product id, cart id and
                            // name. A gift at index 0 has no row before it and is left as it is.
                            ShopBagProduct prevBean = products.get(i - 1);
                            prevBean.setGiftProductId(bean.getProductId());
                            prevBean.setGiftCartId(bean.getCartId());
                            prevBean.setGiftName(bean.getProductName());
                        }
                    }
                }
                cartProducts.addAll(products);
            }
            if (!orderSort.getProductSorts().isEmpty()) {
                List<ShopBagProductSort> productSorts = orderSort.getProductSorts();
                for (int i = 0; i < productSorts.size(); i++) {
                    List<ShopBagPromotionBean> subjects = productSorts.get(i).getSubjects();
                    List<ShopBagProduct> products = productSorts.get(i).getProducts();
                    for (int j = 0; j < products.size(); j++) {
                        ShopBagProduct bean = products.get(j);
                        // Only the first row of each order-level group gets type 1 and the group's
                        // promotion subjects, so the group header is drawn once.
                        if (j == 0) {
                            bean.setType(1);
                            bean.setSubjects(subjects);
                        }
                        if (bean.getMainCartId() != 0) {
                            if (j - 1 >= 0) {
                                ShopBagProduct prevBean = products.get(j - 1);
                                prevBean.setGiftProductId(bean.getProductId());
                                prevBean.setGiftCartId(bean.getCartId());
                                prevBean.setGiftName(bean.getProductName());
                            }
                        }
                    }
                    cartProducts.addAll(products);
                }
            }
        }
        if (!cartBean.getShopBagCartSort().getProductSorts().isEmpty()) {
            List<ShopBagProductSort> productSorts = cartBean.getShopBagCartSort().getProductSorts();
            for (int i = 0; i < productSorts.size(); i++) {
                List<ShopBagPromotionBean> subjects = productSorts.get(i).getSubjects();
                List<ShopBagProduct> products = productSorts.get(i).getProducts();
                for (int j = 0; j < products.size(); j++) {
                    ShopBagProduct bean = products.get(j);
                    // The first row of each cart-level group gets type 2, a header line and the
                    // group's subjects. Other rows keep their parsed type.
                    if (j == 0) {
                        bean.setHasHeaderLine(true);
                        bean.setType(2);
                        bean.setSubjects(subjects);
                    }
                    if (bean.getMainCartId() != 0) {
                        if (j - 1 >= 0) {
                            ShopBagProduct prevBean = products.get(j - 1);
                            prevBean.setGiftProductId(bean.getProductId());
                            prevBean.setGiftCartId(bean.getCartId());
                            prevBean.setGiftName(bean.getProductName());
                        }
                    }
                }
                cartProducts.addAll(products);
            }
        }
        if (!cartBean.getShopBagCartSort().getProducts().isEmpty()) {
            List<ShopBagProduct> products = cartBean.getShopBagCartSort().getProducts();
            for (int i = 0; i < products.size(); i++) {
                ShopBagProduct bean = products.get(i);
                // Plain products all get type 3, and only the first one gets a header line
                // separating the section.
                if (i == 0) {
                    bean.setHasHeaderLine(true);
                }
                bean.setType(3);
                if (bean.getMainCartId() != 0) {
                    if (i - 1 >= 0) {
                        ShopBagProduct prevBean = products.get(i - 1);
                        prevBean.setGiftProductId(bean.getProductId());
                        prevBean.setGiftCartId(bean.getCartId());
                        prevBean.setGiftName(bean.getProductName());
                    }
                }
            }
            cartProducts.addAll(products);
        }
        //收集商品id
        Iterator<ShopBagProduct> iterator = cartProducts.iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            ShopBagProduct product = iterator.next();
            // Gift rows are dropped now that their data sits on the main item. Example: [shirt,
            // gift, shoes] becomes [shirt, shoes], and the id string becomes "shirtId,shoesId,"
            // for the often-bought footer.
            if (product.getMainCartId() != 0) {
                //删除赠品
                iterator.remove();
            } else {
                builder.append(product.getProductId() + ",");
            }
        }

        // Keeps the list consistent with edit mode after a reload, because mEdit appends the
        // invalid products only when edit mode is switched on.
        if (cartAdapter.isEditMode())
            cartProducts.addAll(cartBean.getInvalidProducts());
        cartAdapter.notifyDataSetChanged();

        footerView.setInvalidData(cartBean.getInvalidProducts());
        // Only the first gift group's id is passed, or an empty string when there are no groups.
        footerView.showAddOnItems(giftGroups, giftGroups.size() > 0 ? giftGroups.get(0).getGiftId() + "" : "");
        footerView.showOftenBought(this, builder.toString());

        footerView.setTotalPrice(cartBean.getCartPriceTotalStr());
        footerView.setSavePrice(cartBean.getCartPriceSaveTotalStr());
        // The bottom bar shows the pay total, while the footer shows the overall total. Both show
        // the same saved amount.
        mBottomTotalPrice.setText(getString(R.string.SHOPPING_TOTAL_INFO_1) + " " + cartBean.getCartPricePayStr());
        mBottomSavePrice.setText(getString(R.string.save_string) + " " + cartBean.getCartPriceSaveTotalStr());

        // Formats the points sentence with the point count and then colors that count inside it.
        tv_get_point.setText(TextFormatter.Helper.highlightText(
                getString(R.string.KEYNAME_1626671130c1, cartBean.getPoint().getToPoint() + ""),
                cartBean.getPoint().getToPoint() + "",
                ContextCompat.getColor(getActivity(), R.color.cD41818)));


        // Hands the adapter the same text now shown in the bottom bar.
        cartAdapter.setTotalPrice(mBottomTotalPrice.getText().toString());
        // Checkout is blocked only when every remaining product is invalid. A cart with at least
        // one valid product stays checkable.
        if (cartProducts.isEmpty() && !cartBean.getInvalidProducts().isEmpty()) {
            mCheckOut.setEnabled(false);
            mCheckOut.setBackgroundResource(R.color.cb7b7b7);
        } else {
            mCheckOut.setEnabled(true);
            mCheckOut.setBackgroundResource(R.color.c222222);
        }

        //跟踪事件
        trackCartEvent("view_cart");
        // Sends each row's id, quantity and price converted to the current currency to TaskRunner.
        // An empty row list is skipped.
        trackEmarsysCart();
    }

    private void showEmptyCart() {
        // Switches to the empty layout. Any active edit mode is ended first by clicking mEdit, so
        // the invalid rows and the hidden headers are restored before the edit button is hidden.
        mHasGoodsLay.setVisibility(View.GONE);
        mNoGoodsRefresh.setVisibility(View.VISIBLE);
        if (cartAdapter.isEditMode())
            mEdit.performClick();
        mEdit.setVisibility(View.GONE);
        // Fills the empty state with the pending order and recommendations.
        loadCart();
    }

    private void setDefaultAddress(int addressId) {
        //设置默认收货地址
        ApiParams params = new ApiParams();
        // Marks the address as the default using the same value 2 that checkAddressAndPlaceOrder
        // looks for. Only failure is reported to the user.
        params.put("mc.memberId", app.getMemberId());
        params.put("mc.id", addressId);
        params.put("mc.defaultAddress", 2);
        showLoadingDialog();
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().operateCourierAddress(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
                showToast(getString(R.string.FAILED));
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
            }
        });
    }

    /**
     * 编辑购物车
     **/
    private void updateCartQuantity(String cartId, String buyNum, String inventoryPropertyArr, String customArgs, String customPropertyIds) {
        // Changes a cart row's quantity, and also its SKU or custom args when those are non-empty.
        // The cart is reloaded silently on success.
        showLoadingDialog();
        ApiParams params = new ApiParams();
        // Empty optional fields are left out of the request entirely instead of being sent blank.
        if (!TextUtils.isEmpty(inventoryPropertyArr)) {
            params.put("inventoryPropertyArr", inventoryPropertyArr);
        }
        if (!TextUtils.isEmpty(customArgs)) {
            params.put("customArgs", customArgs);
        }
        if (!TextUtils.isEmpty(customPropertyIds)) {
            params.put("customPropertyIds", customPropertyIds);
        }
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("cookieId", AppUtils.getCookieId(context));
        params.put("memberId", app.getMemberId());
        params.put("cartId", cartId);
        params.put("buyNum", buyNum);
        params.put("websiteId", app.getWebsiteId());
        params.put("expressType", "0");
        params.put("websiteIdLastView", 1);
        params.put("countryCode", app.getLanguage2().getShortName());
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        params.put("coupon", "");
        params.put("deviceType", "4");
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().modifyGoods(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
                // Reloads after any successful response, without checking a result code.
                loadData(-1);
            }
        });
    }

    /**
     * 非免邮字段: cartBean.getShopBagCartSort().getOrderSort().getSubjects()
     */
    private void addPromotionHeaders(List<ShopBagPromotionBean> promotionBeans) {
        // The promotion headers follow the same visibility rule as the free-shipping banners:
        // shown only outside edit mode.
        if (!cartAdapter.isEditMode())
            promotionHeaderLay.setVisibility(View.VISIBLE);
        promotionHeaderLay.removeAllViews();
        promotionHeaderLay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        promotionHeaderLay.setLayoutParams(llp);
        for (ShopBagPromotionBean b : promotionBeans) {
            View headerLay = LayoutInflater.from(getContext()).inflate(R.layout.shop_list_header_item_view, null);
            String title = b.getName();
            TextView discountTextView = headerLay.findViewById(R.id.mDiscountText);
            ImageView icon2 = headerLay.findViewById(R.id.mIcon2);
            TextView titleTextView = headerLay.findViewById(R.id.mTitle);
            LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) headerLay.findViewById(R.id.mLine).getLayoutParams();
            // The last subject is found by identity, and its divider runs full width. All other
            // dividers get a 15dp inset on each side.
            if (b == promotionBeans.get(promotionBeans.size() - 1)) { //最后一个去除分割线左右margin
                llp2.rightMargin = 0;
                llp2.leftMargin = 0;
            } else {
                llp2.leftMargin = llp2.rightMargin = AppUtils.dp2px(context, 15);
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String text = "";
            double price = 0;
            boolean isFreeShipText = false;
            if (b.getWay() == 3) {
                // For way 3 the header is titled with the free-shipping string. Only types 3 or 4
                // mark it as free-shipping style for the add-on screen.
                isFreeShipText = b.getType() == 3 || b.getType() == 4;

                title = getString(R.string.free_shipping);

                if (b.isIfUse()) { //判断是否已满足免邮
                    spannableStringBuilder = AppUtils.buildReachedText(getString(R.string.free_shipping));
                    text = spannableStringBuilder.toString();
                } else {
                    icon2.setVisibility(View.VISIBLE);
                    if (b.getPrice2use() > 0 || b.getNum2use() > 0) {
                        String str = b.getPrice2use() > 0 ? b.getPrice2useStr() : String.valueOf(b.getNum2use());
                        spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), str, getString(R.string.free_shipping));
                        text = spannableStringBuilder.toString();
                        if (b.getPrice2use() > 0)
                            price = b.getPrice2use();
                    }
                }
            } else {
                icon2.setVisibility(View.VISIBLE);
                if (b.isIfUse()) {
                    //已使用
                    ShopBagPromotionDetailBean detailBean = null;
                    // Same tier choice as in showFreeShipBanners: the tier after the checked one,
                    // or the checked last tier, or else the first tier.
                    for (int i = 0; i < b.getDetails().size(); i++) {
                        ShopBagPromotionDetailBean bean = b.getDetails().get(i);
                        if (bean.isChecked()) {
                            if (i + 1 < b.getDetails().size()) {
                                detailBean = b.getDetails().get(i + 1);
                                break;
                            } else {
                                detailBean = bean;
                            }
                        }
                    }
                    if (detailBean == null)
                        detailBean = b.getDetails().get(0);

                    if (detailBean != null) {
                        // The tier's discount text becomes the title only when the subject has no
                        // name of its own.
                        if (!TextUtils.isEmpty(detailBean.getDiscountDesc()) && TextUtils.isEmpty(title))
                            title = detailBean.getDiscountDesc();
                        String discountDesc = "";
                        if (!TextUtils.isEmpty(detailBean.getDiscountDesc()))
                            discountDesc = detailBean.getDiscountDesc();
                        if (detailBean.isChecked()) {
                            //已使用
                            spannableStringBuilder = AppUtils.buildReachedText(discountDesc);
                            if (b.getWay() == 1 || b.getWay() == 4)
                                price = detailBean.getDiscountData();
                            text = spannableStringBuilder.toString();
                        } else if (detailBean.getPrice2use() > 0 || detailBean.getNum2use() > 0) {
                            String str = detailBean.getPrice2use() > 0 ? detailBean.getPrice2useStr() : String.valueOf(detailBean.getNum2use());  //显示还差多少金额(已转当前货币)
                            spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), str, discountDesc);  //显示还差多少金额(已转当前货币)
                            text = spannableStringBuilder.toString();
                            if (detailBean.getPrice2use() > 0)
                                price = detailBean.getPrice2use();
                        }
                    }
                } else {
                    // A subject not yet in use always looks at its first tier for the title and
                    // the price difference.
                    ShopBagPromotionDetailBean detailBean = b.getDetails().get(0);
                    if (detailBean != null) {
                        if (!TextUtils.isEmpty(detailBean.getDiscountDesc()) && TextUtils.isEmpty(title))
                            title = detailBean.getDiscountDesc();
                    }
                    if (detailBean.getPrice2use() > 0 || b.getNum2use() > 0) {
                        String str = detailBean.getPrice2use() > 0 ? b.getPrice2useStr() : String.valueOf(b.getNum2use()); //显示还差多少金额(已转当前货币)
                        spannableStringBuilder = AppUtils.buildNeedMoreText(requireActivity(), str, detailBean.getDiscountDesc()); //显示还差多少金额(已转当前货币)
                        text = spannableStringBuilder.toString();
                        if (detailBean.getPrice2use() > 0)
                            price = detailBean.getPrice2use();
                    }
                }
            }
            // The subject id, the progress text, the free-ship flag and the current bottom total
            // are stored as view tags. The click handler reads them back from the clicked view.
            headerLay.setTag(b.getId());
            headerLay.setTag(R.id.mDiscountText, text);
            headerLay.setTag(R.id.mIcon2, isFreeShipText); //是否为免邮样式
            headerLay.setTag(R.id.mLine, mBottomTotalPrice.getText().toString());
            final double finalPrice = price;
            // Opens the add-on items screen for this promotion, with its id, style flag, progress
            // text and the captured price difference.
            headerLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddOnItemsActivity.class);
                    intent.putExtra("discountId", String.valueOf(view.getTag()));
                    intent.putExtra("isNoCouponFreightFree", (Boolean) view.getTag(R.id.mIcon2));
                    intent.putExtra("discountText", String.valueOf(view.getTag(R.id.mDiscountText)));
                    intent.putExtra("priceDifferences", finalPrice);
                    startActivity(intent);
                }
            });
            // Backslashes are stripped from the title before it is shown, as in the banner titles.
            titleTextView.setText(title.replace("\\", ""));
            discountTextView.setText(spannableStringBuilder);
            promotionHeaderLay.addView(headerLay);
        }
    }


    private void refreshEditButtons() {
        // Counts the checked rows. Any checked row enables delete and move-to-wishlist. The
        // select-all icon and tag turn on only when every row, including invalid rows in edit
        // mode, is checked.
        int countCheckeds = 0;
        for (ShopBagProduct bean : cartProducts) {
            if (bean.isChecked())
                countCheckeds++;
        }
        if (countCheckeds > 0) {
            mDeleteText.setTextColor(getResources().getColor(R.color.cD41818));
            mMoveWish.setTextColor(getResources().getColor(R.color.c222222));
            mDeleteText.setClickable(true);
            mMoveWish.setClickable(true);
            mChoseAllImage.setImageResource(countCheckeds == cartProducts.size() ? R.drawable.shop_edit_check : R.drawable.shop_edit_uncheck);
            mChoseAllImage.setTag(countCheckeds == cartProducts.size());
        } else {
            mDeleteText.setTextColor(getResources().getColor(R.color.cE9C5C5));
            mMoveWish.setTextColor(getResources().getColor(R.color.cD7D7D7));
            mDeleteText.setClickable(false);
            mMoveWish.setClickable(false);
            mChoseAllImage.setImageResource(R.drawable.shop_edit_uncheck);
            mChoseAllImage.setTag(false);
        }
    }


    private void trackEmarsysCart() {
        if (cartProducts.size() == 0) {
            return;
        }

        List<EmarsysCartItem> items = new ArrayList<>();
        // Each row's price is converted into the current currency before sending.
        for (ShopBagProduct iBean : cartProducts) {
            EmarsysCartItem bean = new EmarsysCartItem();
            bean.setItemId(String.valueOf(iBean.getProductId()));
            bean.setQuantity(iBean.getBuyNum());
            bean.setPrice(app.convertCurrency(iBean.getProductPrice(), app.getCurrency().getCurrencyName()));
            items.add(bean);
        }
        TaskRunner.getInstance().trackCart(items);
    }

    //跟踪事件
    void trackCartEvent(String event) {
        // Logs the given event with the cart's pay total, rounded half up to two decimals, and
        // every visible row's id, name and quantity.
        final Bundle bundle = new Bundle();
        bundle.putString("currency", app.getCurrency().getCurrencyName());
        // Example: a pay total of 7.125 is logged as 7.13.
        bundle.putDouble("value", new BigDecimal(cartBean.getCartPricePay()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        ArrayList<Bundle> params1 = new ArrayList<>();
        for (ShopBagProduct iBean : cartProducts) {
            Bundle b = new Bundle();
            b.putString("item_id", String.valueOf(iBean.getProductId()));
            b.putString("item_name", iBean.getProductName());
            b.putInt("quantity", iBean.getBuyNum());
            params1.add(b);
        }
        bundle.putSerializable("items", params1);
        logEvent3(event, bundle);
    }

    //跟踪事件
    //购物车 商品删除 加入收藏
    void trackProductEvent(String event, ShopBagProduct bean) {
        // Logs one product's price, rounded half up to two decimals, along with its id and name,
        // for remove and wishlist events.
        final Bundle bundle = new Bundle();
        bundle.putString("currency", app.getCurrency().getCurrencyName());
        bundle.putDouble("value", Double.parseDouble(String.valueOf(new BigDecimal(bean.getProductPrice()).setScale(2, BigDecimal.ROUND_HALF_UP))));
        ArrayList<Bundle> params = new ArrayList<>();

        Bundle b = new Bundle();
        b.putString("item_id", String.valueOf(bean.getProductId()));
        b.putString("item_name", bean.getProductName());
        params.add(b);

        bundle.putSerializable("items", params);
        logEvent3(event, bundle);
    }


    /**
     * 移除购物车项
     *
     * @param cartId
     */
    public void removeCartItems(String cartId) {
        // Removes one or more rows given as comma-separated cart ids. On code 0 it marks
        // refreshAfterEdit and reloads, so the empty-cart tracking can run.
        showLoadingDialog();
        ApiParams params = new ApiParams();
        if (app.isLoggedIn())
            params.put("memberId", app.getMemberId());
        params.put("cookieId", AppUtils.getCookieId(getContext()));
        params.put("websiteId", 1);
        params.put("websiteIdLastView", 1);
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        params.put("deviceType", 4);
        params.put("cartIds", cartId);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().removeGoods(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException error) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                dismissDialog();
                if (dataObject != null) {
                    if (dataObject.containsKey("code") && dataObject.getInteger("code") == 0) {
                        refreshAfterEdit = true;
                        loadData(1);
                    }
                }
            }
        });
    }

    /**
     * 加载购物车
     *
     * @param actionType 0 显示加载框，2 加载完成后去结算
     */
    @Override
    protected void loadData(int actionType) {
        // actionType 0 shows a loading dialog, 2 goes straight to checkout after a non-empty bind,
        // and 1 and -1 load without a dialog.
        if (actionType == 0) {
            showLoadingDialog();
        }
        ApiParams params = new ApiParams();
        params.put("p.cookieId", AppUtils.getCookieId(context));
        if (app.isLoggedIn())
            params.put("p.memberId", app.getMemberId());
        params.put("p.priceUnit", app.getCurrency().getCurrencyName());
        params.put("p.websiteId", 1);
        params.put("p.languageCode", app.getLanguage2().getLang());
        params.put("p.deviceType", 4);
        // The cookie id is always sent, with the member id added when logged in, so guest and
        // member carts are both covered.
        params.put("p.autoMerge", 1);
        params.put("p.countryCode", app.getUserCountryCode());
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().queryCartInfo(params), new ApiCallback() {

            @Override
            protected void onFailure(HttpException error) {
                mGoodsRefresh.setRefreshing(false);
                dismissDialog();
                showEmptyCart();
            }

            @Override
            protected void onSuccess(JSONObject dataObject) {
                mGoodsRefresh.setRefreshing(false);
                dismissDialog();
                if (dataObject != null && dataObject.containsKey("shoppingCart")) {
                    //bind data
                    cartBean = JSON.parseObject(dataObject.getString("shoppingCart"), ShopBagCartBean.class);
                    //无效商品 标记为失效
                    if (cartBean.getInvalidProducts() != null && cartBean.getInvalidProducts().size() > 0) {
                        // Invalid products are flagged as out before binding, so the adapter and
                        // footer can draw them as unavailable.
                        for (ShopBagProduct product : cartBean.getInvalidProducts()) {
                            product.setOut(true);
                        }
                    }

                    //添加商品赠品
                    giftGroups.clear();
                    // Gift groups are replaced on each load. Gifts with status 0 are removed, and
                    // the rest are stamped with their group's gift id so each gift can be traced
                    // to its group.
                    if (dataObject.containsKey("giftInfo") && !TextUtils.isEmpty(dataObject.getJSONObject("giftInfo").getString("giftList"))) {
                        giftGroups.addAll(JSON.parseArray(dataObject.getJSONObject("giftInfo").getString("giftList"), ShopBagGiftGroupBean.class));
                    }
                    for (ShopBagGiftGroupBean groupBean : giftGroups) {
                        //清除失效的赠品
                        Iterator<ShopBagGiftBean> gifts = groupBean.getGiftProductList().iterator();
                        while (gifts.hasNext()) {
                            ShopBagGiftBean giftBean = gifts.next();
                            if (giftBean.getStatus() == 0) {    //如果无效，删除该赠品
                                gifts.remove();
                            } else {
                                //为了区分归属哪个活动赠品
                                giftBean.setGiftId(groupBean.getGiftId());
                            }
                        }
                    }

                    // hasProduct decides between the goods layout and the empty layout. An action
                    // type of 2 continues into checkout only after the data is bound.
                    if (cartBean != null && cartBean.hasProduct()) {
                        //bind data
                        bindCartData(actionType);
                        if (actionType == 2)
                            mCheckOut();
                    } else
                        showEmptyCart();
                } else {
                    // When an edit removed the last items and no cart came back, an empty item
                    // list is reported to TaskRunner.
                    if (refreshAfterEdit) {
                        TaskRunner.getInstance().trackCart(new ArrayList<>());
                    }
                    showEmptyCart();
                }
                refreshAfterEdit = false;
                // Every successful load, empty or not, ends by resetting the edit flag and posting
                // REFRESH_BUG_NUM.
                EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");
            }
        });
    }

    @OnClick
    void mBack() {
        getActivity().onBackPressed();
    }

    @OnClick
    void mCheckOut() {
        // Logs checkout revenue and analytics events first. Logged-in users then continue to the
        // address check, and guests are sent to login with request code 122.
        RevenueTracker.trackCheckout(context, cartBean.getCartPriceTotal(), "checkOut", cartProducts.size() + "", MyApplication.getInstance().getCurrency().getCurrencyName());

        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", eventValue);

        //跟踪事件
        trackCartEvent("begin_checkout");

        if (app.isLoggedIn()) {
            checkAddressAndPlaceOrder();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("loginType", 1);
            startActivityForResult(intent, 122);
        }
    }

    @OnClick
    void mChoseAll() {
        // The stored tag decides the direction. If everything is checked, all rows are unchecked.
        // Otherwise all rows are checked. Then every data row, offset by the header count, is
        // rebound.
        if ((boolean) mChoseAllImage.getTag()) {
            for (ShopBagProduct bean : cartProducts) {
                bean.setChecked(false);
            }
            cartAdapter.notifyItemRangeChanged(cartAdapter.getHeaderLayoutCount(), cartProducts.size(), "");
            refreshEditButtons();
        } else {
            for (ShopBagProduct bean : cartProducts) {
                bean.setChecked(true);
            }
            cartAdapter.notifyItemRangeChanged(cartAdapter.getHeaderLayoutCount(), cartProducts.size(), "");
            refreshEditButtons();
        }
    }

    /**
     * Deletes all checked rows, together with their gifts, and logs remove_from_cart for them.
     */
    @OnClick
    void mDeleteText() {
        //获取所有已选择的商品id,调用删除接口后刷新
        removeCartItems(collectCheckedCartIds("remove_from_cart"));
    }

    /**
     * Switches edit mode. The invalid rows, the header and footer visibility, the bottom bar
     * position and the list's layout anchor all change together so that they stay in step.
     */
    @OnClick
    void mEdit() {
        //判断是否为编辑状态
        if (cartAdapter.isEditMode()) {
            mEdit.setText(R.string.SHOPPING_BUTTON_EDIT);
            // Removes the invalid rows that were appended when editing began. bindCartData also
            // appends them during a reload while editing.
            cartProducts.removeAll(cartBean.getInvalidProducts());   //移除失效商品
            cartAdapter.setEditMode(false);
            refreshEditButtons();
            if (promotionHeaderLay != null) {
                promotionHeaderLay.setVisibility(View.VISIBLE);
                freeShipHeaderLay.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
            }
            if (ViewOffsets.getTranslationY(mBottomCheckLay) != 0) {
                ViewAnimator.animate(mBottomCheckLay).cancel();
                ViewAnimator.animate(mBottomCheckLay)
                        .translationY(0)
                        .setDuration(200)
                        .start();
            }
            ((RelativeLayout.LayoutParams) mHasGoodsLay.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.mBottomCheckLay);
        } else {
            mEdit.setText(R.string.PRODUCT_BOTTOM_BUTTON_DONE);
            // Invalid rows are added only while editing, so they can be selected and deleted.
            cartProducts.addAll(cartBean.getInvalidProducts());   //添加失效商品
            cartAdapter.setEditMode(true);
            if (promotionHeaderLay != null) {
                promotionHeaderLay.setVisibility(View.GONE);
                freeShipHeaderLay.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
            }
            // The check bar is slid down by its own height to make room for the edit bar, and the
            // list is re-anchored above the edit bar.
            float bottom = ViewOffsets.getTranslationY(mBottomCheckLay);
            int height = mBottomCheckLay.getHeight();
            if (bottom != -height) {
                ViewAnimator.animate(mBottomCheckLay).cancel();
                ViewAnimator.animate(mBottomCheckLay)
                        .translationY(height)
                        .setDuration(200)
                        .start();
            }
            ((RelativeLayout.LayoutParams) mHasGoodsLay.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.mBottomEditLay);
        }
    }

    @OnClick
    void mGoLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick
    void mGoShop() {
        // Both cases post CONTINUE_SHOPPING. When the fragment is not embedded, it also returns to
        // the main activity with CLEAR_TOP and closes its own host.
        if (type == 0) {
            EventBus.getDefault().post(new Object(), "CONTINUE_SHOPPING");
        } else {
            EventBus.getDefault().post(new Object(), "CONTINUE_SHOPPING");
            Intent intent = new Intent(getActivity(), NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Moves all checked rows to the wishlist and logs add_to_wishlist for them.
     */
    @OnClick
    void mMoveWish() {
        //移入收藏
        moveToWishList(collectCheckedCartIds("add_to_wishlist"));
    }

    @Subscriber(tag = "ADD_GOODS_REFRESH_BAG")
    void mRefresh(Object transmit) {
        // Called after goods are added elsewhere. It updates the login prompt and reloads
        // silently.
        mGoLogin.setVisibility(app.isLoggedIn() ? View.GONE : View.VISIBLE); //设置显示隐藏gologin
        loadData(-1);
    }

    @OnClick
    void mRightView() {
        Intent intent = new Intent(getContext(), NewOrderDetailInfoActivity.class);
        intent.putExtra("data", (OrderInfoBean) mRightView.getTag());
        intent.putExtra("tag", 5);
        startActivity(intent);
    }

    @OnClick
    void mWishList() {
        startActivity(new Intent(context, WishListActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The footer gets every result first, so it can handle its own requests. Then the fragment
        // handles its own codes.
        footerView.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    // Code 12 is the address screen. A saved address restarts the address check so
                    // that checkout continues.
                    checkAddressAndPlaceOrder();
                    break;
                case 122:
                    // Code 122 is login. After a successful login the checkout click is replayed.
                    mCheckOut.performClick();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscriber(tag = "SOLO_REFRESH_BUG_NUM")
    void reFresh(Object transmit) {
        // Reloads only when hosted by the main activity, so the standalone screen ignores this
        // event.
        if (this.getActivity() instanceof NewMainActivity) {
            loadData(-1);
        }

    }
}
