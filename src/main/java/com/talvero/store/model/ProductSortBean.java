/*
 * Serializable pair of lists, cart ids as strings and subject beans; the setters store the given
 * lists and the getters return those same lists.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so one is computed from the class structure.
 */
public class ProductSortBean implements Serializable
{
    private List<String> cartIds;
    private List<SubjetsBean> subjects;

    public List<String> getCartIds() {
        return cartIds;
    }

    public List<SubjetsBean> getSubjects() {
        return subjects;
    }

    public void setCartIds(List<String> cartIds) {
        this.cartIds = cartIds;
    }

    public void setSubjects(List<SubjetsBean> subjects) {
        this.subjects = subjects;
    }
}
