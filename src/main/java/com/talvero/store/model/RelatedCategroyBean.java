/*
 * Carries one category's display and naming fields and can travel between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order, so the two lists must always
 * change together. getCategoryName is the only getter that alters its field on the way out.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RelatedCategroyBean  implements Parcelable {

    private int displayStyle;
    private String categoryAliasName;
    private String categoryLogUrl;
    private String categoryName_en;
    private int productsNumAll;
    private String categoryCode;
    private String categoryName;
    private int categoryId;
    private String categoryNavigationName;
    /**
     * Selection flag kept with the data; it is parceled as a byte, so it survives passing between
     * components.
     */
    private boolean isChose;

    public RelatedCategroyBean() {
    }

    public String getCategoryAliasName() {
        return categoryAliasName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryLogUrl() {
        return categoryLogUrl;
    }

    public String getCategoryName() {
        // Null or empty names come back unchanged; otherwise every backslash is removed, since the
        // Java literal "\\\\" is the regex for one literal backslash. Example: a stored name
        // Men\'s is returned as Men's, while the field itself keeps the backslash.
        return TextUtils.isEmpty(categoryName)?categoryName:categoryName.replaceAll("\\\\","");
    }

    public String getCategoryName_en() {
        return categoryName_en;
    }

    public String getCategoryNavigationName() {
        return categoryNavigationName;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public int getProductsNumAll() {
        return productsNumAll;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setCategoryAliasName(String categoryAliasName) {
        this.categoryAliasName = categoryAliasName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryLogUrl(String categoryLogUrl) {
        this.categoryLogUrl = categoryLogUrl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryName_en(String categoryName_en) {
        this.categoryName_en = categoryName_en;
    }

    public void setCategoryNavigationName(String categoryNavigationName) {
        this.categoryNavigationName = categoryNavigationName;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setProductsNumAll(int productsNumAll) {
        this.productsNumAll = productsNumAll;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors, which is true here since only
        // ints, strings and a byte are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order and types here are the wire format: the constructor below reads int, string,
        // string, string, int, string, string, int, string, byte, and any mismatch shifts every
        // later field.
        parcel.writeInt(this.displayStyle);
        parcel.writeString(this.categoryAliasName);
        parcel.writeString(this.categoryLogUrl);
        parcel.writeString(this.categoryName_en);
        parcel.writeInt(this.productsNumAll);
        parcel.writeString(this.categoryCode);
        parcel.writeString(this.categoryName);
        parcel.writeInt(this.categoryId);
        parcel.writeString(this.categoryNavigationName);
        // Parcel has no boolean write in this form, so the flag is stored as 1 or 0.
        parcel.writeByte((byte) (this.isChose ? 1 : 0));
    }
    /**
     * Android finds this factory through reflection by the exact public static name CREATOR;
     * without it the class cannot be read back from a Parcel.
     */
    public static final Parcelable.Creator<RelatedCategroyBean> CREATOR = new Parcelable.Creator<RelatedCategroyBean>() {
        @Override
        public RelatedCategroyBean createFromParcel(Parcel parcel) {
            return new RelatedCategroyBean(parcel);
        }

        @Override
        public RelatedCategroyBean[] newArray(int i) {
            return new RelatedCategroyBean[i];
        }
    };

    /**
     * Only CREATOR calls this, so the Parcel is always positioned at the start of data produced by
     * writeToParcel.
     */
    protected RelatedCategroyBean(Parcel parcel) {
        this.displayStyle = parcel.readInt();
        this.categoryAliasName = parcel.readString();
        this.categoryLogUrl = parcel.readString();
        this.categoryName_en = parcel.readString();
        this.productsNumAll = parcel.readInt();
        this.categoryCode = parcel.readString();
        this.categoryName = parcel.readString();
        this.categoryId = parcel.readInt();
        this.categoryNavigationName = parcel.readString();
        // Any nonzero byte reads as true, matching the 1 written for a selected category.
        this.isChose = parcel.readByte() != 0;
    }
}
