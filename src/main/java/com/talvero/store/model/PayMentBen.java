/*
 * Describes one payment option: text and icon fields, lists of bank-transfer, card and
 * staged-payment entries, and a selection flag. As a Parcelable, writeToParcel emits the fields in
 * a fixed order and the Parcel constructor, reached through CREATOR, reads them back in that
 * order, each nested list using its element class's CREATOR.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PayMentBen implements Parcelable {
    String payClass,paymentCode,afterpayDes,afterpayLink,
            cardType,paymentIcon,paymentName,introduction;
    /**
     * bankTransfer backs two accessor pairs: getBankTransfer/setBankTransfer and
     * getPayMentInfoBens/setPayMentInfoBens both read and replace this one field.
     */
    List<PayMentInfoBen> bankTransfer = new ArrayList<>();
    List<PayMentCardInfoBen> cards = new ArrayList<>();
    List<KlarnaStagesBean> klarnaInfos = new ArrayList<>();
    boolean isCheck;

    public PayMentBen() {
    }

    public String getAfterpayDes() {
        return afterpayDes;
    }

    public String getAfterpayLink() {
        return afterpayLink;
    }

    public List<PayMentInfoBen> getBankTransfer() {
        return bankTransfer;
    }

    public String getCardType() {
        return cardType;
    }

    public List<PayMentCardInfoBen> getCards() {
        return cards;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<KlarnaStagesBean> getKlarnaInfos() {
        return klarnaInfos;
    }

    public String getPayClass() {
        return payClass;
    }

    public List<PayMentInfoBen> getPayMentInfoBens() {
        return bankTransfer;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentIcon() {
        return paymentIcon;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAfterpayDes(String afterpayDes) {
        this.afterpayDes = afterpayDes;
    }

    public void setAfterpayLink(String afterpayLink) {
        this.afterpayLink = afterpayLink;
    }

    public void setBankTransfer(List<PayMentInfoBen> bankTransfer) {
        this.bankTransfer = bankTransfer;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCards(List<PayMentCardInfoBen> cards) {
        this.cards = cards;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setKlarnaInfos(List<KlarnaStagesBean> klarnaInfos) {
        this.klarnaInfos = klarnaInfos;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public void setPayMentInfoBens(List<PayMentInfoBen> bankTransfer) {
        this.bankTransfer = bankTransfer;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentIcon(String paymentIcon) {
        this.paymentIcon = paymentIcon;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings, then lists, then the flag: the Parcel constructor must read in exactly this order,
     * so a field added or moved in one method alone makes every later field read from the wrong
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payClass);
        dest.writeString(this.paymentCode);
        dest.writeString(this.afterpayDes);
        dest.writeString(this.afterpayLink);
        dest.writeString(this.cardType);
        dest.writeString(this.paymentIcon);
        dest.writeString(this.paymentName);
        dest.writeString(this.introduction);
        // writeTypedList stores a length or a null marker before the elements, so a list set to
        // null through a setter comes back null, not empty.
        dest.writeTypedList(this.bankTransfer);
        dest.writeTypedList(this.cards);
        dest.writeTypedList(this.klarnaInfos);
        // true becomes byte 1 and false becomes 0; the reader takes any non-zero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    protected PayMentBen(Parcel in) {
        this.payClass = in.readString();
        this.paymentCode = in.readString();
        this.afterpayDes = in.readString();
        this.afterpayLink = in.readString();
        this.cardType = in.readString();
        this.paymentIcon = in.readString();
        this.paymentName = in.readString();
        this.introduction = in.readString();
        // Each list is a new ArrayList built by the element class's CREATOR, replacing the empty
        // list from the field initializer.
        this.bankTransfer = in.createTypedArrayList(PayMentInfoBen.CREATOR);
        this.cards = in.createTypedArrayList(PayMentCardInfoBen.CREATOR);
        this.klarnaInfos = in.createTypedArrayList(KlarnaStagesBean.CREATOR);
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android finds this public static CREATOR by name to unparcel the class; newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<PayMentBen> CREATOR = new Parcelable.Creator<PayMentBen>() {
        @Override
        public PayMentBen createFromParcel(Parcel source) {
            return new PayMentBen(source);
        }

        @Override
        public PayMentBen[] newArray(int size) {
            return new PayMentBen[size];
        }
    };
}
