/*
 * Models one custom property attached to a shop-bag entry, with plain getters and setters over
 * five fields plus Parcelable support so an instance can be passed between Android components.
 * writeToParcel and the Parcel constructor must walk the fields in the same order: a string, three
 * ints, then a string. Reordering one side without the other shifts every later read onto the
 * wrong field.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopBagCustomPropertyBean implements Parcelable {

    /**
     * categoryName : string
     * customIdentId : 0
     * price : 0
     * customCategoryId : 0
     * customName : string
     */

    private String categoryName;
    private int customIdentId;
    private int price;
    private int customCategoryId;
    private String customName;

    public ShopBagCustomPropertyBean() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public int getCustomIdentId() {
        return customIdentId;
    }

    public String getCustomName() {
        return customName;
    }

    public int getPrice() {
        return price;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
    }

    public void setCustomIdentId(int customIdentId) {
        this.customIdentId = customIdentId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeInt(this.customIdentId);
        dest.writeInt(this.price);
        dest.writeInt(this.customCategoryId);
        dest.writeString(this.customName);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a null string written
     * by writeString comes back as null.
     */
    protected ShopBagCustomPropertyBean(Parcel in) {
        this.categoryName = in.readString();
        this.customIdentId = in.readInt();
        this.price = in.readInt();
        this.customCategoryId = in.readInt();
        this.customName = in.readString();
    }

    /**
     * Android looks up this public static field by name when it unparcels an instance, including
     * when the instance sits inside a typed list.
     */
    public static final Creator<ShopBagCustomPropertyBean> CREATOR = new Creator<ShopBagCustomPropertyBean>() {
        @Override
        public ShopBagCustomPropertyBean createFromParcel(Parcel source) {
            return new ShopBagCustomPropertyBean(source);
        }

        @Override
        public ShopBagCustomPropertyBean[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new ShopBagCustomPropertyBean[size];
        }
    };
}
