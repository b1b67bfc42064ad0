/*
 * Describes one customization template applied to a bag item: its unit, template id, an integer
 * custom-size value, a total price, a template name and a list of ShopBagCustomArgArrBean
 * attribute entries. The class is Parcelable. It writes the five scalar fields and then the list
 * in a fixed order, which the protected constructor reads back.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制尺寸
 *
 */
public class ShopBagCustomArgBean implements Parcelable {
    private String unit;

    private int customTemplateId;

    private int customWithSize;
    private double priceTotal;
    private String templateName;
    /**
     * Starts empty, but the Parcel constructor replaces it with a new list built by
     * createTypedArrayList, which is null if a null list was written.
     */
    private List<ShopBagCustomArgArrBean> customArgArr = new ArrayList<>();

    public ShopBagCustomArgBean() {


    }

    /**
     * 单位
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 定制模板Id
     */
    public int getCustomTemplateId() {
        return customTemplateId;
    }

    /**
     * 是否定尺寸
     */
    public int getCustomWithSize() {
        return customWithSize;
    }

    /**
     * 定制金额
     */
    public double getPriceTotal() {
        return priceTotal;
    }

    /**
     * 定制名字
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * 定制属性
     */
    public List<ShopBagCustomArgArrBean> getCustomArgArr() {
        return customArgArr;
    }

    public void setCustomArgArr(List<ShopBagCustomArgArrBean> customArgArr) {
        this.customArgArr = customArgArr;
    }

    public void setCustomTemplateId(int customTemplateId) {
        this.customTemplateId = customTemplateId;
    }

    public void setCustomWithSize(int customWithSize) {
        this.customWithSize = customWithSize;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is unit, customTemplateId, customWithSize, priceTotal, templateName,
        // customArgArr, so change it together with the constructor below.
        dest.writeString(this.unit);
        dest.writeInt(this.customTemplateId);
        dest.writeInt(this.customWithSize);
        dest.writeDouble(this.priceTotal);
        dest.writeString(this.templateName);
        // writeTypedList writes only each element's fields, not its class, so the reader must name
        // ShopBagCustomArgArrBean.CREATOR to rebuild them.
        dest.writeTypedList(this.customArgArr);
    }

    protected ShopBagCustomArgBean(Parcel in) {
        this.unit = in.readString();
        this.customTemplateId = in.readInt();
        this.customWithSize = in.readInt();
        this.priceTotal = in.readDouble();
        this.templateName = in.readString();
        this.customArgArr = in.createTypedArrayList(ShopBagCustomArgArrBean.CREATOR);
    }

    /**
     * Static factory that Android requires for Parcelable, delegating to the protected
     * constructor.
     */
    public static final Creator<ShopBagCustomArgBean> CREATOR = new Creator<ShopBagCustomArgBean>() {
        @Override
        public ShopBagCustomArgBean createFromParcel(Parcel source) {
            return new ShopBagCustomArgBean(source);
        }

        @Override
        public ShopBagCustomArgBean[] newArray(int size) {
            return new ShopBagCustomArgBean[size];
        }
    };
}
