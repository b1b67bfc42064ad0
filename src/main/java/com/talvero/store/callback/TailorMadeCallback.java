/*
 * One-method callback giving the confirmed tailor-made measurements both as a bean and as JSON
 * text.
 */
package com.talvero.store.callback;

import com.talvero.store.model.AddGoodsCustomBean;

/**
 * Told when the tailor-made measurements were confirmed: the measurements with their unit, and
 * the same as JSON.
 */
public interface TailorMadeCallback {
    void onTailorMadeConfirmed(AddGoodsCustomBean data, String dataJson);
}
