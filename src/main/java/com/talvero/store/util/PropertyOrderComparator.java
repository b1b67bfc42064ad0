/*
 * Compares two sales properties by their colorProperty text read as an integer, for sorting the
 * properties in the SKU picker. Unreadable types sort after every readable one.
 */
package com.talvero.store.util;

import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrBean;

import java.util.Comparator;

/**
 * Orders the sales properties as the SKU picker lists them, by their colorProperty type: the
 * colour ("1") first, then the size ("2"), then the others ("3", "4"…); a property without a
 * readable type goes last.
 */
public class PropertyOrderComparator implements Comparator<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> {

    @Override
    public int compare(ProductDetailSalesPropertySkusArrSkuPropertyArrBean p1, ProductDetailSalesPropertySkusArrSkuPropertyArrBean p2) {
        // Integer.compare is used rather than subtraction, which could overflow with the
        // Integer.MAX_VALUE fallback.
        return Integer.compare(type(p1.getColorProperty()), type(p2.getColorProperty()));
    }

    private static int type(String value) {
        try {
            // Only whole numbers parse; "1.0" fails and is treated like an unreadable type.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            // A null or non-numeric type ends up here, and such properties compare equal among
            // themselves.
            return Integer.MAX_VALUE;
        }
    }
}
