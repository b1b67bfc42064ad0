/*
 * Pairs a currency's name with its display sign as a Serializable bean. The accessors only store
 * and return the two strings, without checks.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CurrencyBean implements Serializable {
    private static final long serialVersionUID = -728334740997167517L;
    private String currencyName;//货币名称
    /**
     * May be null until setCurrencySign is called, and nothing here supplies a default.
     */
    private String currencySign;//货币符号

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }
}
