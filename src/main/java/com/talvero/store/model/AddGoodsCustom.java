/*
 * Serializable pair of a custom key and its argument value.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class AddGoodsCustom  implements Serializable {
    private static final long serialVersionUID = -5415171572264641388L;

    public String customKey;

    public String argsValue;

}
