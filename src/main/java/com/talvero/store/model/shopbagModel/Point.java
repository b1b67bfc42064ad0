/*
 * Holds a user's point figures for the cart: point counts used, held, allowed and in use, the
 * conversion rate, and the resulting deduction as a double plus a display string. The class is
 * Parcelable, and its state can be restored in two ways: the protected constructor, via CREATOR,
 * builds a new instance, while readFromParcel overwrites an existing one. Both read the seven
 * values in the order that writeToParcel writes them.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 散币
 */
public class Point implements Parcelable {
    private int usedPoint;//使用多少散币
    private int balance;//用户散币余额
    private double deductionPrice;//抵扣后的价格
    private String deductionPriceStr;
    private int toPoint;//多少散币抵1美元
    private int canUse;//最多可以使用的散币
    private int point;//目前使用的散币

    public Point(){

    }

    public int getBalance() {
        return balance;
    }

    public int getCanUse() {
        return canUse;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public String getDeductionPriceStr() {
        return deductionPriceStr;
    }

    public int getPoint() {
        return point;
    }

    public int getToPoint() {
        return toPoint;
    }

    public int getUsedPoint() {
        return usedPoint;
    }

    /**
     * Overwrites all seven fields of this instance in place. Its read order repeats the
     * constructor's, so both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.usedPoint = parcel.readInt();
        this.balance = parcel.readInt();
        this.deductionPrice = parcel.readDouble();
        this.toPoint = parcel.readInt();
        this.canUse = parcel.readInt();
        this.point = parcel.readInt();
        this.deductionPriceStr = parcel.readString();
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public void setDeductionPriceStr(String deductionPriceStr) {
        this.deductionPriceStr = deductionPriceStr;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setToPoint(int toPoint) {
        this.toPoint = toPoint;
    }

    public void setUsedPoint(int usedPoint) {
        this.usedPoint = usedPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is usedPoint, balance, deductionPrice, toPoint, canUse, point, then
        // deductionPriceStr last, and both readers work by position.
        dest.writeInt(this.usedPoint);
        dest.writeInt(this.balance);
        dest.writeDouble(this.deductionPrice);
        dest.writeInt(this.toPoint);
        dest.writeInt(this.canUse);
        dest.writeInt(this.point);
        dest.writeString(this.deductionPriceStr);
    }

    protected Point(Parcel in) {
        this.usedPoint = in.readInt();
        this.balance = in.readInt();
        this.deductionPrice = in.readDouble();
        this.toPoint = in.readInt();
        this.canUse = in.readInt();
        this.point = in.readInt();
        this.deductionPriceStr = in.readString();
    }

    /**
     * Static factory that Android requires for Parcelable; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
