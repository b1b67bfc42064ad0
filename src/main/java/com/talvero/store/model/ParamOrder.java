/*
 * Carries the parameters of one order as a serializable set of fields. The fields cover shipping
 * costs, the goods total and insurance as doubles, consignee contact and address details,
 * currency, language, device, payment and stock-timing values. Each field has a plain getter and
 * setter with no validation and no derived values, so callers must fill every field the consumer
 * needs before passing the object on. Nothing here adds the money fields together, so any order
 * total must be computed by the caller. Fields left unset keep the Java defaults of 0, 0.0 or
 * null.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ParamOrder implements Serializable {
	/**
	 * Fixed so that objects serialized by one build still deserialize in another while the field
	 * layout stays compatible; change it only to break that compatibility on purpose.
	 */
	private static final long serialVersionUID = -1347525369693793312L;
	
	private int id;
	/**
	 * Held as text, unlike the double shipping cost fields below, so it is never parsed or summed
	 * here and keeps whatever format the setter received.
	 */
	private String expressPrice;
	/**
	 * 国际运费
	 */
	private double logisticsCosts;
	/**
	 * 国内运费
	 */
	private double logisticsCosts2;
	/**
	 * 商品总价
	 */
	private double amount;
	private String logistics;
	private String expressTime;
	/**
	 * Text rather than a number, so any arithmetic with amount or the costs must parse it first.
	 */
	private String exchangeRate;
	private String currencyCode;
	/**
	 * Separate from memberId below. Each has its own getter and setter, and setting one leaves the
	 * other at its old value, so callers must set whichever one the consumer reads.
	 */
	private int member_id;
	private String lang;
	private String deviceType;
	private int stateId;
	private int memberId;
	/**
	 * An int flag rather than a boolean; the class stores any value it is given.
	 */
	private int fastDelivery;
	private String websiteId;
	private String payClass;
	private String consigneeEmail;
	private String consigneeName;
	private int consigneeGender;
	private String consigneeAddr;
	/**
	 * 收件人所在城市
	 */
	private String consigneeCity;
	private String consigneePhone;
	private String priceUnit;
	/**
	 * Both times are longs, and the class never compares them, so nothing checks that endTime
	 * falls after addTime.
	 */
	private long addTime;
	private long endTime;
	private String consigneePostalcode;
	private String ordersPayDetails;
	private String memberUrbanAreas;
	private String cardType;
	private String consigneeUrbanAreas;
	/**
	 * 保费
	 */
	private double insurancePrice;
	/**
	 * 到什么时候有货
	 */
	private int viewStock;
	/**
	 * Paired with viewStock, as minExpressTime is with expressTime; the class stores each pair
	 * independently and never checks one value against the other.
	 */
	private int minViewStock;
	private String minExpressTime;
	
	
	public long getAddTime() {
		return addTime;
	}
	public double getAmount() {
		return amount;
	}
	public String getCardType() {
		return cardType;
	}
	public String getConsigneeAddr() {
		return consigneeAddr;
	}
	public String getConsigneeCity() {
		return consigneeCity;
	}
	public String getConsigneeEmail() {
		return consigneeEmail;
	}
	public int getConsigneeGender() {
		return consigneeGender;
	}
	public String getConsigneeName() {
		return consigneeName;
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
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public long getEndTime() {
		return endTime;
	}
	public String getExchangeRate() {
		return exchangeRate;
	}
	public String getExpressPrice() {
		return expressPrice;
	}
	public String getExpressTime() {
		return expressTime;
	}
	public int getFastDelivery() {
		return fastDelivery;
	}
	public int getId() {
		return id;
	}
	public double getInsurancePrice() {
		return insurancePrice;
	}
	public String getLang() {
		return lang;
	}
	public String getLogistics() {
		return logistics;
	}
	public double getLogisticsCosts() {
		return logisticsCosts;
	}
	public double getLogisticsCosts2() {
		return logisticsCosts2;
	}
	public int getMemberId() {
		return memberId;
	}
	public String getMemberUrbanAreas() {
		return memberUrbanAreas;
	}
	/**
	 * Reads the underscore field, not memberId.
	 */
	public int getMember_id() {
		return member_id;
	}
	public String getMinExpressTime() {
		return minExpressTime;
	}
	public int getMinViewStock() {
		return minViewStock;
	}
	public String getOrdersPayDetails() {
		return ordersPayDetails;
	}
	public String getPayClass() {
		return payClass;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public int getStateId() {
		return stateId;
	}
	public int getViewStock() {
		return viewStock;
	}
	public String getWebsiteId() {
		return websiteId;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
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
	public void setConsigneeGender(int consigneeGender) {
		this.consigneeGender = consigneeGender;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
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
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}
	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}
	public void setFastDelivery(int fastDelivery) {
		this.fastDelivery = fastDelivery;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInsurancePrice(double insurancePrice) {
		this.insurancePrice = insurancePrice;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public void setLogisticsCosts(double logisticsCosts) {
		this.logisticsCosts = logisticsCosts;
	}
	public void setLogisticsCosts2(double logisticsCosts2) {
		this.logisticsCosts2 = logisticsCosts2;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setMemberUrbanAreas(String memberUrbanAreas) {
		this.memberUrbanAreas = memberUrbanAreas;
	}
	/**
	 * Writes only member_id, so getMemberId still returns its own separate value.
	 */
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
	public void setMinExpressTime(String minExpressTime) {
		this.minExpressTime = minExpressTime;
	}
	public void setMinViewStock(int minViewStock) {
		this.minViewStock = minViewStock;
	}
	public void setOrdersPayDetails(String ordersPayDetails) {
		this.ordersPayDetails = ordersPayDetails;
	}
	public void setPayClass(String payClass) {
		this.payClass = payClass;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public void setStateId(int stateId) {
		this.stateId = stateId;
	}
	public void setViewStock(int viewStock) {
		this.viewStock = viewStock;
	}
	public void setWebsiteId(String websiteId) {
		this.websiteId = websiteId;
	}
	
	
	
}
