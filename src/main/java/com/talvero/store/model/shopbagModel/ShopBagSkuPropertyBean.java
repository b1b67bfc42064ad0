/*
 * Describes one property value of a SKU (picture, property and configuration names and ids, value,
 * price, stock and a color flag) and makes it Parcelable so ShopBagSkuBean can carry a list of
 * them. writeToParcel writes the nine fields in their declaration order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR is what ShopBagSkuBean hands to
 * createTypedArrayList to rebuild each element. Apart from the Parcel constructor, instances are
 * filled only through the public setters. A new instance therefore starts with null strings and
 * zero ints.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 属性名称
 * */
public class ShopBagSkuPropertyBean implements Parcelable {
    private String bindPicture;
    private String propertyName;
    private int price;
    private String configurationName;
    private int configurationId;
    private int stock;
    private String configurationValue;
    private int propertyId;
    private int colorProperty;

    public String getBindPicture() {
        return bindPicture;
    }

    public void setBindPicture(String bindPicture) {
        this.bindPicture = bindPicture;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getConfigurationValue() {
        return configurationValue;
    }

    public void setConfigurationValue(String configurationValue) {
        this.configurationValue = configurationValue;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getColorProperty() {
        return colorProperty;
    }

    public void setColorProperty(int colorProperty) {
        this.colorProperty = colorProperty;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate in this order: bindPicture, propertyName, price,
        // configurationName, configurationId, stock, configurationValue, propertyId,
        // colorProperty. writeString accepts null and readString returns it as null, so unset
        // strings survive the round trip.
        dest.writeString(this.bindPicture);
        dest.writeString(this.propertyName);
        dest.writeInt(this.price);
        dest.writeString(this.configurationName);
        dest.writeInt(this.configurationId);
        dest.writeInt(this.stock);
        dest.writeString(this.configurationValue);
        dest.writeInt(this.propertyId);
        dest.writeInt(this.colorProperty);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit no-arg
     * constructor.
     */
    public ShopBagSkuPropertyBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. For example, swapping price and
     * configurationName would make readInt consume the string's length header.
     */
    protected ShopBagSkuPropertyBean(Parcel in) {
        this.bindPicture = in.readString();
        this.propertyName = in.readString();
        this.price = in.readInt();
        this.configurationName = in.readString();
        this.configurationId = in.readInt();
        this.stock = in.readInt();
        this.configurationValue = in.readString();
        this.propertyId = in.readInt();
        this.colorProperty = in.readInt();
    }

    /**
     * Used by ShopBagSkuBean's Parcel constructor to rebuild each entry of its property list.
     */
    public static final Creator<ShopBagSkuPropertyBean> CREATOR = new Creator<ShopBagSkuPropertyBean>() {
        @Override
        public ShopBagSkuPropertyBean createFromParcel(Parcel source) {
            return new ShopBagSkuPropertyBean(source);
        }

        @Override
        public ShopBagSkuPropertyBean[] newArray(int size) {
            return new ShopBagSkuPropertyBean[size];
        }
    };
}
