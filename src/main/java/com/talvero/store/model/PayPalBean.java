/*
 * Serializable holder of a single field, returnUrl, with one getter and setter, so the answer can
 * be parsed straight into it and passed between screens.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * Answer of the web payment start calls (POLi, Brazil staging): the page the payment continues on.
 */
public class PayPalBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
