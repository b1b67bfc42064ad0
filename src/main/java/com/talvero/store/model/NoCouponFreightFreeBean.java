/*
 * Data holder with public fields for amounts, a minimum price as int and string, flags, and a
 * fastjson array of cart ids.
 */
package com.talvero.store.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class NoCouponFreightFreeBean implements Serializable {
    private static final long serialVersionUID = 5398703049225179237L;
    public boolean ifUse;
    public double discount;
    public double amountToUse;
    public String priceMinStr;
    public int priceMin;
    public int type;
    public int superposition;
    public JSONArray cartIds;
}
