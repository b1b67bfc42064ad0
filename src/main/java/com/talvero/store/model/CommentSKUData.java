/*
 * Collects a shopper's SKU choices (quantity, inventory property selection, custom ids and
 * tailor-made arguments) and turns those that are set into request parameters through getDealData.
 * The setters store values as given. getDealData reads the fields only when it is called, so the
 * setters must run before it for their values to be included.
 */
package com.talvero.store.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvero.store.data.ApiParams;

import java.util.ArrayList;

public class CommentSKUData {
    private int fastDeliveryType;//快速发货
    public String buyNum;//购买数量
    private String propertySlect;//存库信息Id
    private PropertySelect[] selectProperty;
    private ArrayList<CustomCategory> customCategory;
    private String customIds;//选择的定制信息集合
    private AddGoodsCustomBean tailorMadeArgs;

    public String getBuyNum() {
        return buyNum;
    }

    public ArrayList<CustomCategory> getCustomCategory() {
        return customCategory;
    }

    public String getCustomIds() {

        return customIds;
    }

    /**
     * Builds a new ApiParams on each call and adds a key only when its source is present.
     * customArgs holds the whole tailorMadeArgs object serialised to JSON by fastjson, and only
     * when both it and its customArgsArr are non-null. customPropertyIds and inventoryPropertyArr
     * are skipped for null or empty strings. buyNum, fastDeliveryType, selectProperty and
     * customCategory never go into the result, and with nothing set the result is empty.
     */
    public ApiParams getDealData() {
        ApiParams params = new ApiParams();
        if (null != tailorMadeArgs && tailorMadeArgs.customArgsArr != null) {
            params.put("customArgs", JSON.toJSONString(tailorMadeArgs));
        }
        if (!TextUtils.isEmpty(customIds))
            params.put("customPropertyIds", customIds);
        if (!TextUtils.isEmpty(propertySlect))
            params.put("inventoryPropertyArr", propertySlect);
        return params;
    }

    public int getFastDeliveryType() {
        return fastDeliveryType;
    }

    public String getPropertySlect() {
        return propertySlect;
    }

    public PropertySelect[] getSelectProperty() {
        return selectProperty;
    }

    public AddGoodsCustomBean getTailorMadeArgs() {
        return tailorMadeArgs;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setCustomCategory(ArrayList<CustomCategory> customCategory) {
        this.customCategory = customCategory;
    }

    public void setCustomIds(String customIds) {

        this.customIds = customIds;
    }

    public void setFastDeliveryType(int fastDeliveryType) {
        this.fastDeliveryType = fastDeliveryType;
    }

    public void setPropertySlect(String propertySlect) {
        this.propertySlect = propertySlect;
    }

    public void setSelectProperty(PropertySelect[] selectProperty) {
        this.selectProperty = selectProperty;
    }

    public void setTailorMadeArgs(AddGoodsCustomBean tailorMadeArgs) {
        this.tailorMadeArgs = tailorMadeArgs;
    }


}
