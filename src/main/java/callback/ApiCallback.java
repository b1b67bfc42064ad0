/*
 * Turns every result of a request into either onSuccess with the raw JSON or one HttpException
 * passed to onError(HttpException). Response bodies arrive through onNext and stream errors
 * through onError(Throwable), and both reach the same typed path. message() gives a localized text
 * when the application instance exists.
 */
package callback;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.MLog;

import java.io.IOException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for the Retrofit calls of ApiService (Flowable&lt;JSONObject&gt;), also a Disposable so
 * subscribeWithLifecycle can keep it. The whole response object goes to onSuccess when its "code"
 * is 0 (or absent); any other code becomes an HttpException carrying the code and the server's
 * "msg". Transport failures become an HttpException too. Callers override onSuccess and one of
 * onError(HttpException) / onFailure(HttpException); onError hands over to onFailure by default.
 */
public abstract class ApiCallback extends DisposableSubscriber<JSONObject> {
    private static final String TAG = "ApiCallback";

    @Override
    public void onNext(JSONObject json) {
        if (json == null) {
            // A null body is treated as a failure with code -1.
            onError(new HttpException(new IOException("empty response"), -1, message(R.string.FAILED, null)));
            return;
        }
        // code stays null when the field is missing or not numeric. containsKey tells the two
        // cases apart: a body without "code" succeeds, while a non-numeric code becomes error -1.
        Integer code = null;
        try {
            code = json.getInteger("code");
        } catch (Exception e) {
            MLog.logErrorWithTag(TAG, "code is not a number: " + json.get("code"));
        }
        if (json.containsKey("code") && (code == null || code != 0)) {
            String msg = json.getString("msg");
            // msg may be null if the server sent none; it is passed on unchanged.
            onError(new HttpException(new Exception(msg), code == null ? -1 : code, msg));
            return;
        }
        onSuccess(json);
    }

    @Override
    public void onError(Throwable throwable) {
        // Exceptions that are already typed go straight through, so they are not wrapped a second
        // time.
        if (throwable instanceof HttpException) {
            onError((HttpException) throwable);
            return;
        }
        MLog.logErrorWithTag(TAG, "request failed: " + throwable);
        if (throwable instanceof retrofit2.HttpException) {
            // The HTTP status, such as 404, becomes the exception code.
            int status = ((retrofit2.HttpException) throwable).code();
            onError(new HttpException(throwable, status, message(R.string.FAILED, throwable)));
        } else if (throwable instanceof IOException) {
            onError(new HttpException(throwable, -1, message(R.string.error_network_Unavailable, throwable)));
        } else {
            onError(new HttpException(throwable, -1, message(R.string.FAILED, throwable)));
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(JSONObject data);

    protected void onError(HttpException exception) {
        onFailure(exception);
    }

    protected void onFailure(HttpException exception) {
        MLog.logErrorWithTag(TAG, "code " + exception.getCode() + ": " + exception.getDisplayMessage());
    }

    private static String message(int resId, Throwable throwable) {
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            return app.getString(resId);
        }
        // Without an application instance, the throwable's own message is used, or an empty string
        // when there is no throwable.
        return throwable == null ? "" : String.valueOf(throwable.getMessage());
    }
}
