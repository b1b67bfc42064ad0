/*
 * Holds a narrower set of order fields than OrderBean: the id and cid, consignee address and
 * contact data, amount, insurance and logistics costs, stock codes, a discount amount and delivery
 * times. Every method is a plain getter or setter with no default or transformation, so strings
 * come back exactly as set, null included, and numbers start at Java's 0 defaults.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 订单详情信息
 */
public class OrderInfoDetailBean  implements Serializable {

	/**
	 * Fixed version number for Java serialization; changing it breaks reading instances written
	 * under the old value.
	 */
	private static final long serialVersionUID = -5620014256206194030L;
	/**
	 * Numeric id kept apart from the String ordersCid; no method checks that both refer to the
	 * same order.
	 */
	private int ordersId;
	
	/**
	 * 收件人地址
	 */
	private String consigneeAddr;
	
	/**
	 * 收件人名
	 */
	private String consigneeName;
	/**
	 * 收件人城市
	 */
	private String consigneeCity;
	/**
	 * 收件人邮编
	 */
	private String consigneePostalcode;
	/**
	 * 收件人电话
	 */
	private String consigneePhone;
	
	private String ordersCid;
	/**
	 * 保险价格
	 */
	private double insurancePrice;

	/**
	 * 会员id
	 */
	private int memberId;
	
	private String payClass;
	
	
	/**
	 * 金额
	 */
	private double amount;
	
	/**
	 * 订单搜索栏目
	 */
	private String ordersEstate;
	
	private int viewStock;
	
	private int minViewStock;
	
	/**
	 * Only the double exists here, with no String counterpart as in OrderBean, so any text form
	 * must be produced by the caller.
	 */
	private double logisticsCosts;
	
	private String logisticsName;
	/**
	 *  折扣码的面额
	 */
	private String discount_Amount;
	/**
	 * 预计
	 */
	private int  expressTime;
	/**
	 * 最小预计递送时间
	 */
	private int  minExpressTime;

	/**
	 * No check keeps minExpressTime at or below expressTime; both are returned exactly as set,
	 * defaulting to 0.
	 */
	public int getMinExpressTime() {
		return minExpressTime;
	}

	public void setMinExpressTime(int minExpressTime) {
		this.minExpressTime = minExpressTime;
	}

	public int getOrdersId() {
		return ordersId;
	}

	/**
	 * Raw value: '|' separators are kept, unlike OrderBean's getConsigneeAddrStr, so display code
	 * must convert them itself.
	 */
	public String getConsigneeAddr() {
		return consigneeAddr;
	}

	/**
	 * Likewise unconverted; a '|' in the name stays in the returned string.
	 */
	public String getConsigneeName() {
		return consigneeName;
	}

	public String getConsigneeCity() {
		return consigneeCity;
	}

	public String getConsigneePostalcode() {
		return consigneePostalcode;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public String getOrdersCid() {
		return ordersCid;
	}

	public double getInsurancePrice() {
		return insurancePrice;
	}

	public int getMemberId() {
		return memberId;
	}

	public String getPayClass() {
		return payClass;
	}

	public double getAmount() {
		return amount;
	}

	public String getOrdersEstate() {
		return ordersEstate;
	}

	public int getViewStock() {
		return viewStock;
	}

	public int getMinViewStock() {
		return minViewStock;
	}

	public double getLogisticsCosts() {
		return logisticsCosts;
	}

	public String getLogisticsName() {
		return logisticsName;
	}

	/**
	 * A String rather than a number, so it must be parsed before any arithmetic, and an unset
	 * value is null.
	 */
	public String getDiscount_Amount() {
		return discount_Amount;
	}

	public int getExpressTime() {
		return expressTime;
	}

	public void setOrdersId(int ordersId) {
		this.ordersId = ordersId;
	}

	public void setConsigneeAddr(String consigneeAddr) {
		this.consigneeAddr = consigneeAddr;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public void setConsigneeCity(String consigneeCity) {
		this.consigneeCity = consigneeCity;
	}

	public void setConsigneePostalcode(String consigneePostalcode) {
		this.consigneePostalcode = consigneePostalcode;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public void setOrdersCid(String ordersCid) {
		this.ordersCid = ordersCid;
	}

	public void setInsurancePrice(double insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setPayClass(String payClass) {
		this.payClass = payClass;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setOrdersEstate(String ordersEstate) {
		this.ordersEstate = ordersEstate;
	}

	public void setViewStock(int viewStock) {
		this.viewStock = viewStock;
	}

	public void setMinViewStock(int minViewStock) {
		this.minViewStock = minViewStock;
	}

	public void setLogisticsCosts(double logisticsCosts) {
		this.logisticsCosts = logisticsCosts;
	}

	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}

	public void setDiscount_Amount(String discount_Amount) {
        this.discount_Amount = discount_Amount;
    }

	public void setExpressTime(int expressTime) {
		this.expressTime = expressTime;
	}

	
	
	
	
}
