/*
 * Describes one consultation case tied to an order, with its amounts, currency, product lines,
 * flags and titles, as a Serializable bean. Every member is a private field with a plain getter
 * and setter. Nothing validates values or keeps related fields consistent, such as addTime with
 * addTimeTimestamp or orderAmount with payAmount.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialized form's identity is computed from the class
 * shape; any field change makes older serialized copies unreadable.
 */
public class ConsultListBean implements Serializable {

    private String addTime;
    private long addTimeTimestamp;
    /**
     * The sense is inverted: 0 means the case can be deleted and 1 means it cannot, so a nonzero
     * test reads backwards.
     */
    private int canDelete;//是否是可需要删除 0 是 1 不是
    private String caseId;
    private String content;
    private String currencyCode;//货币编码
    private int id;
    private int isOpen;//是否可用 1 可用 0 不可用
    /**
     * Amounts are doubles, so values such as 0.1 are binary approximations; totals or equality
     * checks built from them can be off in the last digits.
     */
    private double orderAmount;
    private String orderCid;
    private int orderId;
    /**
     * Only 0 and -1 have a documented meaning here; the field accepts any int.
     */
    private int orderPay;//是否可创建 0可创建 -1不可创建
    private double payAmount;//退款总计
    /**
     * The setter stores the list reference it receives, and the getter returns that same
     * reference, so changes made through either are seen by this bean.
     */
    private List<RMAProductItemBean> products;
    private int state;//激活系统 1 初始化系统 或 激活系统
    private String title;
    /**
     * A second title string, held independently of title; nothing here combines or defaults one
     * from the other.
     */
    private String title2;
    private int type;

    public String getAddTime() {
        return addTime;
    }


    public long getAddTimeTimestamp() {
        return addTimeTimestamp;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getContent() {
        return content;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getId() {
        return id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderCid() {
        return orderCid;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderPay() {
        return orderPay;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public List<RMAProductItemBean> getProducts() {
        return products;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public int getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeTimestamp(long addTimeTimestamp) {
        this.addTimeTimestamp = addTimeTimestamp;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderCid(String orderCid) {
        this.orderCid = orderCid;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderPay(int orderPay) {
        this.orderPay = orderPay;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setProducts(List<RMAProductItemBean> products) {
        this.products = products;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setType(int type) {
        this.type = type;
    }
}
