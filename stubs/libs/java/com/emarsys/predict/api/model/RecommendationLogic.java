/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: which recommendations to ask for: products related to one, personal ones, or ones
 * for a cart.
 */
package com.emarsys.predict.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only RELATED, PERSONAL and CART can be built here; the SDK also offers other logics, such as
 * SEARCH and CATEGORY.
 */
public final class RecommendationLogic {

    public static final String RELATED = "RELATED";
    public static final String PERSONAL = "PERSONAL";
    public static final String CART = "CART";

    private final String logicName;
    private final List<String> data;

    private RecommendationLogic(String logicName, List<String> data) {
        this.logicName = logicName;
        this.data = data;
    }

    public static RecommendationLogic related(String itemId) {
        return new RecommendationLogic(RELATED, Collections.singletonList(itemId));
    }

    public static RecommendationLogic personal(List<String> variants) {
        return new RecommendationLogic(PERSONAL, new ArrayList<>(variants));
    }

    public static RecommendationLogic cart(List<? extends CartItem> cartItems) {
        List<String> ids = new ArrayList<>();
        for (CartItem item : cartItems) {
            ids.add(item.getItemId());
        }
        return new RecommendationLogic(CART, ids);
    }

    public String getLogicName() {
        return logicName;
    }

    public List<String> getData() {
        return data;
    }
}
