/*
 * Compares two sales-property options by their configurationOrder text read as a number, for
 * sorting the options a property shows. Text that cannot be read as a number sorts after every
 * readable value.
 */
package com.talvero.store.util;

import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;

import java.util.Comparator;

/**
 * Orders the options of a sales property by their configurationOrder, a number sent as text
 * ("1" before "2" before "10"); options without a readable order keep their place after the
 * numbered ones.
 */
public class OptionOrderComparator implements Comparator<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> {

    @Override
    public int compare(ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean o1, ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean o2) {
        // Comparing numbers, not text, puts "2" before "10", where string order would put "10"
        // first.
        return Double.compare(order(o1.getConfigurationOrder()), order(o2.getConfigurationOrder()));
    }

    private static double order(String value) {
        try {
            // Trimming lets " 3 " parse as 3.0; decimals such as "1.5" are accepted too.
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            // Options without a readable order compare equal to each other, so a stable sort keeps
            // them in their original order.
            return Double.MAX_VALUE;
        }
    }
}
