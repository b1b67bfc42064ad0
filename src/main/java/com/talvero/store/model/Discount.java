/*
 * Carries a discount id and its detail text between Android components as a Parcelable.
 * writeToParcel writes discountId and then detail, and the Parcel constructor reads them back in
 * that same order. CREATOR is what Parcel readers use to rebuild instances.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class Discount implements Parcelable {
    private String discountId;
    private String detail;

    public Discount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDetail() {
        return detail;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discountId);
        dest.writeString(this.detail);
    }
    /**
     * Must read in the exact order that writeToParcel writes, or the two strings come back
     * swapped.
     */
    protected Discount(Parcel in) {
        this.discountId = in.readString();
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
