/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: the entry point: Predict, Push, and the contact (the logged-in user) that events
 * belong to.
 */
package com.emarsys;

import android.util.Log;

import com.emarsys.core.api.result.CompletionListener;
import com.emarsys.predict.PredictApi;
import com.emarsys.push.PushApi;

public final class Emarsys {

    private static final PredictApi PREDICT = new PredictApi();
    private static final PushApi PUSH = new PushApi();

    private Emarsys() {
    }

    public static PredictApi getPredict() {
        return PREDICT;
    }

    public static PushApi getPush() {
        return PUSH;
    }

    /**
     * Only logs and reports success at once; the SDK first identifies the contact with Emarsys.
     */
    public static void setContact(int contactFieldId, String contactFieldValue, CompletionListener completionListener) {
        Log.d("Emarsys", "contact " + contactFieldId + "=" + contactFieldValue);
        if (completionListener != null) {
            completionListener.onCompleted(null);
        }
    }
}
