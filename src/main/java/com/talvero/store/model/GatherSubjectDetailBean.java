package com.talvero.store.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * members makes earlier serialized instances unreadable.
 */
public class GatherSubjectDetailBean implements Serializable {

    /**
     * discountData : $80.00
     * discountDesc : Receive instant discount of $560.00 once you add 7 on display items to your shopping bag
     */

    private String discountData;
    private String discountDesc;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDiscountData() {
        return discountData;
    }

    public void setDiscountData(String discountData) {
        this.discountData = discountData;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }
}
