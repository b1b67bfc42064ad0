package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of the p.productsJson array that sp/shoppingCart/batchAddGoods.htm takes: product,
 * quantity, chosen options (propertyVos), tailor-made measurements (unit + argument2Vos) and
 * custom option ids (custIds).
 */
public class comboDelproductsJsonBean implements Serializable {

    private static final long serialVersionUID = 7305861214387522036L;
    private String productId;
    private String buyNum;
    private String unit;
    private List<comboDelpropertyVos> propertyVos = new ArrayList<>();
    private List<AddGoodsCustom> argument2Vos = new ArrayList<>();
    private List<Integer> custIds = new ArrayList<>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<comboDelpropertyVos> getPropertyVos() {
        return propertyVos;
    }

    public void setPropertyVos(List<comboDelpropertyVos> propertyVos) {
        this.propertyVos = propertyVos;
    }

    public List<AddGoodsCustom> getArgument2Vos() {
        return argument2Vos;
    }

    public void setArgument2Vos(List<AddGoodsCustom> argument2Vos) {
        this.argument2Vos = argument2Vos;
    }

    public List<Integer> getCustIds() {
        return custIds;
    }

    public void setCustIds(List<Integer> custIds) {
        this.custIds = custIds;
    }
}
