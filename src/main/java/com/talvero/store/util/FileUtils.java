/*
 * Builds paths inside the app's private files directory: folders by name, optionally created, and
 * files whose names are flattened so a path-like name stays a single file in its folder.
 */
package com.talvero.store.util;

import android.content.Context;

import java.io.File;

/**
 * Folders and files of the app's own storage, e.g. the cached splash-advert pictures under
 * "AdvertingPic".
 */
public class FileUtils {

    /**
     * The named folder in the app's files directory, created when missing.
     */
    public static File getDir(Context context, String name) {
        return resolveDir(context, name, true);
    }

    /**
     * The named folder in the app's files directory; created only when create is set.
     */
    public static File resolveDir(Context context, String name, boolean create) {
        // The name is taken relative to the app's files directory, so "AdvertingPic" becomes a
        // subfolder there.
        File dir = new File(context.getFilesDir(), name);
        if (create && !dir.exists()) {
            // The result of mkdirs is not checked, so the returned File may still not exist on
            // disk.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file of the folder; its name is made safe for the file system (a picture path's slashes
     * become underscores).
     */
    public static File getFile(File dir, String name) {
        // Both slash kinds become underscores, so "ads/pics/a.jpg" is stored as "ads_pics_a.jpg"
        // directly in dir.
        return new File(dir, name.replace('/', '_').replace('\\', '_'));
    }
}
