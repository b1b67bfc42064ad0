/*
 * Holds one entry of a main-page floor, which can nest further entries of the same type in two
 * lists, children and details, forming a tree. The getters for both lists and for the display name
 * never return null: missing values become empty lists or strings, while the other getters return
 * fields as stored. The bean moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and nested lists are written
 * and rebuilt recursively through CREATOR.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层子项实体类
 */
public class MainFloorDetailBean implements Parcelable {

    private int floorId;
    private String displayName;
    private String imageUrl;
    private int detailId;
    private int pid;
    private String imageSize;
    private int type;
    private String url;
    private String key;
    private int objectId;
    private int categoryId;
    private String seoName;
    private int order;
    /**
     * orderType starts at 0 for a bean built with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever was written.
     */
    private int orderType = 0;
    /**
     * Both lists start empty, but a setter or the Parcel constructor can leave them null, which
     * the list getters handle.
     */
    private List<MainFloorDetailBean> children = new ArrayList<>();
    private List<MainFloorDetailBean> details = new ArrayList<>();

    public MainFloorDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<MainFloorDetailBean> getChildren() {
        // A null list yields a fresh empty list that is not stored, so items added to the returned
        // list are lost in that case; attach a new list through setChildren instead.
        return children == null ? new ArrayList<MainFloorDetailBean>() : children;
    }

    public int getDetailId() {
        return detailId;
    }

    public List<MainFloorDetailBean> getDetails() {
        return details == null ? new ArrayList<MainFloorDetailBean>() : details;
    }

    public String getDisplayName() {

        // Falls back twice: an empty or null displayName gives seoName, and if that is also empty
        // the result is "", so callers never get null. Example: displayName "" and seoName "Shoes"
        // give "Shoes"; both null give "".
        return TextUtils.isEmpty(displayName) ? TextUtils.isEmpty(getSeoName()) ? "" : getSeoName() : displayName;
    }

    public int getFloorId() {
        return floorId;
    }

    public String getImageSize() {
        return imageSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getOrder() {
        return order;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPid() {
        return pid;
    }

    public String getRealDisplayName() {
        // Unlike getDisplayName, this ignores seoName and only maps null to "", so an empty
        // displayName stays empty.
        return displayName == null ? "" : displayName;
    }

    public String getSeoName() {
        return seoName;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildren(List<MainFloorDetailBean> children) {
        this.children = children;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setDetails(List<MainFloorDetailBean> details) {
        this.details = details;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.floorId);
        dest.writeString(this.displayName);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.detailId);
        dest.writeInt(this.pid);
        dest.writeString(this.imageSize);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.key);
        dest.writeInt(this.objectId);
        dest.writeInt(this.categoryId);
        dest.writeString(this.seoName);
        dest.writeInt(this.order);
        dest.writeInt(this.orderType);
        dest.writeTypedList(this.children);
        dest.writeTypedList(this.details);
    }

    protected MainFloorDetailBean(Parcel in) {
        this.floorId = in.readInt();
        this.displayName = in.readString();
        this.imageUrl = in.readString();
        this.detailId = in.readInt();
        this.pid = in.readInt();
        this.imageSize = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.key = in.readString();
        this.objectId = in.readInt();
        this.categoryId = in.readInt();
        this.seoName = in.readString();
        this.order = in.readInt();
        this.orderType = in.readInt();
        // createTypedArrayList rebuilds each nested bean through CREATOR and returns null when a
        // null list was written, which is why the list getters check for null.
        this.children = in.createTypedArrayList(MainFloorDetailBean.CREATOR);
        this.details = in.createTypedArrayList(MainFloorDetailBean.CREATOR);
    }

    public static final Parcelable.Creator<MainFloorDetailBean> CREATOR = new Parcelable.Creator<MainFloorDetailBean>() {
        @Override
        public MainFloorDetailBean createFromParcel(Parcel source) {
            return new MainFloorDetailBean(source);
        }

        @Override
        public MainFloorDetailBean[] newArray(int size) {
            return new MainFloorDetailBean[size];
        }
    };
}
