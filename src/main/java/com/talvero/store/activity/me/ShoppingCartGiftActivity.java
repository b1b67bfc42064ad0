/*
 * Shows the cart's gift products and lets the user open a SKU dialog for one, either by tapping a
 * row or through the adapter's onGiftClick callback. The list starts from the intent extra "data".
 * selectGift shows a loading dialog and opens the shared BuyHelper. When that dialog reports back,
 * onRequestFinished hides the loading dialog and, on refresh, calls loadGiftList. loadGiftList
 * rebuilds giftList from the cart's gift offers and closes the screen when no selectable gift
 * remains. initViews must create giftDialog before any selection or forwarded activity result can
 * reach it.
 */
package com.talvero.store.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.talvero.store.R;
import com.talvero.store.adapter.callback.GiftCallback;
import com.talvero.store.adapter.holder.GiftItemHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.GiftInfoBean;
import com.talvero.store.model.GiftListBean;
import com.talvero.store.model.GiftProductListBean;
import com.talvero.store.model.ShoppingCartInfoBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;
import com.talvero.store.view.toast.BuyHelper;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.gift_layout)
public class ShoppingCartGiftActivity extends BaseActivity2 implements GiftCallback, LookBookActionListener {
    @BindView(R.id.shopingCarGoodsList)
    private NonScrollListView GoodsList;

    @BindView(R.id.shopingCarGoodsListFather)
    private PullToRefreshMyScrollView mlist;

    @BindView(R.id.headView)
    private HeadView headView;


    /**
     * Shared by the adapter, the item click listener and loadGiftList, so after the adapter is
     * built it is only cleared and refilled in place.
     */
    private List<GiftProductListBean> giftList = new ArrayList<>();
    private BaseListAdapter adapter;
    /**
     * One BuyHelper is reused for every selection, and its listener is this activity, so its
     * result comes back through onRequestFinished.
     */
    BuyHelper giftDialog;

    @Override
    public void onRequestFinished(boolean refresh) {
        // Hides the loading dialog shown in selectGift. A refresh reloads the cart so that gifts
        // no longer offered with status "1" drop out of the list.
        dismissDialog();
        if (refresh){
            loadGiftList();
        }
    }

    @Override
    protected void initViews() {
        headView.setTitle(R.string.ADD_ON_ITEMS);
        mlist.onRefreshComplete();
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The list is replaced here before the adapter exists. After this point the adapter keeps
        // this instance, so later code must mutate it instead of reassigning it.
        giftList = new ArrayList();
        // The caller must put a serializable collection of GiftProductListBean under "data". The
        // cast is unchecked, so wrong element types only fail when an item is read.
        giftList.addAll((Collection<GiftProductListBean>) getIntent().getSerializableExtra("data"));
        adapter = new BaseListAdapter(giftList, GiftItemHolder.class, this);
        GoodsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        GoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftProductListBean bean = giftList.get(position);
                if (bean != null) {
                    selectGift(bean);
                }
            }
        });
        giftDialog = new BuyHelper(this);
    }

    @Override
    public void onGiftClick(GiftProductListBean bean) {
        if (bean != null) {
            selectGift(bean);
        }
    }

    @Override
    public void onSkuCommentLoaded(CommentSKUData dataBean) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Walks every gift offer and keeps only products whose status is "1". For example, offer A
     * with p1 "1" and p2 "0" plus offer B with p3 "1" gives [p1, p3]. If the response has no gift
     * offers, the current list is left as it was.
     */
    public void loadGiftList() {
        requestShoppingCart(new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    try {
                        GiftInfoBean giftInfoBean = JSON.parseObject(String.valueOf(response.getData()), ShoppingCartInfoBean.class).getGiftInfo();
                        if (giftInfoBean.getGiftList() != null && giftInfoBean.getGiftList().size() > 0) {
                            // 添加赠品
                            giftList.clear();
                            for (int i = 0; i < giftInfoBean.getGiftList().size(); i++) {
                                for (int j = 0; j < giftInfoBean.getGiftList().get(i).getGiftProductList().size(); j++) {
                                    if (giftInfoBean.getGiftList().get(i).getGiftProductList().get(j).getStatus()
                                            .equals("1")) {
                                        // selectGift later passes product.getGiftId() to showSku,
                                        // so the offer's id is copied onto each kept product
                                        // before it is added.
                                        giftInfoBean.getGiftList().get(i).getGiftProductList().get(j)
                                                .setGiftId(giftInfoBean.getGiftList().get(i).getGiftId());
                                        giftList.add(giftInfoBean.getGiftList().get(i).getGiftProductList().get(j));
                                    }
                                }
                            }
                            // An empty result means no selectable gift is left, so the screen
                            // closes instead of showing an empty list.
                            if (giftList != null && giftList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, -1);
    }


    /**
     * Loads the bag (sp/shoppingCart/getCartInfo.htm, the cart with its gift offers) and hands the
     * answer to callback; type is not used by this screen.
     */
    private void requestShoppingCart(ApiCallback callback, int type) {
        ApiParams params = new ApiParams();
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("memberId", app.getMemberId());
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        params.put("websiteId", 1);
        params.put("deviceType", 4);
        params.put("expressType", "0");
        ApiClient.post(this, "sp/shoppingCart/getCartInfo.htm", params, callback);
    }

    public void selectGift(final GiftProductListBean product) {
        showLoadingDialog();
        // limitNum arrives as a string and is parsed here, so a non-numeric value throws after the
        // loading dialog is already showing.
        giftDialog.showSku(String.valueOf(product.getProductId()), product.getGiftId(), String.valueOf(product.getGiftPrice()), Integer.parseInt(product.getLimitNum()), 0);
        giftDialog.setListener(this);
        // Each call replaces the show listener, so the rates applied when the dialog appears
        // always belong to the product selected last.
        giftDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                giftDialog.setPriceRates(product.getGiftPriceRate(),
                        product.getProductPriceRate(), product.getDiscount());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // giftDialog is null only before initViews has run.
        if (giftDialog!=null){
            giftDialog.handleActivityResult(requestCode,resultCode,data);
        }

    }
}
