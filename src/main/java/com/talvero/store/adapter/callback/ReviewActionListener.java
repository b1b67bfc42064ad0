/*
 * ReviewListAdapter calls this only with an index found in its list at tap time, and passes null
 * params for every action but 3.
 */
package com.talvero.store.adapter.callback;

import android.os.Bundle;

/**
 * An action on a row of the older review list (ReviewListAdapter): actionCode 0 translate, 1 mark
 * helpful, 2 share, 3 open the review's pictures full screen (params holds the pictures, the
 * picture tapped and their base address); position is the review's index in the list.
 */
public interface ReviewActionListener {

    void onReviewAction(int actionCode, int position, Bundle params);
}
