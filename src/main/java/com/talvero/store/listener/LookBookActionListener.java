package com.talvero.store.listener;

import com.talvero.store.model.CommentSKUData;

/**
 * Results of BuyHelper for the screen that asked it to buy: the add to bag succeeded or not, and
 * the SKU the user chose.
 */
public interface LookBookActionListener {

    void onAddToBagResult(boolean isSuccess);

    void onSkuSelected(CommentSKUData selectedSkuData);
}
