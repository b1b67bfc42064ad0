/*
 * Serializable result bean of a card payment: a success flag, plus an error message and type that
 * matter only when the flag is false.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * "paymentInfo" of a card payment answer: paid or not, and why not (errorType 1 refused, 2 card
 * data to correct).
 */
public class PaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Public as well as wrapped by accessors, so callers may read or write it either way; it is
     * false until set.
     */
    public boolean paymentSuccess;
    private String errorMessage;
    private int errorType;

    public boolean isPaymentSuccess() {
        return paymentSuccess;
    }

    public void setPaymentSuccess(boolean paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
