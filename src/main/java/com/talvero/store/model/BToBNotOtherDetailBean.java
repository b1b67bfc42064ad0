/*
 * Holds one set of bank account details as public string fields with no getters or setters. Each
 * field is read and written directly and stays null until something assigns it.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class BToBNotOtherDetailBean implements Serializable {
    private static final long serialVersionUID = 6144095391977263024L;

    public String Beneficiary;//收益
    public String Bank_details;
    public String name;
    public String isDiscount;
    public String invalid;
    public String currency;
    public String Account_number;
    public String IBAN;
    public String RIB_key;
    public String Bank_code;
    public String Branch_code;
    public String DC_code;
    public String BIC_SWIFT_code;
    public String holder;
    public String holder_address;
}
