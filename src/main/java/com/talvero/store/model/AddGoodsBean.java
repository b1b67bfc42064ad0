/*
 * Serializable holder for one configuration id, property id and property value, with public fields
 * only.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class AddGoodsBean  implements Serializable {
    private static final long serialVersionUID = 4424251685309741743L;

    public String configurationId;

    public String propertyId;

    public String propertyValue;
}
