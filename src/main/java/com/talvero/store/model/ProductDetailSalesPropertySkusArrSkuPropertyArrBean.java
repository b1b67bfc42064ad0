/*
 * Serializable bean for one sales property of a SKU: its id, key, name, color text, the chosen
 * option and the list of available options. It also has three public fields for selection state
 * that callers read and write directly, with no accessors.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailSalesPropertySkusArrSkuPropertyArrBean implements Serializable{

    private static final long serialVersionUID = 1833181939477775855L;
    private String colorProperty;
    private ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option;
    private String propertyId;
    private String propertyKey;
    private String propertyName;
    private ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> propertyOptions;
    /**
     * The no-argument constructor leaves every field at its default, so all object references
     * start null.
     */
    public ProductDetailSalesPropertySkusArrSkuPropertyArrBean(){
        
    }
    /**
     * Null until a caller assigns it; as a non-transient field it is serialized with the bean,
     * which works because PropertySelect is itself serializable.
     */
    public PropertySelect[] currentSelect;
    /**
     * These two fields default to false and 0, and nothing in this class ever changes them.
     */
    public boolean Condition3 = false;
    public int tabIndex = 0;

    public String getColorProperty() {
        return colorProperty;
    }

    public ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean getOption() {
        return option;
    }

    public String getPropertyId() {
        return propertyId;
    }
    
    public String getPropertyKey() {
        return propertyKey;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> getPropertyOptions() {
        return propertyOptions;
    }

    public void setColorProperty(String colorProperty) {
        this.colorProperty = colorProperty;
    }

    public void setOption(ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        this.option = option;
    }
    
    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyOptions(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> propertyOptions) {
        this.propertyOptions = propertyOptions;
    }
}
