/*
 * Describes one selectable option of a sales property: configuration id, name, value, content,
 * order, sale price, picture number and color image URL, plus four state flags for enabled,
 * selected, tail mode and custom. It can travel both through Java serialization and as an Android
 * Parcelable. writeToParcel and the Parcel constructor form a pair that must list the same fields
 * in the same order, and CREATOR is how the platform reaches that constructor. New instances start
 * enabled and unselected.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean implements Serializable, Parcelable{

    private static final long serialVersionUID = 4503595868078709415L;
    
    private String configurationContentIn;
    private String salePriceValue;
    private String configurationOrder;
    /**
     * Public as well as exposed through its getter and setter, so it can change without going
     * through setConfigurationContent.
     */
    public String configurationContent;
    private String configurationName;
    private String configurationId;
    private String configurationValue;
    private String pictureNo;
    private String colorPicUrl;
    /**
     * Only flag that defaults to true, so an option counts as enabled until setEnable(false) is
     * called.
     */
    private boolean isEnable = true;
    private boolean isSelect = false;
    private boolean isTailMode = false;
    private boolean isCustom = false;
    
    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isTailMode() {
        return isTailMode;
    }

    public void setTailMode(boolean isTailMode) {
        this.isTailMode = isTailMode;
    }

    public String getColorPicUrl() {
        return colorPicUrl;
    }

    public void setColorPicUrl(String colorPicUrl) {
        this.colorPicUrl = colorPicUrl;
    }

    public String getConfigurationContent() {
        return configurationContent;
    }

    public String getConfigurationContentIn() {
        return configurationContentIn;
    }


    public String getConfigurationId() {
        return configurationId;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public String getConfigurationOrder() {
        return configurationOrder;
    }

    public String getConfigurationValue() {
        return configurationValue;
    }

    public String getPictureNo() {
        // Null is turned into an empty string here, but the field itself keeps null, so
        // writeToParcel still writes null and the Parcel constructor restores null.
        if (pictureNo == null) {
            return "";
        }

        return pictureNo;
    }

    public String getSalePriceValue() {
        return salePriceValue;
    }

    public void setConfigurationContent(String configurationContent) {
        this.configurationContent = configurationContent;
    }

    public void setConfigurationContentIn(String configurationContentIn) {
        this.configurationContentIn = configurationContentIn;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public void setConfigurationOrder(String configurationOrder) {
        this.configurationOrder = configurationOrder;
    }

    public void setConfigurationValue(String configurationValue) {
        this.configurationValue = configurationValue;
    }

    public void setPictureNo(String pictureNo) {
        this.pictureNo = pictureNo;
    }

    public void setSalePriceValue(String salePriceValue) {
        this.salePriceValue = salePriceValue;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and bytes, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine strings and then four flag bytes; the Parcel constructor reads them back by
        // position, so adding, removing or reordering a field here without matching it there
        // shifts every later value.
        dest.writeString(this.salePriceValue);
        dest.writeString(this.configurationOrder);
        dest.writeString(this.configurationContent);
        dest.writeString(this.configurationName);
        dest.writeString(this.configurationId);
        dest.writeString(this.configurationValue);
        dest.writeString(this.configurationContentIn);
        dest.writeString(this.pictureNo);
        dest.writeString(this.colorPicUrl);
        // Each boolean becomes one byte, 1 for true and 0 for false; for example, isEnable true is
        // written as 1 and read back as true because 1 != 0.
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTailMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCustom ? (byte) 1 : (byte) 0);
    }

    /**
     * Needed alongside the Parcel constructor, since declaring that constructor removes the
     * implicit no-argument one.
     */
    public ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean() {
    }

    /**
     * Protected so outside code builds instances from a parcel through CREATOR; the read order
     * mirrors writeToParcel exactly.
     */
    protected ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean(Parcel in) {
        this.salePriceValue = in.readString();
        this.configurationOrder = in.readString();
        this.configurationContent = in.readString();
        this.configurationName = in.readString();
        this.configurationId = in.readString();
        this.configurationValue = in.readString();
        this.configurationContentIn = in.readString();
        this.pictureNo = in.readString();
        this.colorPicUrl = in.readString();
        this.isEnable = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.isTailMode = in.readByte() != 0;
        this.isCustom = in.readByte() != 0;
    }

    /**
     * The platform looks up this static field to rebuild instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> CREATOR = new Parcelable.Creator<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean>() {
        @Override
        public ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean createFromParcel(Parcel source) {
            return new ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean(source);
        }

        @Override
        public ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean[] newArray(int size) {
            return new ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean[size];
        }
    };
}
