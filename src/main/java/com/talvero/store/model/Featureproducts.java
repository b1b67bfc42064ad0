/*
 * Describes one product in a feature block with public fields: an int id, a picture link, regular
 * and promotion prices as doubles, and a string cid.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class Featureproducts implements Serializable {

    /**
     * productId : 12588023
     * firstPicUrl :
     * productsPrice : 0.162
     */

    private static final long serialVersionUID = 4435026183120204832L;
    public int productId;
    public String firstPicUrl;
    public double productsPrice;
    public double promotionPrice;


    public String cid;
}
