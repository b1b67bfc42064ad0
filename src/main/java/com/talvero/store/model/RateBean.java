/*
 * Serializable pair of a currency string and its exchange rate; exRate is 0.0 until set, so
 * callers who multiply by it before it is filled get 0.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class RateBean implements Serializable
{
    private static final long serialVersionUID = -2389517747350251436L;
    private String currency;
    private double exRate;
    public String getCurrency() {
        return currency;
    }

    public double getExRate() {
        return exRate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExRate(double exRate) {
        this.exRate = exRate;
    }

}
