/*
 * Serializable billing address whose name, Japanese name and address fields store parts joined by
 * '|'. Its helpers turn these into display strings or split them into EditText fields. The phone
 * getter adds the country code when the number lacks a plus sign.
 */
package com.talvero.store.model;

import android.text.TextUtils;
import android.widget.EditText;

import com.talvero.store.base.MyApplication;

import java.io.Serializable;

public class BillingAddressBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -2640717445012861552L;
    private String bill_address;
    private String bill_city;
    private String bill_jp_name;
    private String bill_name;
    private String bill_province;
    private String country_name;
    private String country_phone;
    private int id;
    private String phone_number;
    private String postal_code;
    private int state_id;

    public BillingAddressBean() {
    }

    public String getBillNameWetherJp() {
        // The Japanese name is added only when it is non-empty and the app language equals
        // "ja-jp", ignoring case; e.g. name "Ann|Lee" with Japanese name "A|B" gives "Ann Lee (A
        // B)".
        if (!TextUtils.isEmpty(getBill_jp_name()) && MyApplication.getInstance().getLanguage2().getLang()
                .equalsIgnoreCase("ja-jp")) {
            // A Japanese name made only of '|' characters falls through to the plain name.
            if (getBill_jp_name().replace("|", "").length() > 0) {
                String str = getBill_jp_name().replace("|", " ");
                return getBill_nameStr() + " (" + str + ")";
            }
        }

        return getBill_nameStr();
    }

    public String getBill_address() {
        return this.bill_address;
    }

    public String getBill_addressStr() {
        if (TextUtils.isEmpty(getBill_address())) {
            return "";
        } else {
            // The regex needs "\\|" because a bare | means alternation. split drops trailing empty
            // strings, so "1 Main St|" yields one part and "|" yields none.
            String[] addressStr = getBill_address().split("\\|");
            try {
                if (addressStr.length > 0) {
                    // Exactly two parts give "first（second）" with full-width parentheses, e.g. "1
                    // Main St|Apt 2" → "1 Main St（Apt 2）"; one part, or three or more, returns
                    // only the first.
                    if (addressStr.length == 2) {
                        return addressStr[0] + "（" + addressStr[1] + "）";
                    }
                    return addressStr[0];
                }
            } catch (Exception e) {
                return "";
            }
            // Reached when split returns no parts, as for an address of only '|' characters.
            return "";
        }
    }

    /**
     * Fills the field with the part before the first '|' and leaves it untouched when the address
     * is empty.
     */
    public void setBillAddress(EditText addressEdt) {
        if (!TextUtils.isEmpty(getBill_address())) {
            String[] addressStr = getBill_address().split("\\|");
            try {
                if (addressStr.length > 0) {
                    addressEdt.setText(addressStr[0]);
                }
            } catch (Exception e) {
            }
        }
    }

    public String getBill_city() {
        return this.bill_city;
    }

    public String getBill_jp_name() {
        return this.bill_jp_name;
    }

    public String getBill_name() {
        return this.bill_name;
    }

    public String getBill_nameStr() {
        // Each '|' becomes a space, so "Ann|Lee" gives "Ann Lee"; an empty or null name gives "".
        return TextUtils.isEmpty(getBill_name()) ? "" : getBill_name().replace("|", " ");
    }

    //bill_jp_name
    public void setBillJaNameStr(EditText firstNameEdt, EditText lastNameEdt) {

        // Two parts fill the first and last fields; any other count fills only the first field
        // with the first part, so "A|B|C" sets "A" and leaves the last field unchanged.
        if (!TextUtils.isEmpty(getBill_jp_name())) {
            String[] nameStr = getBill_jp_name().split("\\|");
            try {
                if (nameStr.length > 0) {
                    if (nameStr.length == 2) {
                        firstNameEdt.setText(nameStr[0]);
                        lastNameEdt.setText(nameStr[1]);
                    } else {
                        firstNameEdt.setText(nameStr[0]);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same split rule as the Japanese-name variant, applied to bill_name.
     */
    public void setBillNameStr(EditText firstNameEdt, EditText lastNameEdt) {
        if (!TextUtils.isEmpty(getBill_name())) {
            String[] nameStr = getBill_name().split("\\|");
            try {
                if (nameStr.length > 0) {
                    if (nameStr.length == 2) {
                        firstNameEdt.setText(nameStr[0]);
                        lastNameEdt.setText(nameStr[1]);
                    } else {
                        firstNameEdt.setText(nameStr[0]);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public String getBill_province() {
        return this.bill_province;
    }

    public String getCountry_name() {
        return this.country_name;
    }

    public String getCountry_phone() {
        return this.country_phone;
    }

    public int getId() {
        return this.id;
    }

    public String getPhone_number() {
        // A null number gives ""; a number that contains '+' is returned unchanged; otherwise the
        // country code is prefixed, so "5551234" with country_phone "1" gives "+1 5551234".
        return this.phone_number == null ? "" :
                this.phone_number.contains("+") ? this.phone_number : "+" + this.country_phone + " " + this.phone_number;
    }

    public String getPostal_code() {
        return this.postal_code;
    }

    public int getState_id() {
        return this.state_id;
    }

    public void setBill_address(String address) {
        this.bill_address = address;
    }

    public void setBill_city(String billCity) {
        this.bill_city = billCity;
    }

    public void setBill_jp_name(String bill_jp_name) {
        this.bill_jp_name = bill_jp_name;
    }

    public void setBill_name(String bill_name) {
        this.bill_name = bill_name;
    }

    public void setBill_province(String bill_province) {
        this.bill_province = bill_province;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setCountry_phone(String phone) {
        this.country_phone = phone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPostal_code(String postalCode) {
        this.postal_code = postalCode;
    }

    public void setState_id(int stateId) {
        this.state_id = stateId;
    }
}
