/*
 * A serializable type with no fields beyond its serialVersionUID.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * Ga電子商務追蹤對象
 */
public class GaEcommerceBean implements Serializable {
    private static final long serialVersionUID = 1473818932222670864L;
}
