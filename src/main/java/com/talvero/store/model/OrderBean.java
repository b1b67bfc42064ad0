/*
 * Holds one order as a Serializable bean: identifiers, consignee address and contact fields, price
 * totals with text forms, discounts, points, logistics and state codes, and a list of
 * OrderDetailTrackBean shipment entries. Almost every method is a plain getter or setter, so
 * values come back exactly as stored, without validation. Many amounts exist both as a double and
 * as a String that no method links, so each must be set on its own. Apart from null-to-empty
 * defaults in getCardType and getFrontState, only the consignee display getters transform data,
 * turning '|' into spaces and, when the app language is ja-jp, appending a Japanese name.
 */
package com.talvero.store.model;

import android.text.TextUtils;

import com.talvero.store.base.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 *
 */
public class OrderBean implements Serializable {

	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 7913935248549621291L;
	private String pamentToken;
	/**
	 * Numeric order id, kept apart from the String ordersCid below; no method here checks that the
	 * two belong to the same order.
	 */
	private int ordersId;
	
	private String ordersCid;
	
	/**
	 * ordersPay is an int and ordersPayDetails a free String; they are stored and returned
	 * independently, and the details text is never parsed here.
	 */
	private int ordersPay;
	
	private String ordersPayDetails;
    /**
     *  购卡类型
     */
	private String cardType;
	
	/**
	 * 添加时间
	 */
	private long addTime;
	
	/**
	 * Text form of amount, set separately: setAmount does not update it and setAmountStr does not
	 * update amount, so callers that change one must change both.
	 */
	private String amountStr;
	/**
	 *金额
	 */
	private double amount;
	/**
	 * 收件人地址
	 */
	private String consigneeAddr;
	
	/**
	 * 收件人名
	 */
	private String consigneeName;
	/**
	 * Optional name read by getConsigneeNameWetherJp; like consigneeName it may contain '|'
	 * separators, which the display getters replace with spaces while the plain getter keeps them.
	 */
	private String consigneeNameJa;
	
	/**
	 * 城市
	 */
	private String consigneeCity;
	/**
	 * 邮箱
	 */
	private String consigneeEmail;
	
	/**
	 * 国家code码
	 */
	private String countryCode;
	
	/**
	 * 国家名
	 */
	private String countryName;
	
	/**
	 * Stored as received; no method in this class uses it to format the *Str amount fields, so
	 * those strings must already be formatted by whoever sets them.
	 */
	private String currencyCode;
	/**
	 * 手机号
	 */
	private String consigneePhone;
	/**
	 *  市区
	 */
	private String consigneeUrbanAreas;
	/**
	 * 邮编
	 */
	private String consigneePostalcode;
	/**
	 * 折扣码的面额
	 */
	private String discount_Amount;
	
	/**
	 * A String, while isShowEstimateShipTime further down is a separate int; nothing here checks
	 * one against the other.
	 */
	private  String estimateShipTime;
	
	/**
	 * These Str fields mirror the double fields insurancePrice, orderPriceCouponTotal,
	 * orderPricePay, orderPricePointTotal, orderPriceSaveTotal, orderPriceTotal, tariffPrice and
	 * logisticsCosts, but each pair is set through its own setter, so updating only one side
	 * leaves the order holding two different values.
	 */
	private String insurancePriceStr;
	private String orderPriceCouponTotalStr;
	private String orderPricePayStr; 
	private String orderPricePointTotalStr;
	private String orderPriceSaveTotalStr;
	private String orderPriceTotalStr;

	private String tariffPriceStr;
	private String logisticsCostsStr;
	   /**
	      * 当前物流已配送时间
	      */
	private int expressTime;
	/**
	 * 订单搜索栏目
	 */
	private String ordersEstate;
	/**
	 * 物流平台id
	 */
	private int websiteId;
	
	private int memberId;
	
	private double logisticsCosts;
	
	private String logisticsName;
	
	private String remarks;
	
	private String frontState;
	
	/**
	 * 最小配送时间
	 */
	private int minExpressTime;
	
	/**
	 * 国际段物流并且共享物流
	 */
	private int viewStock;
	/**
	 * 共享物流快递费用	
	 */
	private int minViewStock;
	private int isShowEstimateShipTime;
	private double insurancePrice;
	/**
	 * Order-level time kept apart from the per-shipment shippingTime in each OrderDetailTrackBean;
	 * no method derives one from the other.
	 */
	private long shippingTime;
	
	private int productState;
	private int rmaStatus;
	/**
	 * Stored per order, but getConsigneeNameWetherJp ignores it and reads the app-wide language
	 * instead, so changing this field does not change the displayed name.
	 */
	private String lang;
	/**
	 * 物流折扣
	 */
	private double dicountOfDropship;
	/**
	 * Text counterpart of dicountOfDropship; like the VIP pair below it is set on its own and
	 * never recomputed from the double.
	 */
	private String dicountOfDropshipStr;
	
	/**
	 * 黄金VIP折扣
	 */
	private double dicountOfVIP;
	private String dicountOfVIPStr;
	
	private double limitAmount;
	
	/**
	 * 订单的状态、
	 */
	private int stateId;
	
	/**
	 * String companion of stateId; the two are independent fields and nothing keeps them
	 * consistent.
	 */
	private String stateFlag;
	
	/**
	 * 共计
	 */
	private double orderPriceTotal;
	
	/**
	 * 使用双币金额
	 */
	private double orderPricePay;
	/**
	 * 产品数量
	 */
	private int productNum;
	
	private String payRemark;
	
	/**
	 * 使用的优惠价格
	 */
	private double orderPriceCouponTotal;
	
	/**
	 * 当前订单已配送时间
	 */
	private long orderArriveTime;
	
	/**
	 * Starts as "" rather than null, so getEventDate returns an empty string until setEventDate is
	 * called; setEventDate(null) still replaces it with null.
	 */
	private String eventDate="";
	
	private int toPoint; //双倍积分
	private int usedPoint; //积分
	
	private double orderPricePointTotal;
	
	private  String logistics;
	
	private double tariffPrice;
	
	/**
	 * paymentType is an int and payClass a String; both are returned as stored and neither is
	 * derived from the other.
	 */
	private int paymentType;
	
	private String payClass;
	
	private int rmaProductNum;
	
	private int ordersBillingStateId;
	
	private double orderPriceSaveTotal;
	
	public long getAddTime() {
		return addTime;
	}

	public double getAmount() {
		return amount;
	}

	public String getAmountStr() {
		return amountStr;
	}

	/**
	 * Returns "" for a null field so callers can display or compare it without a null check; as a
	 * result an unset card type and an explicit "" look the same.
	 */
	public String getCardType() {
		return cardType == null ? "" : cardType;
	}

	public String getConsigneeAddr() {
		return consigneeAddr;
	}

	/**
	 * Display form of the address: every '|' becomes a space, so "1 Main St|Room 5" gives "1 Main
	 * St Room 5"; TextUtils.isEmpty treats null and "" alike, so both give "".
	 */
	public String getConsigneeAddrStr() {
		if(!TextUtils.isEmpty(getConsigneeAddr())){
			return getConsigneeAddr().replace("|"," ");
		}
		return "";
	}

	public String getConsigneeCity() {
		return consigneeCity;
	}

	public String getConsigneeEmail() {
		return consigneeEmail;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getConsigneeNameJa() {
		return consigneeNameJa;
	}

	/**
	 * Same conversion for the name: "A|B" gives "A B", and a null or empty name gives "", which
	 * getConsigneeNameWetherJp relies on to build its result.
	 */
	public String getConsigneeNameStr() {
		if(!TextUtils.isEmpty(getConsigneeName())){
			return getConsigneeName().replace("|"," ");
		}
		return "";
	}

	/**
	 * 处理日文收件人名，如果有日文名的话，后面增加日文名
	 */
	public String getConsigneeNameWetherJp() {
		// The Japanese name is added only if it is non-empty and the app language, read through
		// MyApplication.getInstance().getLanguage2().getLang(), equals "ja-jp" ignoring case, so
		// "JA-JP" also matches while the order's own lang field plays no part.
		if(!TextUtils.isEmpty(getConsigneeNameJa())
				&& MyApplication.getInstance().getLanguage2().getLang()
				.equalsIgnoreCase("ja-jp")){
			// A value made only of '|' characters passes the isEmpty check but is empty once they
			// are removed, so for example "||" falls back to the plain name instead of producing
			// an empty pair of brackets.
			if(getConsigneeNameJa().replace("|","").length() > 0){
				String ja_name = getConsigneeNameJa().replace("|"," ");
                // Example: consigneeName "A|B" and consigneeNameJa "C|D" give "A B (C D)"; with a
                // null consigneeName the result is " (C D)", since getConsigneeNameStr returns "".
                return getConsigneeNameStr() + " ("+ ja_name+")";
			}else {
              	return getConsigneeNameStr();
			}
		}else {
			// Any other language, or no Japanese name, gives the same output as
			// getConsigneeNameStr.
			return getConsigneeNameStr();
		}

	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public String getConsigneePostalcode() {
		return consigneePostalcode;
	}

	public String getConsigneeUrbanAreas() {
		return consigneeUrbanAreas;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public double getDicountOfDropship() {
		return dicountOfDropship;
	}

	public String getDicountOfDropshipStr() {
		return dicountOfDropshipStr;
	}

	public double getDicountOfVIP() {
		return dicountOfVIP;
	}

	public String getDicountOfVIPStr() {
		return dicountOfVIPStr;
	}

	public String getDiscount_Amount() {
		return discount_Amount;
	}

	public String getEstimateShipTime() {
		return estimateShipTime;
	}

	public String getEventDate() {
		return eventDate;
	}

	public int getExpressTime() {
		return expressTime;
	}

	/**
	 * Null becomes "" as in getCardType, so a stored "" and an unset state cannot be told apart
	 * here.
	 */
	public String getFrontState() {
		return frontState == null ? "" : frontState;
	}

	public double getInsurancePrice() {
		return insurancePrice;
	}

	public String getInsurancePriceStr() {
		return insurancePriceStr;
	}

	/**
	 * Returns the raw int, not a boolean; callers must compare it to the expected code themselves.
	 */
	public int getIsShowEstimateShipTime() {
		return isShowEstimateShipTime;
	}

	public String getLang() {
		return lang;
	}

	public double getLimitAmount() {
		return limitAmount;
	}

	public String getLogistics() {
		return logistics;
	}

	public double getLogisticsCosts() {
		return logisticsCosts;
	}

	public String getLogisticsCostsStr() {
		return logisticsCostsStr;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	public int getMemberId() {
		return memberId;
	}

	public int getMinExpressTime() {
		return minExpressTime;
	}

	public int getMinViewStock() {
		return minViewStock;
	}

	public long getOrderArriveTime() {
		return orderArriveTime;
	}

	public double getOrderPriceCouponTotal() {
		return orderPriceCouponTotal;
	}

	public String getOrderPriceCouponTotalStr() {
		return orderPriceCouponTotalStr;
	}

	public double getOrderPricePay() {
		return orderPricePay;
	}

	public String getOrderPricePayStr() {
		return orderPricePayStr;
	}

	public double getOrderPricePointTotal() {
		return orderPricePointTotal;
	}

	public String getOrderPricePointTotalStr() {
		return orderPricePointTotalStr;
	}

	public double getOrderPriceSaveTotal() {
		return orderPriceSaveTotal;
	}

	public String getOrderPriceSaveTotalStr() {
		return orderPriceSaveTotalStr;
	}

	public double getOrderPriceTotal() {
		return orderPriceTotal;
	}

	public String getOrderPriceTotalStr() {
		return orderPriceTotalStr;
	}

	public int getOrdersBillingStateId() {
		return ordersBillingStateId;
	}

	public String getOrdersCid() {
		return ordersCid;
	}

	public String getOrdersEstate() {
		return ordersEstate;
	}

	public int getOrdersId() {
		return ordersId;
	}

	public int getOrdersPay() {
		return ordersPay;
	}

	public String getOrdersPayDetails() {
		return ordersPayDetails;
	}

	public String getPamentToken() {
		return pamentToken;
	}

	public String getPayClass() {
		return payClass;
	}

	public String getPayRemark() {
		return payRemark;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public int getProductNum() {
		return productNum;
	}

	public int getProductState() {
		return productState;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getRmaProductNum() {
		return rmaProductNum;
	}

	public int getRmaStatus() {
		return rmaStatus;
	}

	public long getShippingTime() {
		return shippingTime;
	}

	public String getStateFlag() {
		return stateFlag;
	}

	public int getStateId() {
		return stateId;
	}

	public double getTariffPrice() {
		return tariffPrice;
	}

	public String getTariffPriceStr() {
		return tariffPriceStr;
	}

	public int getToPoint() {
		return toPoint;
	}

	/**
	 * Returns the list itself, not a copy, so a caller's additions or removals change this order;
	 * it starts as an empty list, and setTrackingInfos(null) makes it null.
	 */
	public List<OrderDetailTrackBean> getTrackingInfos() {
		return this.trackingInfos;
	}

	public int getUsedPoint() {
		return usedPoint;
	}

	public int getViewStock() {
		return viewStock;
	}

	public int getWebsiteId() {
		return websiteId;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAmountStr(String amountStr) {
		this.amountStr = amountStr;
	}

	/**
	 * Accepts null; getCardType hides it by returning "".
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setConsigneeAddr(String consigneeAddr) {
		this.consigneeAddr = consigneeAddr;
	}

	public void setConsigneeCity(String consigneeCity) {
		this.consigneeCity = consigneeCity;
	}

	public void setConsigneeEmail(String consigneeEmail) {
		this.consigneeEmail = consigneeEmail;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public void setConsigneeNameJa(String consigneeNameJa) {
		this.consigneeNameJa = consigneeNameJa;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public void setConsigneePostalcode(String consigneePostalcode) {
		this.consigneePostalcode = consigneePostalcode;
	}

	public void setConsigneeUrbanAreas(String consigneeUrbanAreas) {
		this.consigneeUrbanAreas = consigneeUrbanAreas;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setDicountOfDropship(double dicountOfDropship) {
		this.dicountOfDropship = dicountOfDropship;
	}

	public void setDicountOfDropshipStr(String dicountOfDropshipStr) {
		this.dicountOfDropshipStr = dicountOfDropshipStr;
	}

	public void setDicountOfVIP(double dicountOfVIP) {
		this.dicountOfVIP = dicountOfVIP;
	}

	public void setDicountOfVIPStr(String dicountOfVIPStr) {
		this.dicountOfVIPStr = dicountOfVIPStr;
	}

	public void setDiscount_Amount(String discount_Amount) {
		this.discount_Amount = discount_Amount;
	}

	public void setEstimateShipTime(String estimateShipTime) {
		this.estimateShipTime = estimateShipTime;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public void setExpressTime(int expressTime) {
		this.expressTime = expressTime;
	}

	/**
	 * Accepts null; getFrontState hides it by returning "".
	 */
	public void setFrontState(String frontState) {
		this.frontState = frontState;
	}

	public void setInsurancePrice(double insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public void setInsurancePriceStr(String insurancePriceStr) {
		this.insurancePriceStr = insurancePriceStr;
	}

	public void setIsShowEstimateShipTime(int isShowEstimateShipTime) {
		this.isShowEstimateShipTime = isShowEstimateShipTime;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public void setLogisticsCosts(double logisticsCosts) {
		this.logisticsCosts = logisticsCosts;
	}

	public void setLogisticsCostsStr(String logisticsCostsStr) {
		this.logisticsCostsStr = logisticsCostsStr;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setMinExpressTime(int minExpressTime) {
		this.minExpressTime = minExpressTime;
	}

	public void setMinViewStock(int minViewStock) {
		this.minViewStock = minViewStock;
	}

	public void setOrderArriveTime(long orderArriveTime) {
		this.orderArriveTime = orderArriveTime;
	}

	public void setOrderPriceCouponTotal(double orderPriceCouponTotal) {
		this.orderPriceCouponTotal = orderPriceCouponTotal;
	}

	public void setOrderPriceCouponTotalStr(String orderPriceCouponTotalStr) {
		this.orderPriceCouponTotalStr = orderPriceCouponTotalStr;
	}

	public void setOrderPricePay(double orderPricePay) {
		this.orderPricePay = orderPricePay;
	}

	public void setOrderPricePayStr(String orderPricePayStr) {
		this.orderPricePayStr = orderPricePayStr;
	}

	public void setOrderPricePointTotal(double orderPricePointTotal) {
		this.orderPricePointTotal = orderPricePointTotal;
	}

	public void setOrderPricePointTotalStr(String orderPricePointTotalStr) {
		this.orderPricePointTotalStr = orderPricePointTotalStr;
	}

	public void setOrderPriceSaveTotal(double orderPriceSaveTotal) {
		this.orderPriceSaveTotal = orderPriceSaveTotal;
	}

	public void setOrderPriceSaveTotalStr(String orderPriceSaveTotalStr) {
		this.orderPriceSaveTotalStr = orderPriceSaveTotalStr;
	}

	public void setOrderPriceTotal(double orderPriceTotal) {
		this.orderPriceTotal = orderPriceTotal;
	}

	public void setOrderPriceTotalStr(String orderPriceTotalStr) {
		this.orderPriceTotalStr = orderPriceTotalStr;
	}

	public void setOrdersBillingStateId(int ordersBillingStateId) {
		this.ordersBillingStateId = ordersBillingStateId;
	}

	public void setOrdersCid(String ordersCid) {
		this.ordersCid = ordersCid;
	}

	public void setOrdersEstate(String ordersEstate) {
		this.ordersEstate = ordersEstate;
	}

	public void setOrdersId(int ordersId) {
		this.ordersId = ordersId;
	}

	public void setOrdersPay(int ordersPay) {
		this.ordersPay = ordersPay;
	}

	public void setOrdersPayDetails(String ordersPayDetails) {
		this.ordersPayDetails = ordersPayDetails;
	}

	public void setPamentToken(String pamentToken) {
		this.pamentToken = pamentToken;
	}

	public void setPayClass(String payClass) {
		this.payClass = payClass;
	}

	public void setPayRemark(String payRemark) {
		this.payRemark = payRemark;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public void setProductState(int productState) {
		this.productState = productState;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRmaProductNum(int rmaProductNum) {
		this.rmaProductNum = rmaProductNum;
	}

	public void setRmaStatus(int rmaStatus) {
		this.rmaStatus = rmaStatus;
	}

	public void setShippingTime(long shippingTime) {
		this.shippingTime = shippingTime;
	}

	public void setStateFlag(String stateFlag) {
		this.stateFlag = stateFlag;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public void setTariffPrice(double tariffPrice) {
		this.tariffPrice = tariffPrice;
	}

	public void setTariffPriceStr(String tariffPriceStr) {
		this.tariffPriceStr = tariffPriceStr;
	}

	public void setToPoint(int toPoint) {
		this.toPoint = toPoint;
	}

	/**
	 * Replaces the reference outright: passing null drops the empty list created with the object,
	 * after which getTrackingInfos returns null.
	 */
	public void setTrackingInfos(
			List<OrderDetailTrackBean> trackingInfos) {
		this.trackingInfos = trackingInfos;
	}

	public void setUsedPoint(int usedPoint) {
		this.usedPoint = usedPoint;
	}

	public void setViewStock(int viewStock) {
		this.viewStock = viewStock;
	}

	public void setWebsiteId(int websiteId) {
		this.websiteId = websiteId;
	}

	/**
	 * 物流运单号
	 * 如果trackingNumber为空，也就是thirdPartyCode这个快递国家，需要提交transitNumber这个运单号(这个运单号是国内运单号)
	 */
	private List<OrderDetailTrackBean> trackingInfos = new ArrayList<OrderDetailTrackBean>() ;
}
