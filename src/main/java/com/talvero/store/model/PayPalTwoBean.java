/*
 * Serializable bean that groups the payer's shop identity, the two PayPal values that complete the
 * payment, and a nested address object. The address is Serializable as well, so the whole payer
 * can go into an Intent in one piece.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * A PayPal payer handed back after the PayPal express step: the shop member made for the payer
 * (memberId, email), the PayPal token and payer id that complete the payment, and the shipping
 * address given at PayPal.
 */
public class PayPalTwoBean implements Serializable {

    /**
     * An int, so a payer without a member id reads as 0 rather than null.
     */
    private int memberId;
    private String email;
    private String token;
    private String payerId;
    /**
     * Stays null when never set, so readers must check it before reading address lines.
     */
    private PaypalShippingAddressBean addressInfo;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public PaypalShippingAddressBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(PaypalShippingAddressBean addressInfo) {
        this.addressInfo = addressInfo;
    }
}
