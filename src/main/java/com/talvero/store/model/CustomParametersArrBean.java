/*
 * Describes one customisation parameter: its id, key and name, type, unit, bounds, required flag,
 * picture, description, the value the user entered and a list of CumtomOptionArrBean options. All
 * scalar values, including isRequire, maxValue, minValue and parameterType, are kept as Strings.
 * Any numeric check or comparison therefore has to parse them in the caller and cope with empty or
 * null text.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this bean also writes optionArr and each CumtomOptionArrBean in it, which is
 * Serializable as well.
 */
public class CustomParametersArrBean implements Serializable {
    /**
     * isRequire : 0
     * maxValue :
     * minValue :
     * parameterDesc :
     * parameterId : 473162
     * parameterKey :
     * parameterName : 华丽鱼尾婚纱  Gorgeous Mermaid Wedding Dress
     * parameterType : 2
     */

    private static final long serialVersionUID = -8775711584875845922L;
    /**
     * Public like most fields, so it can be written directly or through setInputValue, and both
     * reach the same field.
     */
    public String inputValue;
    /**
     * Held as text, so compare it with "0" or "1" rather than as a number or boolean.
     */
    public String isRequire;
    /**
     * The bounds are Strings and may be empty, as in the sample above. Parse them before
     * comparing, because string order puts "10" before "9".
     */
    public String maxValue;
    public String minValue;
    public String parameterDesc;
    public String parameterId;
    public String parameterKey;
    public String parameterName;
    public String parameterType;
    public String parameterUnit;
    /**
     * Null until set; nothing here creates the list.
     */
    public ArrayList<CumtomOptionArrBean> optionArr;
    /**
     * The only private field, reachable solely through getParameterPicture and
     * setParameterPicture.
     */
    private String parameterPicture;


    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public ArrayList<CumtomOptionArrBean> getOptionArr() {
        return optionArr;
    }

    public void setOptionArr(ArrayList<CumtomOptionArrBean> optionArr) {
        this.optionArr = optionArr;
    }

    public String getParameterDesc() {
        return parameterDesc;
    }

    public void setParameterDesc(String parameterDesc) {
        this.parameterDesc = parameterDesc;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String parameterKey) {
        this.parameterKey = parameterKey;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterPicture() {
        return parameterPicture;
    }

    public void setParameterPicture(String parameterPicture) {
        this.parameterPicture = parameterPicture;
    }

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public String getParameterUnit() {
        return parameterUnit;
    }

    public void setParameterUnit(String parameterUnit) {
        this.parameterUnit = parameterUnit;
    }
}
