/*
 * Describes one product line within an RMA: product, order and coupon ids, name, count, unit price
 * and refund price, reason, result, QC status, attachments, and SKU and custom data. Most fields
 * are private with accessors. customProperties and sku are public, and customProperties has no
 * getter or setter, so it is read and written only by direct field access. The prices are
 * independent doubles, with no link between productPrice, productNum and refundPrice.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class RMAProductsBean implements Serializable {

	private static final long serialVersionUID = 7253253348553302183L;

	/**
	 * The array is stored and returned as is, so changes to its elements show through every holder
	 * of the reference.
	 */
	private String[] attachments;
	private int categoryId;
	private String couponId;
	private ShBagProductsCustom customArgs;
	/**
	 * Public and without accessors, so anything that works only through getters and setters will
	 * not see it.
	 */
	public ShBagCustomProperties customProperties;
	private String customerContent;
	private String firstPicture;
	private String orderProductId;
	private int productId;
	private String productName;
	private int productNum;
	/**
	 * Nothing here checks this against refundPrice or productNum.
	 */
	private double productPrice;
	private int qcStatus;
	private double refundPrice;
	private String rmaOrderCid;
	private String rmaProductId;
	private String rmaReason;
	private int rmaReasonId;
	private int rmaResult;
	/**
	 * Starts at -1 rather than 0, so a bean whose type was never set reports -1 from getRmaType.
	 */
	private int rmaType=-1;
	/**
	 * Public and also exposed through getSku and setSku, so it can be changed by either route.
	 */
	public ShBagShCartProdutsSKU sku;
	/**
	 * An int here, while ParamOrder keeps websiteId as a String.
	 */
	private int websiteId;
	
	public String[] getAttachments() {
		return attachments;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public String getCouponId() {
		return couponId;
	}
	public ShBagProductsCustom getCustomArgs() {
		return customArgs;
	}
	public String getCustomerContent() {
		return customerContent;
	}
	public String getFirstPicture() {
		return firstPicture;
	}
	public String getOrderProductId() {
		return orderProductId;
	}
	public int getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public int getProductNum() {
		return productNum;
	}
	public double getProductPrice() {
		return productPrice;
	}
	public int getQcStatus() {
		return qcStatus;
	}
	public double getRefundPrice() {
		return refundPrice;
	}
	public String getRmaOrderCid() {
		return rmaOrderCid;
	}
	public String getRmaProductId() {
		return rmaProductId;
	}
	public String getRmaReason() {
		return rmaReason;
	}
	public int getRmaReasonId() {
		return rmaReasonId;
	}
	public int getRmaResult() {
		return rmaResult;
	}
	public int getRmaType() {
		return rmaType;
	}
	public ShBagShCartProdutsSKU getSku() {
		return sku;
	}
	public int getWebsiteId() {
		return websiteId;
	}
	public void setAttachments(String[] attachments) {
		this.attachments = attachments;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public void setCustomArgs(ShBagProductsCustom customArgs) {
		this.customArgs = customArgs;
	}
	public void setCustomerContent(String customerContent) {
		this.customerContent = customerContent;
	}
	public void setFirstPicture(String firstPicture) {
		this.firstPicture = firstPicture;
	}
	public void setOrderProductId(String orderProductId) {
		this.orderProductId = orderProductId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}
	public void setQcStatus(int qcStatus) {
		this.qcStatus = qcStatus;
	}
	public void setRefundPrice(double refundPrice) {
		this.refundPrice = refundPrice;
	}
	public void setRmaOrderCid(String rmaOrderCid) {
		this.rmaOrderCid = rmaOrderCid;
	}
	public void setRmaProductId(String rmaProductId) {
		this.rmaProductId = rmaProductId;
	}
	public void setRmaReason(String rmaReason) {
		this.rmaReason = rmaReason;
	}
	public void setRmaReasonId(int rmaReasonId) {
		this.rmaReasonId = rmaReasonId;
	}
	public void setRmaResult(int rmaResult) {
		this.rmaResult = rmaResult;
	}
	public void setRmaType(int rmaType) {
		this.rmaType = rmaType;
	}
	public void setSku(ShBagShCartProdutsSKU sku) {
		this.sku = sku;
	}
	public void setWebsiteId(int websiteId) {
		this.websiteId = websiteId;
	}
	
	
	
}
