/*
 * One entry of ShBagCustomProperties.customPropertyArr naming a custom option and its category;
 * its price is an int, while the owning priceTotal is a double.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ShBagCustomPropertiesArr implements Serializable {
    private static final long serialVersionUID = 3893079141737962470L;
    public String categoryName;
    public int customCategoryId;
    public int customIdentId;
    public String customName;
    public int price;

}
