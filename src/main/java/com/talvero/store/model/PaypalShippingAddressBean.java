/*
 * Serializable address bean with one string per address line and a numeric country id. It is
 * filled by setters and read back field by field by whatever builds the shop address from it.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * Shipping address of a PayPal payer, as PayPal hands it over with the payer. countryId is the
 * shop's numeric country id, used to look the country up in the country list.
 */
public class PaypalShippingAddressBean implements Serializable {

    private String firstName;
    private String lastName;
    private String street1;
    private String city;
    private String state;
    /**
     * The postcode is text, so codes with letters or leading zeros fit unchanged.
     */
    private String postcode;
    /**
     * The telephone is kept as text, so leading zeros and a plus sign survive.
     */
    private String telephone;
    /**
     * An int, so a missing id stays 0 rather than null, and a lookup in the country list has to
     * cope with 0.
     */
    private int countryId;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
