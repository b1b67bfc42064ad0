/*
 * Holds the detail view of one RMA: address, logistics name and code, order ids, status, price,
 * currency, and two nested lists of emails and products. The creation time is kept twice, as a
 * string in gmtCreate and as a long in gmtCreateTimestamp. The two are set independently, so
 * nothing keeps them in step. Both lists start null, and their getters return the stored objects,
 * so changes made through them reach this bean.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RMADetailBean implements Serializable {

	private static final long serialVersionUID = 9064765237943881662L;

	private String address;
	private int caseId;
	private String currencyCode;
	private String gmtCreate;
	/**
	 * A separate string from gmtCreate; the class never derives one from the other.
	 */
	private String gmtCreateLogistics;
	private long gmtCreateTimestamp;
	private String logistics;
	private String logisticsCode;
	private String newContent;
	private String orderCid;
	private int orderId;
	private ArrayList<RMAEmailsBean> rmaEmails;
	private int rmaId;
	private String rmaNo;
	/**
	 * A plain double beside currencyCode, with no rounding or currency conversion applied here.
	 */
	private double rmaPrice;
	private ArrayList<RMAProductsBean> rmaProducts;
	private int rmaStatus;
	/**
	 * A long like gmtCreateTimestamp, but set separately and never compared with it.
	 */
	private long submittedGmt;
	public String getAddress() {
		return address;
	}
	public int getCaseId() {
		return caseId;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public String getGmtCreateLogistics() {
		return gmtCreateLogistics;
	}
	public long getGmtCreateTimestamp() {
		return gmtCreateTimestamp;
	}
	public String getLogistics() {
		return logistics;
	}
	public String getLogisticsCode() {
		return logisticsCode;
	}
	public String getNewContent() {
		return newContent;
	}
	public String getOrderCid() {
		return orderCid;
	}
	public int getOrderId() {
		return orderId;
	}
	/**
	 * Returns the stored list, or null if it was never set.
	 */
	public ArrayList<RMAEmailsBean> getRmaEmails() {
		return rmaEmails;
	}
	public int getRmaId() {
		return rmaId;
	}
	public String getRmaNo() {
		return rmaNo;
	}
	public double getRmaPrice() {
		return rmaPrice;
	}
	/**
	 * The same reference returned here is shared with whoever called setRmaProducts.
	 */
	public ArrayList<RMAProductsBean> getRmaProducts() {
		return rmaProducts;
	}
	public int getRmaStatus() {
		return rmaStatus;
	}
	public long getSubmittedGmt() {
		return submittedGmt;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public void setGmtCreateLogistics(String gmtCreateLogistics) {
		this.gmtCreateLogistics = gmtCreateLogistics;
	}
	public void setGmtCreateTimestamp(long gmtCreateTimestamp) {
		this.gmtCreateTimestamp = gmtCreateTimestamp;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public void setLogisticsCode(String logisticsCode) {
		this.logisticsCode = logisticsCode;
	}
	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}
	public void setOrderCid(String orderCid) {
		this.orderCid = orderCid;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setRmaEmails(ArrayList<RMAEmailsBean> rmaEmails) {
		this.rmaEmails = rmaEmails;
	}
	public void setRmaId(int rmaId) {
		this.rmaId = rmaId;
	}
	public void setRmaNo(String rmaNo) {
		this.rmaNo = rmaNo;
	}
	public void setRmaPrice(double rmaPrice) {
		this.rmaPrice = rmaPrice;
	}
	public void setRmaProducts(ArrayList<RMAProductsBean> rmaProducts) {
		this.rmaProducts = rmaProducts;
	}
	public void setRmaStatus(int rmaStatus) {
		this.rmaStatus = rmaStatus;
	}
	public void setSubmittedGmt(long submittedGmt) {
		this.submittedGmt = submittedGmt;
	}
	
	
	
}
