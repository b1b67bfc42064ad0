/*
 * Holds one price range entry with a value, value id, display string, product count, follow flag
 * and checked state. Access is through plain getters and setters.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class priceRangesBean implements Serializable {


    /**
     * A String rather than a boolean, returned exactly as stored.
     */
    private String follow_flag;
    private int productNum;
    /**
     * value, valueId and valueStr are independent strings, and none is derived from another here.
     */
    private String value;
    private String valueId;
    private String valueStr;
    /**
     * Starts false for a new instance and changes only through setChecked, so toggling a selection
     * means writing it back explicitly.
     */
    private boolean checked;


    public String getFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(String follow_flag) {
        this.follow_flag = follow_flag;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
