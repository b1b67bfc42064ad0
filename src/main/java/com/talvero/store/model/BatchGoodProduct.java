package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One item of the p.productsJson array of sp/shoppingCart/batchAddGoods.htm. The three Object
 * fields accept any value, but Java serialization fails with NotSerializableException if a value
 * stored in them is not itself Serializable. Their getters hand out the value as a list to add to
 * (an empty one when nothing was set).
 */
@SuppressWarnings("unchecked")
public class BatchGoodProduct implements Serializable {
    Object argument2Vos;
    String buyNum;
    Object custIds;
    String giftId;
    String productId;
    Object propertyVos;
    String source;
    String unit;

    public void setArgument2Vos(Object argument2Vos) {
        this.argument2Vos = argument2Vos;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setCustIds(Object custIds) {
        this.custIds = custIds;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPropertyVos(Object propertyVos) {
        this.propertyVos = propertyVos;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductId() {
        return productId;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getUnit() {
        return unit;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getSource() {
        return source;
    }

    public List<comboDelpropertyVos> getPropertyVos() {
        propertyVos = asList(propertyVos);
        return (List<comboDelpropertyVos>) propertyVos;
    }

    public List<AddGoodsCustom> getArgument2Vos() {
        argument2Vos = asList(argument2Vos);
        return (List<AddGoodsCustom>) argument2Vos;
    }

    public List<Integer> getCustIds() {
        custIds = asList(custIds);
        return (List<Integer>) custIds;
    }

    /** The value as a list that can be added to: itself, an array's items, or a new empty list. */
    @SuppressWarnings("rawtypes")
    private static List asList(Object value) {
        if (value instanceof ArrayList) {
            return (List) value;
        }
        if (value instanceof List) {
            return new ArrayList<>((List) value);
        }
        if (value instanceof Object[]) {
            return new ArrayList<>(Arrays.asList((Object[]) value));
        }
        return new ArrayList<>();
    }
}
