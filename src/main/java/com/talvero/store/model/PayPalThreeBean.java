/*
 * Carries an order's payment data: the amount as an int, currency code, order code and id, a
 * success flag and a redirect URL, exposed by plain accessors and Serializable for standard Java
 * serialization.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class PayPalThreeBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits to the class; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -1439256481399260104L;
    private int amt;
    private String currencyCode;
    private String orderCode;
    private int orderId;
    private boolean paymentSuccess;
    private String redirectUrl;

    public int getAmt() {
        return amt;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isPaymentSuccess() {
        return paymentSuccess;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPaymentSuccess(boolean paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
