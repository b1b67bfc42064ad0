/*
 * Custom template attached to a cart product through customArgs, holding the template id and name,
 * a unit, a double priceTotal and the ShBagCustomArgs list.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShBagProductsCustom implements Serializable{

	private static final long serialVersionUID = 8231111762434175351L;
	public ArrayList<ShBagCustomArgs> customArgArr;
	public int customTemplateId;
	public double priceTotal;
	public String templateName;
	public String unit;
}
