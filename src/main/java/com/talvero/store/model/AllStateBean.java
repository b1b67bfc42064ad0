/*
 * State or area entry of id and name that implements Parcelable for passing between Android
 * components.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllStateBean implements Parcelable {
    private int id;
    private String areaName;

    public AllStateBean() {
    }

    public String getAreaName() {
        return this.areaName;
    }

    public int getId() {
        return this.id;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes id and then areaName; the Parcel constructor reads them back in that same order, and
     * the two must stay aligned.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.areaName);
    }

    /**
     * Android needs this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AllStateBean> CREATOR = new Parcelable.Creator<AllStateBean>() {

        @Override
        public AllStateBean createFromParcel(Parcel source) {
            return new AllStateBean(source);
        }

        @Override
        public AllStateBean[] newArray(int size) {
            return new AllStateBean[size];
        }
    };

    protected AllStateBean(Parcel in) {
        id = in.readInt();
        areaName = in.readString();
    }
}
