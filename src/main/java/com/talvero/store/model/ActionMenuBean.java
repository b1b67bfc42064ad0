/*
 * Menu entry (picture URL, int type, value, title, order) that implements Parcelable so it can
 * travel in a Parcel between Android components.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionMenuBean implements Parcelable {
    private String pictureUrl;
    private int type;
    private String value;
    private String title;
    private String order;

    public ActionMenuBean() {
    }

    public String getOrder() {
        return order;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order pictureUrl, type, value, title, order; the Parcel constructor
     * must read in exactly this order, or every later field gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pictureUrl);
        parcel.writeInt(type);
        parcel.writeString(value);
        parcel.writeString(title);
        parcel.writeString(order);
    }


    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances and
     * arrays from a Parcel.
     */
    public static final Creator<ActionMenuBean> CREATOR = new Creator<ActionMenuBean>() {
        @Override
        public ActionMenuBean createFromParcel(Parcel source) {
            return new ActionMenuBean(source);
        }

        @Override
        public ActionMenuBean[] newArray(int i) {
            return new ActionMenuBean[i];
        }
    };

    /**
     * Reads back in the same order writeToParcel wrote.
     */
    protected ActionMenuBean(Parcel in) {
        pictureUrl = in.readString();
        type = in.readInt();
        value=in.readString();
        title=in.readString();
        order=in.readString();
    }
}
