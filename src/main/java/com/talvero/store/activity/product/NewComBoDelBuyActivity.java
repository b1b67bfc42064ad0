/*
 * Lets the user pick items from a combo deal and add the chosen ones to the cart in one request.
 * Each row is a CombolDealbean passed in through extras. A row needs SKU data, chosen in a
 * BuyHelper dialog, before it can be selected, and currentPosition links the dialog's result back
 * to its row. The displayed total charges the first row at its product price and every other
 * selected row at its additional price. On adding, any selected row without SKU data opens the
 * dialog first; otherwise the selected rows are sent, and a reply containing cartIds posts bag
 * refresh events, logs tracking events and closes the screen.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.home.NewShoppingBagActivity;
import com.talvero.store.adapter.ComboDealAdapter;
import com.talvero.store.adapter.callback.ComboActionListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.model.AddGoodsCustomBean;
import com.talvero.store.model.CombolDealbean;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.BatchGoodProduct;
import com.talvero.store.model.comboDelpropertyVos;
import app.util.AppUtils;
import com.talvero.store.util.EventTracker;
import com.talvero.store.util.PurchaseTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.BuyHelper;
import com.talvero.store.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import q.rorbin.badgeview.Badge;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.activity_combodel_buy_new)
public class NewComBoDelBuyActivity extends BaseActivity2 implements ComboActionListener, LookBookActionListener {

    /**
     * Combo rows from the launching intent. Index 0 is priced differently from the rest in both
     * total calculations.
     */
    @Extra
    private final List<CombolDealbean> data = new ArrayList<>();
    ComboDealAdapter comboAdapter;
    /**
     * Row whose SKU dialog was opened last; onSkuConfirmed writes the dialog result into that row.
     */
    int currentPosition;

    @BindView
    HeadView mHeadView;

    @BindView
    RecyclerView mProductList;

    @BindView
    TextView mAddToCart;

    @BindView
    TextView mComboPrice;

    @BindView
    ImageButton mBadge;

    @BindView
    LinearLayout mShoppingbag;

    private Badge cartBadge;
    private BuyHelper skuDialog;

    @Extra
    private String prices[];

    /**
     * Builds one BatchGoodProduct per selected row from its SKU data. mAddToCart checks that every
     * selected row has SKU data before calling this.
     */
    private void addSelectedToCart() {
        ApiParams data = new ApiParams();
        List<BatchGoodProduct> products = new ArrayList<>();
        for (CombolDealbean bean : this.data) {
            if (!bean.isSelect()) {
                continue;
            }

            BatchGoodProduct product = new BatchGoodProduct();
            product.setBuyNum(bean.getNum());
            product.setProductId(bean.getProductId());
            // propertySlect holds a JSON array, which is parsed into comboDelpropertyVos entries
            // when it is not empty.
            if (!TextUtils.isEmpty(bean.getSkuData().getPropertySlect())) {
                product.getPropertyVos().addAll(JSON.parseArray(bean.getSkuData().getPropertySlect(), comboDelpropertyVos.class));
            }
            AddGoodsCustomBean tailor = bean.getSkuData().getTailorMadeArgs();
            if(tailor !=null) {
                // Tailor-made values and their unit are copied only when the argument array has at
                // least one entry.
                if (bean.getSkuData().getTailorMadeArgs().customArgsArr != null && bean.getSkuData().getTailorMadeArgs().customArgsArr.length>0){
                    product.setUnit(bean.getSkuData().getTailorMadeArgs().unit);
                    for (int i = 0; i < bean.getSkuData().getTailorMadeArgs().customArgsArr.length; i++) {
                        product.getArgument2Vos().add(bean.getSkuData().getTailorMadeArgs().customArgsArr[i]);
                    }
                }
            }
            if (!TextUtils.isEmpty(bean.getSkuData().getCustomIds())) {
                // customIds is a comma-separated list of numbers, so "3,7" adds 3 and 7. A part
                // that is not a number makes Integer.valueOf throw NumberFormatException.
                String ids[] = bean.getSkuData().getCustomIds().split(",");
                for (String l : ids) {
                    product.getCustIds().add(Integer.valueOf(l));
                }
            }
            products.add(product);
        }
        // With nothing selected there is only a hint toast: no request and no loading dialog.
        if (products.size() <= 0) {
            MessageToast.showWithDuration(this, getString(R.string.COMBODEL_SELECT_HINT), 1);
            return;
        }
        showLoadingDialog();
        data.put("p.cookieId", AppUtils.getCookieId(this));
        data.put("p.memberId", userSession.getMemberId());
        data.put("p.countryCode", userSession.getCountryCode());
        data.put("p.priceUnit", userSession.getCurrency().getCurrencyName());
        data.put("p.languageCode", userSession.getLanguage().getLang());
        data.put("p.deviceType", "4");
        data.put("websiteId", userSession.getWebsiteId());
        // The product list goes out as one JSON string under p.productsJson.
        data.put("p.productsJson", JSON.toJSON(products).toString());
        ApiClient.request(this, "sp/shoppingCart/batchAddGoods.htm", data, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject obj = JSON.parseObject(response.getData().toString());
                    // Only a reply containing cartIds counts as added. A success without it just
                    // closes the loading dialog and leaves the screen open.
                    if (obj.containsKey("cartIds")) {
                        // Posts both refresh tags on the default bus for any subscribers.
                        EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
                        EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");

                        MessageToast.show(NewComBoDelBuyActivity.this, getString(R.string.SUCCESSED));
                        List<String> productCodes = new ArrayList<>();
                        StringBuilder productids = new StringBuilder();
                        // Reads the current selection, which is the same set of rows that was
                        // sent.
                        for (CombolDealbean bean : NewComBoDelBuyActivity.this.data) {
                            if (bean.isSelect()) {
                                productCodes.add(bean.getProductId());
                                productids.append(",").append(bean.getProductId());
                            }
                        }
                        // Sized to the exact count so that toArray fills it instead of making a
                        // new array.
                        String[] code = new String[productCodes.size()];

                        // Each id was prefixed with a comma, so the first comma is dropped: ids 11
                        // and 12 give ",11,12", which becomes "11,12".
                        String productIdStr = productids.toString().replaceFirst(",","");
                        EventTracker.logEventWithValues("Combo_deal_addtocart", NewComBoDelBuyActivity.this, "productIds", productCodes.toArray(code));
                        EventTracker.logEventWithValues("Funnel_Addtocart", NewComBoDelBuyActivity.this, "productIds", productCodes.toArray(code));

                        // Same pricing rule as updateTotalPrice, recomputed here for the purchase
                        // tracker.
                        double totalPrice = 0.0;
                        for (int i = 0; i < NewComBoDelBuyActivity.this.data.size(); i++) {
                            CombolDealbean bean = NewComBoDelBuyActivity.this.data.get(i);
                            if (bean.isSelect()) {
                                if (i == 0) {
                                    totalPrice += bean.getProductPrice();
                                } else {
                                    totalPrice += bean.getAdditionalPrice();
                                }

                            }
                        }

                        PurchaseTracker.trackAddToCart(NewComBoDelBuyActivity.this,
                                MyApplication.getInstance().convertPrice(totalPrice),
                                productIdStr,
                                MyApplication.getInstance().getCurrency().getCurrencyName());
                        // The screen closes only on this branch.
                        finish();
                    }

                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }


    @Override
    public void onStateChanged(boolean isStartAni) {
    }

    @Override
    protected void initViews() {
        mHeadView.setLeftIcon(R.drawable.new_back);
        mHeadView.setTitle(R.string.str_comboDeal);
        // cartBadge is created here and updated with the cart count in onResume.
        cartBadge = AppUtils.createBadge(mBadge, this);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // With an empty list no adapter is set and the price label is left unchanged. Otherwise
        // the label starts at the first row's product price.
        if (data.size() > 0) {
            mComboPrice.setText(MyApplication.getInstance().formatPrice(data.get(0).getProductPrice()));
            comboAdapter = new ComboDealAdapter(this, data);
            comboAdapter.setActionListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mProductList.setLayoutManager(manager);
            mProductList.setAdapter(comboAdapter);
        }
        skuDialog = new BuyHelper(this);
    }

    @Override
    public void openSkuDialog(final int position) {
        showLoadingDialog();
        currentPosition = position;
        CombolDealbean dealbean = data.get(position);

        skuDialog.reset();
        skuDialog.loadProduct(dealbean.getProductId(), "", 1);
        skuDialog.prepare();
        skuDialog.setListener(this);
        skuDialog.setSkuData(dealbean.getSkuData());
    }

    @app.annotation.OnClick
    void mAddToCart() {
        // The first selected row that lacks SKU data opens its dialog and stops here. The cart
        // request waits for another tap after that row is confirmed.
        for (int i = 0; i < data.size(); i++) {
            CombolDealbean dealbean = data.get(i);
            if (dealbean.isSelect() && dealbean.getSkuData() == null) {
                openSkuDialog(i);
                return;
            }
        }
        addSelectedToCart();
    }

    @app.annotation.OnClick
    void mShoppingbag() {
        EventTracker.logEvent("Shopping_Cart", NewComBoDelBuyActivity.this);
        Intent intent = new Intent(NewComBoDelBuyActivity.this, NewShoppingBagActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen comes to the front; a count of 0 hides it.
        fetchMiniCartInfo(
                new ResultCallback() {
                    @Override
                    public void onResult(ApiResult response) {
                        if (userSession.getCartCount() != 0) {
                            cartBadge.setBadgeNumber(userSession.getCartCount());
                        } else {
                            cartBadge.hide(true);
                        }
                    }
                });
    }

    @Override
    public void onItemCheckChanged(int position) {
        CombolDealbean bean = data.get(position);
        // A row without SKU data is not toggled; the dialog opens instead, and onSkuConfirmed
        // selects the row later. A row with SKU data flips its selection and is refreshed with
        // payload 2.
        if (bean.getSkuData() == null) {
            openSkuDialog(position);

        } else {
            bean.setSelect(!bean.isSelect());
            comboAdapter.notifyItemChanged(position, 2);
        }
        // Runs in both branches. In the dialog branch the total stays the same until the SKU is
        // confirmed.
        updateTotalPrice();
    }

    @Override
    public void onSkuConfirmed(CommentSKUData selectedSit) {
        // Confirming always selects the row and takes the quantity chosen in the dialog, then
        // refreshes the row with payload 1.
        CombolDealbean bean = data.get(currentPosition);
        bean.setSkuData(selectedSit);
        bean.setSelect(true);
        bean.setNum(selectedSit.getBuyNum());
        comboAdapter.notifyItemChanged(currentPosition, 1);

        // The dialog is dismissed here only if it is still showing.
        if (skuDialog != null && skuDialog.isShowing()) {
            skuDialog.dismiss();
        }
        updateTotalPrice();
    }

    /**
     * Adds the product price of row 0 and the additional price of each other selected row. With
     * row 0 at 50 and row 1 adding 20, selecting both gives 70, and selecting row 1 alone gives
     * 20.
     */
    private void updateTotalPrice() {
        double totalPrice = 0.0;
        for (int i = 0; i < data.size(); i++) {
            CombolDealbean bean = data.get(i);
            if (bean.isSelect()){
                if(i == 0){
                    totalPrice += bean.getProductPrice();
                }else{
                    totalPrice += bean.getAdditionalPrice();
                }

            }
        }
        // Formatted through the application's price formatter.
        mComboPrice.setText(MyApplication.getInstance().formatPrice(totalPrice));
    }
}
