/*
 * Serializable option of a filter property. It holds the option's value, id, colour code and
 * image, a product count, a follow flag string and a checked flag. ListFilterBean reads checked
 * through getChecked and clears it through setChecked.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * Declaring Cloneable lets Object.clone make a shallow copy of the fields instead of throwing
 * CloneNotSupportedException.
 */
public class ListFilterChildBean implements Serializable, Cloneable {
    private static final long serialVersionUID = -8603982319392650259L;
    private String value;
    private String valueId;
    private String colorCode;
    /**
     * Defaults to 0 until set; nothing here updates it when checked changes.
     */
    private int productNum;
    private boolean checked;
    private String follow_flag;
    private String colorImg;

    public String getColorImg() {
        return colorImg;
    }

    public void setColorImg(String colorImg) {
        this.colorImg = colorImg;
    }

    public String getFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(String follow_flag) {
        this.follow_flag = follow_flag;
    }

    /**
     * The accessor is named getChecked rather than isChecked, and ListFilterBean calls it by this
     * name.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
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
}
