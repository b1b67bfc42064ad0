/*
 * Describes one shipment entry of an order, held in OrderBean's trackingInfos list, as a
 * Serializable bean. Every field sits behind a plain getter and setter with no checks, so strings
 * may be null and shippingTime 0 until set.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 物流运单号
 * 如果trackingNumber为空，也就是thirdPartyCode这个快递国家，需要提交transitNumber这个运单号(这个运单号是国内运单号)
 */
public class OrderDetailTrackBean  implements Serializable {

	/**
	 * 快递单号
	 */
	private String trackingNumber;
	
	/**
	 * 发货快递公司
	 */
	private String thirdPartyCode;
	/**
	 * 运单的时间，发货的时间
	 */
	private long shippingTime;
	
	/**
	 * 转运信息
	 */
	private String transitNumber;
	
	/**
	 * 运单跳转的链接（可能为空）
	 */
	private String trackingUrl;
	/**
	 * 转运信息查询链接
	 */
	private String transitUrl;
	
	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public String getThirdPartyCode() {
		return thirdPartyCode;
	}

	public void setThirdPartyCode(String thirdPartyCode) {
		this.thirdPartyCode = thirdPartyCode;
	}

	/**
	 * Independent of OrderBean's own shippingTime; no method compares or copies the two.
	 */
	public long getShippingTime() {
		return shippingTime;
	}

	public void setShippingTime(long shippingTime) {
		this.shippingTime = shippingTime;
	}

	/**
	 * Nothing here links transitNumber to trackingNumber, so a reader must check which of the two
	 * is filled.
	 */
	public String getTransitNumber() {
		return transitNumber;
	}

	public void setTransitNumber(String transitNumber) {
		this.transitNumber = transitNumber;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public String getTransitUrl() {
		return transitUrl;
	}

	public void setTransitUrl(String transitUrl) {
		this.transitUrl = transitUrl;
	}

	

}
