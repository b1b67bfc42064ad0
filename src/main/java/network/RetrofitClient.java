/*
 * Builds one shared OkHttp client with logging and header interceptors, system DNS, retry on
 * connection failure and 30-second timeouts. It then builds a Retrofit on AppConfig.apiBaseUrl
 * with an RxJava2 call adapter and the app's converter factories. That Retrofit is stored in a tag
 * map under "DEFAULT_TAG", and createService and getApiService build ApiService from it.
 */
package network;

import android.text.TextUtils;

import com.talvero.store.base.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Dns;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import converter.ConverterFactories;
import interceptor.HeaderInterceptor;
import interceptor.LoggingInterceptor;

/**
 * Retrofit+OkHttpClient+RxJava 封装的网络请求客户端
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    private OkHttpClient okHttpClient;
    private final Retrofit retrofit;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * The client is created on the first call, and that same instance is returned on later calls.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new HeaderInterceptor())
                    .dns(Dns.SYSTEM)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ConverterFactories.create())
                .build();
        // Other Retrofit instances can be added to the same map under their own tags through
        // registerRetrofit.
        registerRetrofit(retrofit,"DEFAULT_TAG");
    }

    /**
     * Rejects a null Retrofit and a null or empty tag. A tag that is already present has its
     * Retrofit replaced. Returns this, so calls can be chained.
     */
    public RetrofitClient registerRetrofit(Retrofit retrofit, String tag) {
        if (retrofit == null) {
            throw new NullPointerException("retrofit is null");
        }
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is empty");
        }
        retrofits.put(tag, retrofit);
        return this;
    }

    /**
     * Always uses the Retrofit built in the constructor, not the tag map, and each call asks
     * Retrofit.create for a new proxy.
     */
    public ApiService createService() {
        return retrofit.create(ApiService.class);
    }

    /**
     * Same service as createService; the older screens call it by this name.
     */
    public ApiService getApiService() {
        return createService();
    }
}
