/*
 * Adds fixed and stored headers to every Retrofit request before sending it on.
 */
package interceptor;

import com.talvero.store.base.MyApplication;

import java.io.IOException;

import app.util.PrefsUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to every Retrofit request the headers ApiHelper's client sends (HttpHelper): the stored
 * WebView user agent, DeviceType 4 and the app version.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any header of the same name that the request already has.
        Request.Builder builder = chain.request().newBuilder()
                .header("DeviceType", "4")
                .header("Version", "5.1.8");
        MyApplication app = MyApplication.getInstance();
        // Before the application exists, the user-agent is left to OkHttp's default. When no value
        // is stored, the literal default string is sent.
        if (app != null) {
            builder.header("user-Agent", PrefsUtils.getPrefs(app).getString("UserAgent", "UserAgent"));
        }
        return chain.proceed(builder.build());
    }
}
