/*
 * Serializable record of one selected property option, held in public fields that callers access
 * directly.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class PropertySelect implements Serializable {

    private static final long serialVersionUID = 3333066855266955680L;
    public String configurationValue = "";
    public String configurationId = "";
    public String selectString = "";
    public String propertyId = "";
    public String propertyName = "";
    public String pictureNo;
    /**
     * Defaults to -1, unlike most string fields here, which default to empty text.
     */
    public int colorCode = -1; // store color code
    public String colorProperty;
    public String customPropertyIds = "";
    /**
     * Serialization succeeds only if the object stored here is serializable too.
     */
    public AddGoodsCustomBean source;
}
