/*
 * Carries one coupon offered when placing an order, with its text fields, numeric status and range
 * values, a selection flag and an optional nested CouponDetail that holds a price range and
 * discount values. getName falls back to the discount description when the name is empty, so
 * callers still get a label. Both classes implement Parcelable by hand. writeToParcel writes the
 * fields in a fixed order, and the protected Parcel constructor, reached through the static
 * CREATOR, reads them back in that same order. The coupon nests its detail with writeParcelable,
 * so the detail's own write and read order must also stay matched.
 */
package com.talvero.store.model.orderModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 优惠券
 */
public class PlaceOrderCouponBean implements Parcelable {
    private int id;
    private String name;
    private String discountDesc;
    private String libkey;
    private int status;
    private int rangeDay;
    private long rangeTime;
    private int disWay2use; // 优惠券目前能使用的折扣方式
    private CouponDetail detail;

    /**
     * No constructor argument sets this. It travels through the parcel as the last value, a byte
     * of 1 or 0.
     */
    private boolean isSelect;// 标记是否选中

    public PlaceOrderCouponBean(){

    }
    public CouponDetail getDetail() {
        return detail;
    }

    public int getDisWay2use() {
        return disWay2use;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getId() {
        return id;
    }

    public String getLibkey() {
        return libkey;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns discountDesc instead.
     * For example, name "" with discountDesc "5 off" gives "5 off". If both are null, the result
     * is null.
     */
    public String getName() {
        // name 可能为空的处理
        if(TextUtils.isEmpty(name)) {
            return discountDesc;
        }else {
            return name;
        }
    }

    public int getRangeDay() {
        return rangeDay;
    }

    public long getRangeTime() {
        return rangeTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDetail(CouponDetail detail) {
        this.detail = detail;
    }

    public void setDisWay2use(int disWay2use) {
        this.disWay2use = disWay2use;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRangeDay(int rangeDay) {
        this.rangeDay = rangeDay;
    }

    public void setRangeTime(long rangeTime) {
        this.rangeTime = rangeTime;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor, the only content flag
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten values in the order id, name, discountDesc, libkey, status, rangeDay,
        // rangeTime, disWay2use, detail, isSelect. The Parcel constructor reads by position, so
        // any change here must be made there at the same point, or every later field is read from
        // the wrong place.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.discountDesc);
        dest.writeString(this.libkey);
        dest.writeInt(this.status);
        dest.writeInt(this.rangeDay);
        dest.writeLong(this.rangeTime);
        dest.writeInt(this.disWay2use);
        // writeParcelable records the class name before the fields and accepts a null detail,
        // which readParcelable later returns as null.
        dest.writeParcelable(this.detail, flags);
        // The flag goes out as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected PlaceOrderCouponBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.discountDesc = in.readString();
        this.libkey = in.readString();
        this.status = in.readInt();
        this.rangeDay = in.readInt();
        this.rangeTime = in.readLong();
        this.disWay2use = in.readInt();
        // The class loader is passed so the platform can resolve the CouponDetail class name
        // stored by writeParcelable.
        this.detail = in.readParcelable(CouponDetail.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild coupons from a Parcel. newArray only allocates an
     * array of the requested size, with null entries.
     */
    public static final Creator<PlaceOrderCouponBean> CREATOR = new Creator<PlaceOrderCouponBean>() {
        @Override
        public PlaceOrderCouponBean createFromParcel(Parcel source) {
            return new PlaceOrderCouponBean(source);
        }

        @Override
        public PlaceOrderCouponBean[] newArray(int size) {
            return new PlaceOrderCouponBean[size];
        }
    };

    /**
     * Holds a start and an end price, each as a double plus a display string, and two integer
     * discount values. The coupon nests it through writeParcelable, and it has its own CREATOR.
     */
    public static class CouponDetail implements Parcelable {
        private double priceStart;

        private String priceStartStr;
        private double priceEnd;
        private String priceEndStr;
        private int discountWay;
        private int discountData;
        private String discountDataStr;

        public CouponDetail(){

        }
        public int getDiscountData() {
            return discountData;
        }

        public String getDiscountDataStr() {
            return discountDataStr;
        }

        public int getDiscountWay() {
            return discountWay;
        }

        public double getPriceEnd() {
            return priceEnd;
        }

        public String getPriceEndStr() {
            return priceEndStr;
        }

        public double getPriceStart() {
            return priceStart;
        }

        public String getPriceStartStr() {
            return priceStartStr;
        }

        public void setDiscountData(int discountData) {
            this.discountData = discountData;
        }

        public void setDiscountDataStr(String discountDataStr) {
            this.discountDataStr = discountDataStr;
        }

        public void setDiscountWay(int discountWay) {
            this.discountWay = discountWay;
        }

        public void setPriceEnd(double priceEnd) {
            this.priceEnd = priceEnd;
        }

        public void setPriceEndStr(String priceEndStr) {
            this.priceEndStr = priceEndStr;
        }

        public void setPriceStart(double priceStart) {
            this.priceStart = priceStart;
        }

        public void setPriceStartStr(String priceStartStr) {
            this.priceStartStr = priceStartStr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven values in the order priceStart, priceStartStr, priceEnd, priceEndStr,
            // discountWay, discountData, discountDataStr, matching the reads in the Parcel
            // constructor one for one.
            dest.writeDouble(this.priceStart);
            dest.writeString(this.priceStartStr);
            dest.writeDouble(this.priceEnd);
            dest.writeString(this.priceEndStr);
            dest.writeInt(this.discountWay);
            dest.writeInt(this.discountData);
            dest.writeString(this.discountDataStr);
        }

        protected CouponDetail(Parcel in) {
            this.priceStart = in.readDouble();
            this.priceStartStr = in.readString();
            this.priceEnd = in.readDouble();
            this.priceEndStr = in.readString();
            this.discountWay = in.readInt();
            this.discountData = in.readInt();
            this.discountDataStr = in.readString();
        }

        public static final Creator<CouponDetail> CREATOR = new Creator<CouponDetail>() {
            @Override
            public CouponDetail createFromParcel(Parcel source) {
                return new CouponDetail(source);
            }

            @Override
            public CouponDetail[] newArray(int size) {
                return new CouponDetail[size];
            }
        };
    }

}
