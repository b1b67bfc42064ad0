/*
 * Serializable holder of a fixed-size array of AddGoodsCustom entries plus a unit string.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class AddGoodsCustomBean  implements Serializable {

    private static final long serialVersionUID = -7534842096510959451L;

    public AddGoodsCustom[] customArgsArr;

    public String unit;

    /**
     * Every slot starts null and has to be filled by index.
     */
    public AddGoodsCustomBean(int size){
        customArgsArr=new AddGoodsCustom[size];
    }
}
