/*
 * Describes one product category or channel (style, alias, logo URL, names, product count, code,
 * id and navigation name) and passes it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle all nine fields in one fixed sequence, and CREATOR exposes
 * that constructor to the framework, so the two must change together. The no-argument constructor
 * leaves every field at its default, to be filled through the setters.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodesBean implements Parcelable {


    /**
     * displayStyle : 2
     * categoryAliasName : newwedding
     * categoryLogUrl :
     * categoryName_en : New Wedding
     * productsNumAll : 2666
     * categoryCode : 200036
     * categoryName : New Wedding
     * categoryId : 205826
     * categoryNavigationName : New Wedding"
     */

    private int displayStyle;//样式
    private String categoryAliasName;//频道标识
    private String categoryLogUrl;//图片
    private String categoryName_en;//频道名称
    private int productsNumAll;//商品数量
    /**
     * A String, while categoryId is a long; in the sample above they hold different numbers, so
     * one cannot stand in for the other.
     */
    private String categoryCode;//分类id
    private String categoryName;//中文频道名称
    /**
     * A long, written with writeLong and read with readLong; changing its type means changing both
     * sides.
     */
    private long categoryId;
    private String categoryNavigationName;

    public EpisodesBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields are special objects such as file
        // descriptors.
        return 0;
    }

    public String getCategoryAliasName() {
        return categoryAliasName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryLogUrl() {
        return categoryLogUrl;
    }

    public String getCategoryName() {
        return categoryName;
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

    public void setCategoryAliasName(String categoryAliasName) {
        this.categoryAliasName = categoryAliasName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryId(long categoryId) {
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

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setProductsNumAll(int productsNumAll) {
        this.productsNumAll = productsNumAll;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: int, three strings, int, two strings, long,
        // string. Reordering it without the same change in the constructor shifts every later
        // read.
        dest.writeInt(this.displayStyle);
        dest.writeString(this.categoryAliasName);
        dest.writeString(this.categoryLogUrl);
        dest.writeString(this.categoryName_en);
        dest.writeInt(this.productsNumAll);
        dest.writeString(this.categoryCode);
        dest.writeString(this.categoryName);
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryNavigationName);
    }

    /**
     * Reads in exactly the order the fields are written; a String field that was written as null
     * comes back as null.
     */
    protected EpisodesBean(Parcel in) {
        this.displayStyle = in.readInt();
        this.categoryAliasName = in.readString();
        this.categoryLogUrl = in.readString();
        this.categoryName_en = in.readString();
        this.productsNumAll = in.readInt();
        this.categoryCode = in.readString();
        this.categoryName = in.readString();
        this.categoryId = in.readLong();
        this.categoryNavigationName = in.readString();
    }

    public static final Parcelable.Creator<EpisodesBean> CREATOR = new Parcelable.Creator<EpisodesBean>() {
        @Override
        public EpisodesBean createFromParcel(Parcel source) {
            return new EpisodesBean(source);
        }

        @Override
        public EpisodesBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new EpisodesBean[size];
        }
    };
}
