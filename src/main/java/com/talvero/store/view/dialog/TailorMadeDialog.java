/*
 * Adapts ProductSkuTailorMadeDialog so a caller can supply typed values and receive typed values
 * back. The measurements chosen earlier go in as a bean, converted to JSON for the base dialog.
 * When the user confirms, the JSON the base hands to onSubmit is turned back into an
 * AddGoodsCustomBean and passed to the callback together with the raw JSON text.
 */
package com.talvero.store.view.dialog;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.callback.TailorMadeCallback;
import com.talvero.store.model.AddGoodsCustom;
import com.talvero.store.model.AddGoodsCustomBean;

import dialog.ProductSkuTailorMadeDialog;

/**
 * The tailor-made measurements sheet (ProductSkuTailorMadeDialog) as the older SKU picker drives
 * it: setProductId loads the product's measurement template and shows it, the measurements given
 * before come back filled in, and the confirmed ones go to the callback as an AddGoodsCustomBean.
 */
public class TailorMadeDialog extends ProductSkuTailorMadeDialog {

    private TailorMadeCallback callback;
    /** Index of the tailor-made tag among the picker's option tags. */
    private int position;

    public TailorMadeDialog(Context context) {
        super(context);
    }

    public void setCallback(TailorMadeCallback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The measurements chosen before, shown again when the template is loaded. */
    public void setCustomBean(AddGoodsCustomBean bean) {
        // Serialising the bean to a string and parsing it back turns it into a JSONObject keyed by
        // the bean's field names, which is the form setCustomJson accepts.
        setCustomJson(JSON.parseObject(JSON.toJSONString(bean)));
    }

    /** Loads the product's measurement template and shows the sheet. */
    public void setProductId(String productId) {
        loadTemplate(productId);
    }

    /** Results of screens opened while the sheet is up: the sheet opens none, so there is nothing to take. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSubmit(JSONObject json) {
        // The base class handles the submit first, and only then is its JSON converted for the
        // callback.
        super.onSubmit(json);
        JSONArray args = json.getJSONArray("customArgsArr");
        // The array is sized to the number of entries: two entries in customArgsArr give an array
        // of length 2. If customArgsArr is missing, the bean gets an empty array, but its unit is
        // still read.
        AddGoodsCustomBean bean = new AddGoodsCustomBean(args == null ? 0 : args.size());
        bean.unit = json.getString("unit");
        for (int i = 0; args != null && i < args.size(); i++) {
            AddGoodsCustom arg = new AddGoodsCustom();
            arg.customKey = args.getJSONObject(i).getString("customKey");
            arg.argsValue = args.getJSONObject(i).getString("argsValue");
            bean.customArgsArr[i] = arg;
        }
        // Without a callback, the submit is handled by the base class alone.
        if (callback != null) {
            // Both the typed bean and the full JSON text are passed on, so the caller can store
            // the JSON text and send it back later.
            callback.onTailorMadeConfirmed(bean, json.toJSONString());
        }
    }
}
