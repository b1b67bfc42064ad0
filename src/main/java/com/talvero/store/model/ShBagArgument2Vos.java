/*
 * Serializable holder of one argument value with its customKey and an int sort, all as public
 * fields.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ShBagArgument2Vos implements Serializable {
    private static final long serialVersionUID = -4042390622559789429L;
    public String argsValue;
    public String customKey;
    public int sort;
}
