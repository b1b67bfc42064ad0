/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by any
 * registry), written from its callers: hands a payment Task's outcome to the activity's
 * onActivityResult with the request code: payment data comes as RESULT_OK with it in the data, a
 * failure as RESULT_ERROR with the status in the data.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.message";

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> t) {
                Intent data = new Intent();
                int resultCode;
                if (t.isSuccessful()) {
                    if (t.getResult() instanceof PaymentData) {
                        ((PaymentData) t.getResult()).putIntoIntent(data);
                    }
                    resultCode = Activity.RESULT_OK;
                } else {
                    Exception e = t.getException();
                    Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                            : new Status(CommonStatusCodes.ERROR, e != null ? e.getMessage() : null);
                    data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                    // The status is split into two plain extras, where the real helper puts the
                    // Status object itself under the status key.
                    data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
                    resultCode = RESULT_ERROR;
                }
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.ERROR), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // Calls onActivityResult directly by reflection, while the real helper routes the
            // result through the framework.
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
