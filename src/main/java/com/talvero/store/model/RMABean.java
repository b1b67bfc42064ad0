/*
 * Holds one RMA record for a list: its ids, status codes, apply time, order link and returned
 * product items, plus a hide flag that starts true. The accessors pass values straight through.
 * getProducts returns the stored list itself, so changes made through that list alter this bean.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RMABean implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -7184486798450099781L;

	private int rmaId;
	private int caseId;
	private String content;
	private String orderCid;
	private int rmaStatus;
	private int applyStatus;//申请状态
	private String applyTime;
	private int orderRmaStatus;
	private int orderId;
	private long orderCreateTime;
	/**
	 * An int flag, not a boolean, holding 0 until it is set.
	 */
	private int isOutTime;//是否过期
	/**
	 * Starts true, so a new bean reports isHide() as true until setHide(false) is called; the
	 * accessors drop the is prefix, as for a JavaBean boolean property named hide.
	 */
	private boolean isHide = true;
	/**
	 * Null until setProducts is called, so callers that iterate it must check for null.
	 */
	private ArrayList<RMAProductItemBean> products;
	public int getApplyStatus() {
		return applyStatus;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public int getCaseId() {
		return caseId;
	}
	public String getContent() {
		return content;
	}
	public int getIsOutTime() {
		return isOutTime;
	}
	public String getOrderCid() {
		return orderCid;
	}
	public long getOrderCreateTime() {
		return orderCreateTime;
	}
	public int getOrderId() {
		return orderId;
	}
	public int getOrderRmaStatus() {
		return orderRmaStatus;
	}
	public ArrayList<RMAProductItemBean> getProducts() {
		return products;
	}
	public int getRmaId() {
		return rmaId;
	}
	public int getRmaStatus() {
		return rmaStatus;
	}
	public boolean isHide() {
		return isHide;
	}
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}
	public void setIsOutTime(int isOutTime) {
		this.isOutTime = isOutTime;
	}
	public void setOrderCid(String orderCid) {
		this.orderCid = orderCid;
	}
	public void setOrderCreateTime(long orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setOrderRmaStatus(int orderRmaStatus) {
		this.orderRmaStatus = orderRmaStatus;
	}
	public void setProducts(ArrayList<RMAProductItemBean> products) {
		this.products = products;
	}
	public void setRmaId(int rmaId) {
		this.rmaId = rmaId;
	}
	public void setRmaStatus(int rmaStatus) {
		this.rmaStatus = rmaStatus;
	}
	
}
