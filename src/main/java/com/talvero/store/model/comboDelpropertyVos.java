/*
 * Holds one chosen option of a product added in a batch: the property, the chosen configuration
 * and the value shown. The three ids are kept as strings, as they come from the picker's JSON.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * One chosen option of a batch-added product (propertyVos of p.productsJson), parsed from the
 * picker's JSON of PropertySelect entries.
 */
public class comboDelpropertyVos implements Serializable {

    private static final long serialVersionUID = -6270716313470851154L;
    /**
     * Together with configurationId, identifies which option of which property was picked.
     */
    private String propertyId;
    private String configurationId;
    /**
     * The option's text value rather than an id.
     */
    private String propertyValue;

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
