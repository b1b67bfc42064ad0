package com.talvero.store.listener;

import com.talvero.store.model.CommentSKUData;

/**
 * What the older SKU helper (view.toast.BuyHelper) tells the screen that opened it. Each screen
 * overrides the calls it cares about; the others do nothing.
 */
public interface LookBookActionListener {

    /** The options were chosen and confirmed (product page: the screen adds them to the bag). */
    default void onSkuSelected(CommentSKUData data) {
    }

    /** The options of one combo-deal item were confirmed. */
    default void onSkuConfirmed(CommentSKUData data) {
    }

    /** The options chosen in the picker, as it loaded or changed them. */
    default void onSkuCommentLoaded(CommentSKUData data) {
    }

    /** An add to the bag made by the helper finished; refresh is true when the bag changed. */
    default void onRequestFinished(boolean refresh) {
    }

    /** Whether the helper's add to the bag succeeded. */
    default void onAddToBagResult(boolean isSuccess) {
    }

    /** The add-to-bag animation starts (true) or ends (false). */
    default void onStateChanged(boolean isStartAni) {
    }

    /** The picker was opened from the add-to-bag button (true) or from the options row (false). */
    default void onAddCartChanged(boolean addCart) {
    }
}
