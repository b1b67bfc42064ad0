/*
 * Describes one feature block as public fields: an int id, a name, a boolean status, promotion
 * text, parameters, a custom link and a list of Featureproducts entries.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeatureInfoBean implements Serializable {

    /**
     * id : 153
     * FeatureName : 大牌专场
     * FeatureStatus : false
     * FeaturePromotions : 5折起
     * products : [{"productId":"12588023","firstPicUrl":"","productsPrice":0.162},{"productId":"12910177","firstPicUrl":"","productsPrice":0.31},{"productId":"12593566","firstPicUrl":"","productsPrice":0.3},{"productId":"12930667","firstPicUrl":"","productsPrice":0.27}]
     * parameters :
     * custom_url :
     */

    private static final long serialVersionUID = 5904732743930926614L;
    public int id;
    public String FeatureName;
    public boolean FeatureStatus;
    public String FeaturePromotions;
    public String parameters;
    public String custom_url;

    /**
     * Stays null when never set, and no getter here supplies a default.
     */
    public ArrayList<Featureproducts> products;

}
