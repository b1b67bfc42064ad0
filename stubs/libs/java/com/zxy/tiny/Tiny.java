/*
 * Stand-in for Tiny (com.zxy.android:tiny, served only by the closed JCenter), written from its
 * callers: the entry point. source(paths).batchAsFile().withOptions(options)
 * .batchCompress(callback) writes a scaled-down JPEG copy of each image into the compress
 * directory (in the app's cache) and hands the copies' paths to the callback on the main thread;
 * clearCompressDirectory deletes those copies.
 */
package com.zxy.tiny;

import android.app.Application;
import android.content.Context;

import com.zxy.tiny.core.BatchCompressEngine;

import java.io.File;

public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BatchCompressEngine source(String[] filePaths) {
        return new BatchCompressEngine(filePaths);
    }

    /** Deletes every compressed copy. */
    public boolean clearCompressDirectory() {
        File dir = compressDirectory();
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= f.delete();
            }
        }
        return ok;
    }

    /** The folder the compressed copies go to: tiny/ in the app's cache. */
    public static File compressDirectory() {
        Context app = application();
        File base = app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "tiny");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Tiny itself is handed its Application through init; this stub has no init and finds the
     * application by reflection on ActivityThread, and when that fails compressDirectory uses the
     * JVM temp directory.
     */
    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** How images are compressed to files. */
    public static class FileCompressOptions {
        /** JPEG quality, 0-100. */
        public int quality = 76;
        /** The longer side of the copy at most, in pixels. */
        public int maxSide = 1280;
    }
}
