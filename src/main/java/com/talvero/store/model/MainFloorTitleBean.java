/*
 * Carries one floor title entry (ids, names, image, link, type and display order) and lets Android
 * components pass it around as a Parcelable. The name getters strip backslashes when read, and the
 * display name falls back to the SEO name when it is empty. writeToParcel and the Parcel
 * constructor walk the ten fields in one fixed order, and CREATOR lets the framework rebuild
 * single objects and arrays from that stream.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MainFloorTitleBean implements Parcelable {
    private int floorId;
    private String displayName;
    private String imageUrl;
    private int pid;
    private int type;
    private String url;
    private int categoryId;
    private int objectId;
    private String seoName;
    private int order;

    public MainFloorTitleBean() {
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDisplayName() {
        // Falls back to getSeoName when displayName is null or empty, so the result can still be
        // null or empty if both are unset; otherwise each backslash is dropped, e.g. Top\Sale
        // becomes TopSale.
        return TextUtils.isEmpty(displayName) ? getSeoName() : displayName.replaceAll("\\\\", "");
    }

    public int getFloorId() {
        return floorId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getOrder() {
        return order;
    }

    public int getPid() {
        return pid;
    }

    public String getSeoName() {
        // A null or empty value comes back unchanged rather than as an empty string, unlike
        // HotKeyWordBen.getKeyword; any other value has every backslash removed.
        return TextUtils.isEmpty(seoName) ? seoName : seoName.replaceAll("\\\\", "");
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

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setOrder(int order) {
        this.order = order;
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
    public int describeContents() {
        // Zero means no special content such as file descriptors is flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; adding,
        // removing or swapping a field on only one side shifts every later value into the wrong
        // field.
        dest.writeInt(this.floorId);
        dest.writeString(this.displayName);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.pid);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.objectId);
        dest.writeString(this.seoName);
        dest.writeInt(this.order);
    }

    /**
     * Used only through CREATOR; it reads the fields back in the same sequence writeToParcel wrote
     * them.
     */
    protected MainFloorTitleBean(Parcel in) {
        this.floorId = in.readInt();
        this.displayName = in.readString();
        this.imageUrl = in.readString();
        this.pid = in.readInt();
        this.type = in.readInt();
        this.url = in.readString();
        this.categoryId = in.readInt();
        this.objectId = in.readInt();
        this.seoName = in.readString();
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<MainFloorTitleBean> CREATOR = new Parcelable.Creator<MainFloorTitleBean>() {
        @Override
        public MainFloorTitleBean createFromParcel(Parcel source) {
            return new MainFloorTitleBean(source);
        }

        @Override
        public MainFloorTitleBean[] newArray(int size) {
            return new MainFloorTitleBean[size];
        }
    };
}
