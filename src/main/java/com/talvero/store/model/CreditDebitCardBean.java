/*
 * Describes a payment card option: a logo resource id, a card-type label, and arrays of supported
 * languages and unsupported currencies. All four are set through the constructor and can be
 * changed through setters.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CreditDebitCardBean implements Serializable {
    private static final long serialVersionUID = -466859373981207846L;

    /**
     * logo.
     */
    private int LogoResourceId;
    /**
     * 卡类型 结算上的说明
     */
    private String cardType;
    /**
     * 支持的语言
     */
    private String[] isSupportLang;
    /**
     * 不支持的币种
     */
    private String[] noSupportCurrency;


    /**
     * The arrays are stored as given, without copying, so later changes the caller makes to them
     * show through this object.
     */
    public CreditDebitCardBean(int logoResourceId, String cardType, String[] isSupportLang, String[] noSupportCurrency) {
        LogoResourceId = logoResourceId;
        this.cardType = cardType;
        this.isSupportLang = isSupportLang;
        this.noSupportCurrency = noSupportCurrency;
    }

    public String getCardType() {
        return cardType;
    }

    public String[] getIsSupportLang() {
        return isSupportLang;
    }

    public int getLogoResourceId() {
        return LogoResourceId;
    }

    /**
     * Returns the noSupportCurrency array; setNoSupportLangStrings below replaces that same field.
     */
    public String[] getNoSupportLangStrings() {
        return noSupportCurrency;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIsSupportLang(String[] isSupportLang) {
        this.isSupportLang = isSupportLang;
    }

    public void setLogoResourceId(int logoResourceId) {
        LogoResourceId = logoResourceId;
    }

    public void setNoSupportLangStrings(String[] noSupportCurrency) {
        this.noSupportCurrency = noSupportCurrency;
    }

}
