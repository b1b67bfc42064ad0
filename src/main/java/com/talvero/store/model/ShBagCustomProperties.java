/*
 * Groups the ShBagCustomPropertiesArr entries of a cart product with a double priceTotal; nothing
 * here ties that total to the entries' prices.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShBagCustomProperties implements Serializable {
    private static final long serialVersionUID = -4702235008941391935L;
    public ArrayList<ShBagCustomPropertiesArr> customPropertyArr;
    public double priceTotal;
}
