/*
 * Logs the request line, passes the request down the chain and times the call. When logging is on
 * and there is a body, it reads the whole body, logs it with the status and duration, and returns
 * a rebuilt response.
 */
package interceptor;

import com.talvero.store.util.MLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each Retrofit request (method and URL) and its response (status, time and body) through
 * MLog, so nothing is written unless MLog.logEnabled is set. The body is re-wrapped after reading.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        MLog.logInfoWithTag(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Nanoseconds become whole milliseconds by truncation: 2,900,000 ns gives 2 ms.
        long millis = (System.nanoTime() - start) / 1000000L;
        if (!MLog.logEnabled || response.body() == null) {
            return response;
        }
        ResponseBody body = response.body();
        MediaType contentType = body.contentType();
        // string() consumes and closes the body, which is why the response is rebuilt below with a
        // new body of the same content type.
        String text = body.string();
        MLog.logInfoWithTag(TAG, response.code() + " " + request.url() + " (" + millis + " ms)\n" + text);
        return response.newBuilder().body(ResponseBody.create(contentType, text)).build();
    }
}
