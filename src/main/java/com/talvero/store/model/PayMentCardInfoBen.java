/*
 * Holds one card or bank entry of a payment option, with name, icon, payment code and introduction
 * text, and can cross Android component boundaries as a Parcelable or through Java serialization.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PayMentCardInfoBen implements Serializable ,Parcelable {

    String bankName,bankIcon,paymentCode,introduction;

    public PayMentCardInfoBen() {
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBankName() {
        return bankName;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four strings are written in a fixed order that the Parcel constructor reads back
     * identically; introduction travels in the parcel even though no accessor here reads or sets
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.bankIcon);
        dest.writeString(this.paymentCode);
        dest.writeString(this.introduction);
    }

    protected PayMentCardInfoBen(Parcel in) {
        this.bankName = in.readString();
        this.bankIcon = in.readString();
        this.paymentCode = in.readString();
        this.introduction = in.readString();
    }

    /**
     * PayMentBen passes this CREATOR to createTypedArrayList to rebuild its cards list.
     */
    public static final Parcelable.Creator<PayMentCardInfoBen> CREATOR = new Parcelable.Creator<PayMentCardInfoBen>() {
        @Override
        public PayMentCardInfoBen createFromParcel(Parcel source) {
            return new PayMentCardInfoBen(source);
        }

        @Override
        public PayMentCardInfoBen[] newArray(int size) {
            return new PayMentCardInfoBen[size];
        }
    };
}
