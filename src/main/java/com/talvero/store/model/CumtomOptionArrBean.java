/*
 * Holds one selectable option of a custom parameter: public id, key and name strings, plus an
 * isSelect flag that starts false.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CumtomOptionArrBean implements Serializable {

    /**
     * optionId : 631671
     * optionKey :
     * optionName :
     */
    private static final long serialVersionUID = -7269614566153897467L;
    public String optionId;
    public String optionKey;
    public String optionName;
    public boolean isSelect;
}
