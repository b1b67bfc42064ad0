/*
 * Extends ProductSkuDialog in two modes, chosen by chooseOnly. In bag mode, showSku opens the
 * sheet, onSkuChosen returns false after building CommentSKUData, and showSuccessToast reports the
 * add to the listener. In choose-only mode, set by setOnSkuSelectedListener or loadProduct,
 * onSkuChosen hands the data to both listeners and returns true. skuData holds the last choice;
 * open() turns it back into preselected options and tailor-made arguments. The opening flag sends
 * show() calls made during showForProduct to the base show instead of back into open().
 */
package com.talvero.store.view.toast;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.base.MyApplication;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.model.AddGoodsCustom;
import com.talvero.store.model.AddGoodsCustomBean;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.ProductDetailBean;

import java.util.ArrayList;

/**
 * The SKU sheet as the older screens drive it. showSku opens it for a product and adds the choice
 * to the bag itself (a gift when a gift id is given), then tells the listener; loadProduct +
 * prepare (combo deal) and setProductDetail + show (older product page) only hand the confirmed
 * choice back as CommentSKUData.
 */
public class BuyHelper extends ProductSkuDialog {

    private LookBookActionListener listener;
    private LookBookActionListener skuSelectedListener;
    private String productId;
    /**
     * The quantity starts at "1", and reset puts it back to "1".
     */
    private String buyNum = "1";
    private CommentSKUData skuData;
    /** True while the sheet only collects a choice (combo deal, older product page). */
    private boolean chooseOnly;
    /**
     * opening is true only while showForProduct runs. Any show() called in that window goes
     * straight to super.show(), so open() is never re-entered.
     */
    private boolean opening;

    public BuyHelper(Context context) {
        super(context);
    }

    public void setListener(LookBookActionListener listener) {
        this.listener = listener;
    }

    public void setOnSkuSelectedListener(LookBookActionListener listener) {
        this.skuSelectedListener = listener;
        this.chooseOnly = true;
    }

    /** Opens the sheet for productId; the choice goes into the bag (as the gift giftId, at price, when given). */
    public void showSku(String productId, String giftId, String price, int limitNum, int from) {
        // The mode is worked out again on each call, so the bag flow is used unless a selection
        // listener was set.
        chooseOnly = skuSelectedListener != null;
        this.productId = productId;
        // A null or empty price, or the literal text "null", clears the price, so no override
        // price is shown.
        setPrice(price == null || price.isEmpty() || "null".equals(price) ? null : price);
        opening = true;
        showForProduct(productId, null, null, null, null, giftId);
        opening = false;
    }

    /** Shows the gift price with the product price it replaces, e.g. "US$5.00 (US$19.99, -75%)". */
    public void setPriceRates(double giftPriceRate, double productPriceRate, String discount) {
        MyApplication app = MyApplication.getInstance();
        String text = app.formatPrice(giftPriceRate) + " (" + app.formatPrice(productPriceRate)
                + (discount == null || discount.isEmpty() ? "" : ", -" + discount + "%") + ")";
        setPrice(text);
        // The text is set on the sheet's binding as well as through setPrice, so it appears even
        // when the sheet is already built.
        getMainBinding().setPriceText(text);
    }

    /** Forgets the previous product's choice (combo deal, before loadProduct). */
    public void reset() {
        // The price is cleared as well, so the next product does not show the last one's price.
        productId = null;
        skuData = null;
        buyNum = "1";
        setPrice(null);
    }

    /** The product the next prepare shows, with the cart line and quantity it starts from. */
    public void loadProduct(String productId, String cartId, int num) {
        this.productId = productId;
        // The quantity is stored as text, for example 3 becomes "3". cartId is not kept.
        this.buyNum = String.valueOf(num);
        this.chooseOnly = true;
    }

    /** Opens the sheet for the product given to loadProduct, its last choice preselected. */
    public void prepare() {
        // prepare always opens in choose-only mode, because loadProduct has set it.
        open();
    }

    /** The choice an item already has (preselected when the sheet opens). */
    public void setSkuData(CommentSKUData skuData) {
        this.skuData = skuData;
    }

    /** The older product page: the product it shows; show() opens the sheet for it. */
    public void setProductDetail(ProductDetailBean productDetail) {
        // A null detail clears productId, and then show() falls through to super.show().
        this.productId = productDetail == null ? null : productDetail.getProductId();
    }

    @Override
    public void show() {
        // Outside showForProduct, and with a product set, show() loads and preselects that
        // product; otherwise it is a plain show of the sheet.
        if (!opening && productId != null) {
            open();
        } else {
            super.show();
        }
    }

    private void open() {
        // Stays null when there is no earlier choice, so nothing is preselected.
        ArrayList<String> preselect = null;
        if (skuData != null && skuData.getPropertySlect() != null) {
            preselect = new ArrayList<>();
            // Each saved property becomes "propertyId==configurationId", for example propertyId 12
            // and configurationId 34 give "12==34".
            for (Object o : JSONArray.parseArray(skuData.getPropertySlect())) {
                JSONObject vo = (JSONObject) o;
                preselect.add(vo.getString("propertyId") + "==" + vo.getString("configurationId"));
            }
        }
        JSONObject customArgs = null;
        if (skuData != null && skuData.getTailorMadeArgs() != null) {
            // The tailor-made bean is turned into a JSONObject by serialising it and parsing the
            // result.
            customArgs = JSONObject.parseObject(JSONObject.toJSONString(skuData.getTailorMadeArgs()));
        }
        // The flag is set around the call for the reason given at the field.
        opening = true;
        showForProduct(productId, null, preselect, customArgs, null, null);
        opening = false;
    }

    /** Results of screens opened from the sheet; the sheet opens none that answer, so nothing to do. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected boolean onSkuChosen(JSONArray inventory, JSONObject customArgs, String customIds) {
        CommentSKUData data = new CommentSKUData();
        data.setPropertySlect(inventory.toJSONString());
        // The quantity is read from the sheet at confirm time, not taken from buyNum.
        data.setBuyNum(String.valueOf(getQuantity()));
        data.setCustomIds(customIds);
        if (customArgs != null) {
            JSONArray args = customArgs.getJSONArray("customArgsArr");
            // This is the same conversion as in TailorMadeDialog: the array has as many slots as
            // customArgsArr has entries, or zero when customArgsArr is missing.
            AddGoodsCustomBean tailor = new AddGoodsCustomBean(args == null ? 0 : args.size());
            tailor.unit = customArgs.getString("unit");
            for (int i = 0; args != null && i < args.size(); i++) {
                AddGoodsCustom arg = new AddGoodsCustom();
                arg.customKey = args.getJSONObject(i).getString("customKey");
                arg.argsValue = args.getJSONObject(i).getString("argsValue");
                tailor.customArgsArr[i] = arg;
            }
            data.setTailorMadeArgs(tailor);
        }
        // The fast-delivery type is copied only when a SKU is selected.
        if (getSelectedSku() != null) {
            data.setFastDeliveryType(getSelectedSku().getFastDelivery());
        }
        // The choice is kept, so a later open() preselects it.
        skuData = data;
        if (listener != null) {
            listener.onSkuCommentLoaded(data);
        }
        // In bag mode, the listener only hears onSkuCommentLoaded, and the method returns false.
        if (!chooseOnly) {
            return false;
        }
        // In choose-only mode, the selection listener hears first, then the main listener gets
        // onSkuConfirmed.
        if (skuSelectedListener != null) {
            skuSelectedListener.onSkuSelected(data);
        }
        if (listener != null) {
            listener.onSkuConfirmed(data);
        }
        return true;
    }

    @Override
    public void showSuccessToast() {
        // The base toast shows first, then the listener gets a success result for both the add and
        // the request.
        super.showSuccessToast();
        if (listener != null) {
            listener.onAddToBagResult(true);
            listener.onRequestFinished(true);
        }
    }
}
