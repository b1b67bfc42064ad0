/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: a recommended product.
 */
package com.emarsys.predict.api.model;

public final class Product {

    private final String productId;
    private final String title;

    public Product(String productId, String title) {
        this.productId = productId;
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }
}
