/*
 * Stand-in for Tiny (com.zxy.android:tiny, served only by the closed JCenter), written from its
 * callers: compresses a batch of images to files on a background thread.
 */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileBatchCompressEngine {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static int counter;

    private final String[] sources;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileBatchCompressEngine(String[] sources) {
        this.sources = sources;
    }

    public FileBatchCompressEngine withOptions(Tiny.FileCompressOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public void batchCompress(final FileBatchCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String[] out = new String[sources.length];
                Throwable error = null;
                try {
                    for (int i = 0; i < sources.length; i++) {
                        out[i] = compress(sources[i]);
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final boolean ok = error == null;
                final String[] result = ok ? out : null;
                final Throwable t = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(ok, result, t);
                        }
                    }
                });
            }
        });
    }

    private synchronized static File nextFile() {
        counter++;
        return new File(Tiny.compressDirectory(), "tiny-" + System.currentTimeMillis() + "-" + counter + ".jpg");
    }

    private String compress(String source) throws IOException {
        File in = new File(source);
        if (!in.isFile()) {
            throw new IOException("no such image: " + source);
        }
        File target = nextFile();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (options.maxSide > 0 && side / (sample * 2) >= options.maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = side > 0 ? BitmapFactory.decodeFile(source, decode) : null;
        if (bitmap != null) {
            try (OutputStream os = new FileOutputStream(target)) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os)) {
                    bitmap.recycle();
                    return target.getAbsolutePath();
                }
            }
            bitmap.recycle();
        }
        // not decodable here: the copy is the file itself
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
        return target.getAbsolutePath();
    }
}
