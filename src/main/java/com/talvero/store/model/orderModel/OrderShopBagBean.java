/*
 * Holds one checkout summary that Android components can pass to each other as a Parcelable. It
 * carries money amounts as doubles, each with a separate string field, along with int flags, lists
 * of products, transport options and coupons, and one Point. A bean is filled through setters, or
 * left with the no-arg constructor's defaults. writeToParcel and the Parcel constructor then copy
 * each field in one fixed sequence, handing list elements to the CREATORs of ShopBagProduct,
 * OrderTransPortBean and PlaceOrderCouponBean. The coupon and transport getters return an empty
 * list when the field is null, which can happen after a round trip or a null setter call.
 */
package com.talvero.store.model.orderModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvero.store.model.shopbagModel.Point;
import com.talvero.store.model.shopbagModel.ShopBagProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Each numeric amount and its string companion are independent fields, and nothing in this class
 * derives one from the other. Whoever sets an amount must also set its string, or the two will
 * disagree when read or parcelled.
 */
public class OrderShopBagBean implements Parcelable{
    /**
     * 会员价
     */
    private double               cartPriceMemberTotal;

    private String               freightPriceStr;

    private int                  isParcels;

    /**
     * 优惠券节省原始金额
     */
    private double               cartPriceCouponTotal;


    /**
     * 总价格式化
     */
    private String               cartPricePayStr;

    private String               cartPriceTotalStr;

    private String               insurancePriceStr;

    private String               cartPriceDropshipTotalStr;

    private String               cartPriceSaveTotalStr;


    private String               cartPriceCouponTotalStr;
    /**
     * 超大件
     */
    private int                  isOversize;

    private String               cartPriceMemberTotalStr;

    private int                  isForbidden;

    /**
     * 保险金额原始金额
     */
    private double               insurancePrice;


    private double               cartPriceSaveTotal;
    /**
     * 到手价原始金额
     */
    private double               cartPriceDropshipTotal;
    /**
     * 限额
     */
    private int                  isLimit;

    private int                  isWedding;

    private int                  isShoes;

    /**
     * 运费保险
     */
    private int                  isIncurance;
    /**
     * 关税
     */
    private int                  isTariff;

    private int                  paymentType;

    /**
     * 总价格原始金额
     */
    private double               cartPricePay;

    /**
     * 运费原始金额
     */
    private double               freightPrice;

    private double               cartPriceTotal;
    /**
     *   关税
     */
    private double               tariffPrice;

    private String               tariffPriceStr;

    /**
     * 不自动使用的优惠券金额原始
     */
    private double               cartPriceNotAutoCouponTotal;

    /**
     * 不自动使用的优惠券金额格式化
     */
    private String               cartPriceNotAutoCouponTotalStr;


    /**
     * Unlike the lists, this starts as null. It is parcelled with writeValue, so a null point
     * survives a round trip.
     */
    private Point point;

    /**
     * 商品列表
     */
    private List<ShopBagProduct> products               = new ArrayList<ShopBagProduct>();
    /**
     * 运输方式
     */
    private List<OrderTransPortBean> transports             = new ArrayList<OrderTransPortBean>();
    /**
     * Starts as an empty list so that a freshly built bean has no null lists before it is written.
     * The Parcel constructor replaces it with whatever was read, which may be null.
     */
    private List<PlaceOrderCouponBean> usedCoupons          = new ArrayList<PlaceOrderCouponBean>();
    /**
     * 会员福利
     */        private List<PlaceOrderCouponBean> memberCoupons        = new ArrayList<PlaceOrderCouponBean>();
    /**
     * 最小有货时间
     */
    private int                  minStockingTime        = 0;
    /**
     * 最大有货时间
     */
    private int                  maxStockingTime        = 0;
    /**
     * Defaults to 1, while the other int flags here default to 0. A bean built with the no-arg
     * constructor and never given setFastDelivery carries 1 through the parcel.
     */
    private int                  fastDelivery           = 1;

    private int                  taxFlag                = 0;
    private int                  taxRequireFlag         = 0;


    private double               cartPricePointTotal;
    private String               cartPricePointTotalStr;
    //限额提示
    private double limitAmount;
    private int eventDateFlag=0;

    private int logisticsFlag;

    public int getLogisticsFlag() {
        return logisticsFlag;
    }

    public void setLogisticsFlag(int logisticsFlag) {
        this.logisticsFlag = logisticsFlag;
    }

    public int getEventDateFlag() {
        return eventDateFlag;
    }

    public void setEventDateFlag(int eventDateFlag) {
        this.eventDateFlag = eventDateFlag;
    }

    /**
     * Leaves each field at its initializer: amounts 0.0, strings and point null, the four lists
     * empty, fastDelivery 1 and the other ints 0.
     */
    public OrderShopBagBean(){

    }



    public double getCartPriceCouponTotal() {
        return cartPriceCouponTotal;
    }

    public String getCartPriceCouponTotalStr() {
        return cartPriceCouponTotalStr;
    }

    public double getCartPriceDropshipTotal() {
        return cartPriceDropshipTotal;
    }

    public String getCartPriceDropshipTotalStr() {
        return cartPriceDropshipTotalStr;
    }

    public double getCartPriceMemberTotal() {
        return cartPriceMemberTotal;
    }

    public String getCartPriceMemberTotalStr() {
        return cartPriceMemberTotalStr;
    }

    public double getCartPriceNotAutoCouponTotal() {
        return cartPriceNotAutoCouponTotal;
    }

    public String getCartPriceNotAutoCouponTotalStr() {
        return cartPriceNotAutoCouponTotalStr;
    }

    public double getCartPricePay() {
        return cartPricePay;
    }

    public String getCartPricePayStr() {
        return cartPricePayStr;
    }

    public double getCartPriceSaveTotal() {
        return cartPriceSaveTotal;
    }

    public String getCartPriceSaveTotalStr() {
        return cartPriceSaveTotalStr;
    }

    public double getCartPriceTotal() {
        return cartPriceTotal;
    }

    public String getCartPriceTotalStr() {
        return cartPriceTotalStr;
    }

    public int getFastDelivery() {
        return fastDelivery;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public String getFreightPriceStr() {
        return freightPriceStr;
    }

    public double getInsurancePrice() {
        return insurancePrice;
    }

    public String getInsurancePriceStr() {
        return insurancePriceStr;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public int getIsIncurance() {
        return isIncurance;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public int getIsOversize() {
        return isOversize;
    }

    public int getIsParcels() {
        return isParcels;
    }

    public int getIsShoes() {
        return isShoes;
    }

    public int getIsTariff() {
        return isTariff;
    }

    public int getIsWedding() {
        return isWedding;
    }

    public int getMaxStockingTime() {
        return maxStockingTime;
    }

    /**
     * Returns a new empty list when the field is null, so callers can iterate without a check.
     * Items added to that substitute list are not stored on the bean, so attach a list with
     * setMemberCoupons instead.
     */
    public List<PlaceOrderCouponBean> getMemberCoupons() {
       return memberCoupons==null?new ArrayList<>():memberCoupons;
    }

    public int getMinStockingTime() {
        return minStockingTime;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * Unlike the coupon and transport getters, this returns the field as it is. It can be null
     * after setProducts(null), or after unparceling a bean whose products were written as null.
     */
    public List<ShopBagProduct> getProducts() {
        return products;
    }

    public double getTariffPrice() {
        return tariffPrice;
    }

    public String getTariffPriceStr() {
        return tariffPriceStr;
    }

    /**
     * Same null rule as getMemberCoupons: a null field yields a fresh empty list that is not kept
     * on the bean.
     */
    public List<OrderTransPortBean> getTransports() {
        return transports==null?new ArrayList<>():transports;
    }

    /**
     * Same null rule as getMemberCoupons: a null field yields a fresh empty list that is not kept
     * on the bean.
     */
    public List<PlaceOrderCouponBean> getUsedCoupons() {
        return usedCoupons==null?new ArrayList<>():usedCoupons;
    }

    public void setCartPriceCouponTotal(double cartPriceCouponTotal) {
        this.cartPriceCouponTotal = cartPriceCouponTotal;
    }

    public void setCartPriceCouponTotalStr(String cartPriceCouponTotalStr) {
        this.cartPriceCouponTotalStr = cartPriceCouponTotalStr;
    }

    public void setCartPriceDropshipTotal(double cartPriceDropshipTotal) {
        this.cartPriceDropshipTotal = cartPriceDropshipTotal;
    }

    public void setCartPriceDropshipTotalStr(String cartPriceDropshipTotalStr) {
        this.cartPriceDropshipTotalStr = cartPriceDropshipTotalStr;
    }

    public void setCartPriceMemberTotal(double cartPriceMemberTotal) {
        this.cartPriceMemberTotal = cartPriceMemberTotal;
    }

    public void setCartPriceMemberTotalStr(String cartPriceMemberTotalStr) {
        this.cartPriceMemberTotalStr = cartPriceMemberTotalStr;
    }

    public void setCartPriceNotAutoCouponTotal(double cartPriceNotAutoCouponTotal) {
        this.cartPriceNotAutoCouponTotal = cartPriceNotAutoCouponTotal;
    }

    public void setCartPriceNotAutoCouponTotalStr(String cartPriceNotAutoCouponTotalStr) {
        this.cartPriceNotAutoCouponTotalStr = cartPriceNotAutoCouponTotalStr;
    }

    public void setCartPricePay(double cartPricePay) {
        this.cartPricePay = cartPricePay;
    }

    public void setCartPricePayStr(String cartPricePayStr) {
        this.cartPricePayStr = cartPricePayStr;
    }

    public void setCartPriceSaveTotal(double cartPriceSaveTotal) {
        this.cartPriceSaveTotal = cartPriceSaveTotal;
    }

    public void setCartPriceSaveTotalStr(String cartPriceSaveTotalStr) {
        this.cartPriceSaveTotalStr = cartPriceSaveTotalStr;
    }

    public void setCartPriceTotal(double cartPriceTotal) {
        this.cartPriceTotal = cartPriceTotal;
    }

    public void setCartPriceTotalStr(String cartPriceTotalStr) {
        this.cartPriceTotalStr = cartPriceTotalStr;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public void setFreightPriceStr(String freightPriceStr) {
        this.freightPriceStr = freightPriceStr;
    }

    public void setInsurancePrice(double insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public void setInsurancePriceStr(String insurancePriceStr) {
        this.insurancePriceStr = insurancePriceStr;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setIsIncurance(int isIncurance) {
        this.isIncurance = isIncurance;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public void setIsOversize(int isOversize) {
        this.isOversize = isOversize;
    }

    public void setIsParcels(int isParcels) {
        this.isParcels = isParcels;
    }

    public void setIsShoes(int isShoes) {
        this.isShoes = isShoes;
    }

    public void setIsTariff(int isTariff) {
        this.isTariff = isTariff;
    }

    public void setIsWedding(int isWedding) {
        this.isWedding = isWedding;
    }

    public void setMaxStockingTime(int maxStockingTime) {
        this.maxStockingTime = maxStockingTime;
    }

    /**
     * Stores the reference as given, null included. The getter hides a null, but writeToParcel
     * still writes it as a null list.
     */
    public void setMemberCoupons(List<PlaceOrderCouponBean> memberCoupons) {
        this.memberCoupons = memberCoupons;
    }

    public void setMinStockingTime(int minStockingTime) {
        this.minStockingTime = minStockingTime;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setProducts(List<ShopBagProduct> products) {
        this.products = products;
    }

    public void setTariffPrice(double tariffPrice) {
        this.tariffPrice = tariffPrice;
    }

    public void setTariffPriceStr(String tariffPriceStr) {
        this.tariffPriceStr = tariffPriceStr;
    }

    public void setTransports(List<OrderTransPortBean> transports) {
        this.transports = transports;
    }

    public void setUsedCoupons(List<PlaceOrderCouponBean> usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public int getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(int taxFlag) {
        this.taxFlag = taxFlag;
    }

    public int getTaxRequireFlag() {
        return taxRequireFlag;
    }

    public void setTaxRequireFlag(int taxRequireFlag) {
        this.taxRequireFlag = taxRequireFlag;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }



    /**
     * Returns 0, declaring no special contents such as file descriptors for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    /**
     * This write sequence is the wire format, because the Parcel constructor reads values back by
     * position alone. Any write that is added, removed or reordered must be mirrored at the same
     * spot there, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.cartPriceMemberTotal);
        dest.writeString(this.freightPriceStr);
        dest.writeInt(this.isParcels);
        dest.writeDouble(this.cartPriceCouponTotal);
        dest.writeString(this.cartPricePayStr);
        dest.writeString(this.cartPriceTotalStr);
        dest.writeString(this.insurancePriceStr);
        dest.writeString(this.cartPriceDropshipTotalStr);
        dest.writeString(this.cartPriceSaveTotalStr);
        dest.writeString(this.cartPriceCouponTotalStr);
        dest.writeInt(this.isOversize);
        dest.writeString(this.cartPriceMemberTotalStr);
        dest.writeInt(this.isForbidden);
        dest.writeDouble(this.insurancePrice);
        dest.writeDouble(this.cartPriceSaveTotal);
        dest.writeDouble(this.cartPriceDropshipTotal);
        dest.writeInt(this.isLimit);
        dest.writeInt(this.isWedding);
        dest.writeInt(this.isShoes);
        dest.writeInt(this.isIncurance);
        dest.writeInt(this.isTariff);
        dest.writeInt(this.paymentType);
        dest.writeDouble(this.cartPricePay);
        dest.writeDouble(this.freightPrice);
        dest.writeDouble(this.cartPriceTotal);
        dest.writeDouble(this.tariffPrice);
        dest.writeString(this.tariffPriceStr);
        dest.writeDouble(this.cartPriceNotAutoCouponTotal);
        dest.writeString(this.cartPriceNotAutoCouponTotalStr);
        // writeTypedList records a null list as a length of -1. Otherwise it writes the count and
        // then each element through that element's own writeToParcel.
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.transports);
        dest.writeTypedList(this.usedCoupons);
        dest.writeTypedList(this.memberCoupons);
        dest.writeInt(this.minStockingTime);
        dest.writeInt(this.maxStockingTime);
        dest.writeInt(this.fastDelivery);
        dest.writeInt(this.taxFlag);
        dest.writeInt(this.taxRequireFlag);
        dest.writeDouble(this.cartPricePointTotal);
        dest.writeString(this.cartPricePointTotalStr);
        dest.writeDouble(this.limitAmount);
        dest.writeInt(this.eventDateFlag);
        dest.writeInt(this.logisticsFlag);
        // writeValue puts a type tag before the value, which lets readValue at the end of the
        // Parcel constructor rebuild either the Point or a null.
        dest.writeValue(this.point);
    }

    /**
     * Reads must match writeToParcel in order and in type. For example, reading
     * cartPriceMemberTotal with readInt instead of readDouble would consume 4 bytes instead of 8
     * and shift every field after it.
     */
    protected OrderShopBagBean(Parcel in) {
        this.cartPriceMemberTotal = in.readDouble();
        this.freightPriceStr = in.readString();
        this.isParcels = in.readInt();
        this.cartPriceCouponTotal = in.readDouble();
        this.cartPricePayStr = in.readString();
        this.cartPriceTotalStr = in.readString();
        this.insurancePriceStr = in.readString();
        this.cartPriceDropshipTotalStr = in.readString();
        this.cartPriceSaveTotalStr = in.readString();
        this.cartPriceCouponTotalStr = in.readString();
        this.isOversize = in.readInt();
        this.cartPriceMemberTotalStr = in.readString();
        this.isForbidden = in.readInt();
        this.insurancePrice = in.readDouble();
        this.cartPriceSaveTotal = in.readDouble();
        this.cartPriceDropshipTotal = in.readDouble();
        this.isLimit = in.readInt();
        this.isWedding = in.readInt();
        this.isShoes = in.readInt();
        this.isIncurance = in.readInt();
        this.isTariff = in.readInt();
        this.paymentType = in.readInt();
        this.cartPricePay = in.readDouble();
        this.freightPrice = in.readDouble();
        this.cartPriceTotal = in.readDouble();
        this.tariffPrice = in.readDouble();
        this.tariffPriceStr = in.readString();
        this.cartPriceNotAutoCouponTotal = in.readDouble();
        this.cartPriceNotAutoCouponTotalStr = in.readString();
        // Field initializers run before this body, and these assignments overwrite them. When the
        // writer recorded a null list, createTypedArrayList returns null, so these four lists may
        // end up null.
        this.products = in.createTypedArrayList(ShopBagProduct.CREATOR);
        this.transports = in.createTypedArrayList(OrderTransPortBean.CREATOR);
        this.usedCoupons = in.createTypedArrayList(PlaceOrderCouponBean.CREATOR);
        this.memberCoupons = in.createTypedArrayList(PlaceOrderCouponBean.CREATOR);
        this.minStockingTime = in.readInt();
        this.maxStockingTime = in.readInt();
        this.fastDelivery = in.readInt();
        this.taxFlag = in.readInt();
        this.taxRequireFlag = in.readInt();
        this.cartPricePointTotal = in.readDouble();
        this.cartPricePointTotalStr = in.readString();
        this.limitAmount = in.readDouble();
        this.eventDateFlag = in.readInt();
        this.logisticsFlag = in.readInt();
        // Point's class loader is passed so readValue can find the Point class while
        // unmarshalling. The cast succeeds when the written value was a Point or null.
        this.point = (Point) in.readValue(Point.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparceling. createFromParcel delegates to
     * the Parcel constructor so that the read logic lives in one place.
     */
    public static final Creator<OrderShopBagBean> CREATOR = new Creator<OrderShopBagBean>() {
        @Override
        public OrderShopBagBean createFromParcel(Parcel source) {
            return new OrderShopBagBean(source);
        }

        @Override
        public OrderShopBagBean[] newArray(int size) {
            // Supplies a typed array of nulls for callers that unparcel arrays of this type.
            return new OrderShopBagBean[size];
        }
    };
}
