/*
 * Holds one shipping address as serializable fields and builds display text from them. Name and
 * address values store their parts joined by a pipe character. The Str getters turn each pipe into
 * a space, and the EditText helpers split on the pipe to fill one or two input fields.
 * getConsigneePhone adds the country calling code unless the number already contains a plus sign.
 * getConsigneeNameWetherJp appends the Japanese name only when the app language is ja-jp.
 */
package com.talvero.store.model;

import android.text.TextUtils;
import android.widget.EditText;

import com.talvero.store.base.MyApplication;

import java.io.Serializable;

public class ShippingAddressBean implements Serializable {


    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes; changing the number makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = -2427661838384237691L;

    private int id;
    private int consigneeGender;
    /**
     * Stores name parts separated by "|", which getConsigneeNameStr and setConsigneeNameEd read
     * back.
     */
    private String consigneeName;
    private String consigneeNameJa;
    private int consigneeStateId;
    private String consigneeCity;
    private String consigneeAddr;
    private String consigneePhone;
    private String consigneeEmail;
    private String consigneePostalcode;
    private String countryName;
    /**
     * getConsigneePhone adds the "+" itself, so the code is used here without one.
     */
    private String countryPhone;
    private String memberUrbanAreas;
    private int defaultAddress;

    public int getId() {
        return id;
    }


    public int getConsigneeGender() {
        return consigneeGender;
    }


    public String getConsigneeName() {
        return consigneeName;
    }


    public String getConsigneeNameJa() {
        return consigneeNameJa;
    }


    public int getConsigneeStateId() {
        return consigneeStateId;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    /**
     * Null gives "" and any value containing "+" is returned as stored. Otherwise, with
     * countryPhone "81" and phone "5551234", the result is "+81 5551234". countryPhone is
     * concatenated as is, so a null code appears as the text null.
     */
    public String getConsigneePhone() {
        if(consigneePhone == null){
            return  "";
        }else if(consigneePhone.contains("+")){
            return consigneePhone;
        }
        return "+" + countryPhone + " " + consigneePhone;
    }

    public String getConsigneeEmail() {
        return consigneeEmail;
    }


    public String getConsigneePostalcode() {
        return consigneePostalcode;
    }


    public String getCountryName() {
        return countryName;
    }

    public String getCountryPhone() {
        return countryPhone;
    }

    public String getMemberUrbanAreas() {
        return memberUrbanAreas;
    }

    /**
     * Replaces every "|" with a space, so "12 Main St|Apt 4" becomes "12 Main St Apt 4". A null or
     * empty address gives "".
     */
    public String getConsigneeAddrStr() {
        if (!TextUtils.isEmpty(getConsigneeAddr())) {
            return getConsigneeAddr().replace("|", " ");
        }
        return "";
    }


    /**
     * Same conversion for the name: "A|B" becomes "A B", and a null or empty name gives "".
     */
    public String getConsigneeNameStr() {
        if (!TextUtils.isEmpty(getConsigneeName())) {
            return getConsigneeName().replace("|", " ");
        }
        return "";


    }


    /**
     * Falls back to the plain name when any of these holds: the Japanese name is empty, the
     * language tag from MyApplication is not ja-jp (ignoring case), or the Japanese name holds
     * only pipes. Otherwise name "A|B" with Japanese name "C|D" gives "A B (C D)".
     */
    public String getConsigneeNameWetherJp() {

        if ((TextUtils.isEmpty(getConsigneeNameJa())
                ||!MyApplication.getInstance().getLanguage2().getLang().equalsIgnoreCase("ja-jp"))
                ||getConsigneeNameJa().replace("|", "").length()<=0) {
            return getConsigneeNameStr();
        }
        if (!TextUtils.isEmpty(getConsigneeNameJa())) {
            String nameJa = getConsigneeNameJa().replace("|", " ");
            return getConsigneeNameStr() + " (" + nameJa + ")";
        }
        return  getConsigneeNameStr() ;

    }

    /**
     * With exactly two parts, the first part fills the first field and the second part fills the
     * second. With any other count, only the first field is set. split drops trailing empty
     * strings, so "A|" fills only the first field, while "|B" sets the first field to empty text
     * and the second to "B". A null or empty name leaves both fields untouched. Any exception
     * while setting text is caught and ignored.
     */
    public void setConsigneeNameEd(EditText consigneeName1,EditText consigneeName2 ) {
        if (!TextUtils.isEmpty(getConsigneeName())) {
            String customs = getConsigneeName();
            // The pipe is escaped because split takes a regex, where a bare | means alternation.
            String[] customs2 =  customs.split("\\|");
            try {
                if(customs2.length>0) {
                    if (customs2.length == 2) {
                        consigneeName1.setText(customs2[0]);
                        consigneeName2.setText(customs2[1]);
                    } else {
                        consigneeName1.setText(customs2[0]);
                    }
                }
            }catch (Exception e){

            }
        }


    }
    /**
     * Applies the same two-field splitting as setConsigneeNameEd to the Japanese name.
     */
    public void setConsigneeNameJaStrEd(EditText consigneeName1,EditText consigneeName2 ) {
        if (!TextUtils.isEmpty(getConsigneeNameJa())) {
            String customs = getConsigneeNameJa();
            String[] customs2 =  customs.split("\\|");
            try {
                if(customs2.length>0) {
                    if (customs2.length == 2) {
                        consigneeName1.setText(customs2[0]);
                        consigneeName2.setText(customs2[1]);
                    } else {
                        consigneeName1.setText(customs2[0]);
                    }
                }
            }catch (Exception e){

            }
        }

    }

    /**
     * Only the text before the first "|" is shown, so "12 Main St|Apt 4" fills the field with "12
     * Main St". A null or empty address leaves the field unchanged.
     */
    public void setAddress(EditText consigneeName ) {
        if (!TextUtils.isEmpty(getConsigneeAddr())) {
            String customs = getConsigneeAddr();
            String[] customs2 =  customs.split("\\|");
            try {
                if (customs2.length > 0) {
                    consigneeName.setText(customs2[0]);
                }
            }catch (Exception e){

            }
        }
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setConsigneeGender(int consigneeGender) {
        this.consigneeGender = consigneeGender;
    }


    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }


    public void setConsigneeNameJa(String consigneeNameJa) {
        this.consigneeNameJa = consigneeNameJa;
    }

    public void setConsigneeStateId(int consigneeStateId) {
        this.consigneeStateId = consigneeStateId;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr= consigneeAddr;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setConsigneeEmail(String consigneeEmail) {
        this.consigneeEmail = consigneeEmail;
    }


    public void setConsigneePostalcode(String consigneePostalcode) {
        this.consigneePostalcode = consigneePostalcode;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryPhone(String countryPhone) {
        this.countryPhone = countryPhone;
    }

    public void setMemberUrbanAreas(String memberUrbanAreas) {
        this.memberUrbanAreas = memberUrbanAreas;
    }
}
