package com.talvero.store.model;

import java.io.Serializable;

/**
 * Setters only. The three Object fields accept any value, but Java serialization fails with
 * NotSerializableException if a value stored in them is not itself Serializable.
 */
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
}
