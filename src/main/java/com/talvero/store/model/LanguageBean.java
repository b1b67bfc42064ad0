/*
 * Serializable holder for one language entry: a string id, a language code, names, a position-id
 * string and several integer page ids. It only stores what its setters are given; no method
 * parses, validates or derives a value.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing
 * fields or methods changes that value, and stored instances of the earlier shape will not
 * deserialize.
 */
public class LanguageBean implements Serializable {

    /**
     * id : 1
     * lang : en
     * name : English
     * shortName : En
     * positionIds : 1,2,5,6,25,38,39,46,47,48,78,100,121,122,123,152,226,323,333,334,336
     * paymentMethodsId : 100
     * pointGuideId : 121
     * returnPolicyId : 123
     * privacyPolicyId : 122
     * userTermsId : 152
     * lotteryRuleId : 726
     */

    private String id;
    /**
     * id is a String while the other ids are ints, so comparing it with them needs a conversion.
     */
    private String lang;
    private String name;
    private String shortName;
    /**
     * Kept as one raw string, comma-separated in the sample above; callers must split it
     * themselves, and it is null until set.
     */
    private String positionIds;
    /**
     * These int ids default to 0 until set, so a 0 cannot be told apart from an id that was never
     * assigned.
     */
    private int paymentMethodsId;
    private int pointGuideId;
    private int returnPolicyId;
    private int privacyPolicyId;
    private int userTermsId;
    private int lotteryRuleId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPositionIds() {
        return positionIds;
    }

    public void setPositionIds(String positionIds) {
        this.positionIds = positionIds;
    }

    public int getPaymentMethodsId() {
        return paymentMethodsId;
    }

    public void setPaymentMethodsId(int paymentMethodsId) {
        this.paymentMethodsId = paymentMethodsId;
    }

    public int getPointGuideId() {
        return pointGuideId;
    }

    public void setPointGuideId(int pointGuideId) {
        this.pointGuideId = pointGuideId;
    }

    public int getReturnPolicyId() {
        return returnPolicyId;
    }

    public void setReturnPolicyId(int returnPolicyId) {
        this.returnPolicyId = returnPolicyId;
    }

    public int getPrivacyPolicyId() {
        return privacyPolicyId;
    }

    public void setPrivacyPolicyId(int privacyPolicyId) {
        this.privacyPolicyId = privacyPolicyId;
    }

    public int getUserTermsId() {
        return userTermsId;
    }

    public void setUserTermsId(int userTermsId) {
        this.userTermsId = userTermsId;
    }

    public int getLotteryRuleId() {
        return lotteryRuleId;
    }

    public void setLotteryRuleId(int lotteryRuleId) {
        this.lotteryRuleId = lotteryRuleId;
    }
}
