/*
 * Gathers the parts of one order into a Serializable bean: the OrderBean, its product and discount
 * lists, payment detail rows as string maps, a cancel map, and display values such as isHide and
 * remainingTime. Getters return the stored references without copying and setters keep whatever
 * they get, including null; the lists and maps have no initializer, so they stay null until set.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 订单的其他信息：收件人名，收件人电话等
 *
 */
public class OrderInfoBean implements Serializable {

	/**
	 * Fixed version number for Java serialization; changing it breaks reading instances serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = -3023672696836867781L;
	/**
	 * 物流信息
	 */
	private OrderBean order;
	/**
	 * 商品列表信息
	 */
	private List<ProductListBean> productList;
	/**
	 * 优惠卷列表信息
	 */
	private List<DiscountBean> discountList;
	/**
	 * 保险标示位
	 */
	private int insuranceFlag;
	/**
	 * 售后
	 */
	private int caseId;

	private String  mail;
	
	/**
	 * Each element is one row of string key-value pairs; this class names no keys, so readers must
	 * use those the producer wrote.
	 */
	private List<HashMap<String, String>> orderPayDetail;

	private HashMap<String,String> cancelMap;

    /**
     * Starts true from the initializer of isHide further down, so a new instance reports hidden
     * until setHide(false) is called.
     */
    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }
    
	/**
	 * 0 until setRemainingTime is called; nothing here counts it down.
	 */
	public long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	private boolean isHide = true;
    
    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<DiscountBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountBean> discountList) {
        this.discountList = discountList;
    }

    public int getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(int insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public List<HashMap<String, String>> getOrderPayDetail() {
        return orderPayDetail;
    }

    public void setOrderPayDetail(List<HashMap<String, String>> orderPayDetail) {
        this.orderPayDetail = orderPayDetail;
    }

    public HashMap<String, String> getCancelMap() {
        return cancelMap;
    }

    public void setCancelMap(HashMap<String, String> cancelMap) {
        this.cancelMap = cancelMap;
    }


	private long remainingTime;



}
