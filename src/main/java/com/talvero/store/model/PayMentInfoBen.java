/*
 * Holds one bank-transfer entry of a payment option: beneficiary, first and last name, country
 * code and name, a payment code, and a selection flag. PayMentBen keeps these in its bankTransfer
 * list, parcels them with writeTypedList, which calls writeToParcel here, and rebuilds them
 * through this class's CREATOR.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMentInfoBen implements Parcelable {
    String beneficiary,firstName,lastName,countryCode,countryName,paymentCode;
    boolean isCheck;

    public PayMentInfoBen() {
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings then the flag, in the same order the Parcel constructor reads them; reordering
     * one side alone shifts every later field, so swapping firstName and lastName only in the
     * writer would make a round trip return the two names exchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beneficiary);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.paymentCode);
        // true is written as byte 1 and false as 0; the reader maps any non-zero byte back to
        // true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    protected PayMentInfoBen(Parcel in) {
        this.beneficiary = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.paymentCode = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayMentInfoBen> CREATOR = new Parcelable.Creator<PayMentInfoBen>() {
        @Override
        public PayMentInfoBen createFromParcel(Parcel source) {
            return new PayMentInfoBen(source);
        }

        @Override
        public PayMentInfoBen[] newArray(int size) {
            return new PayMentInfoBen[size];
        }
    };
}
