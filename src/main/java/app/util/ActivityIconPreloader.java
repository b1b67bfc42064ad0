package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvero.store.base.AppConfig;
import com.talvero.store.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a list of pictures (the activity tab icons) into the FileCacheHelper directory named
 * by the cache key, one after another on a background thread. Pictures already cached are not
 * fetched again. The callback runs on the main thread: onProgress or onError per picture, then
 * onComplete once.
 */
public class ActivityIconPreloader {
    private static final String TAG = "ActivityIconPreloader";

    public interface PreloadCallback {
        void onProgress(int index);

        void onError(int index, String url, File cacheFile);

        void onComplete();
    }

    private final Context context;
    private final String cacheKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> pictureUrls = new ArrayList<>();
    private PreloadCallback callback;

    public ActivityIconPreloader(Context context, String cacheKey) {
        this.context = context.getApplicationContext();
        this.cacheKey = cacheKey;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls == null ? new ArrayList<String>() : new ArrayList<>(pictureUrls);
    }

    public void setCallback(PreloadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        final List<String> urls = pictureUrls;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
                for (int i = 0; i < urls.size(); i++) {
                    final int index = i;
                    final String url = urls.get(i);
                    final File file = FileCacheHelper.getCachedFile(context, cacheKey, url);
                    boolean ok = file.exists() || download(client, url, file);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (ok) {
                                callback.onProgress(index);
                            } else {
                                callback.onError(index, url, file);
                            }
                        }
                    });
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static boolean download(OkHttpClient client, String url, File file) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        String full = url.contains("://") ? url : AppConfig.imageHost + (url.startsWith("/") ? url.substring(1) : url);
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(full).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException | IllegalArgumentException e) {
            MLog.logErrorWithTag(TAG, "download failed " + full + ": " + e);
            part.delete();
            return false;
        }
    }
}
