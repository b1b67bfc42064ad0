/*
 * Serializable pair of a discount description and a promotion key; with no declared
 * serialVersionUID, Java computes one from the class shape, so changing the class changes it.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class AutoUsedCouponsBean implements Serializable {
    private String discountDesc;
    private String promotionKey;

    public AutoUsedCouponsBean() {
    }

    public String getDiscountDesc() {
        return this.discountDesc;
    }

    public String getPromotionKey() {
        return this.promotionKey;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setPromotionKey(String promotionKey) {
        this.promotionKey = promotionKey;
    }
}
