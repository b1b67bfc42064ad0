/*
 * The whole gift bean is passed, not its index, so the screen needs no list lookup.
 */
package com.talvero.store.adapter.callback;

import com.talvero.store.model.GiftProductListBean;

/**
 * Callback of the gift rows: a tap on a row's add button hands its gift product to the screen.
 */
public interface GiftCallback {
    void onGiftClick(GiftProductListBean bean);
}
