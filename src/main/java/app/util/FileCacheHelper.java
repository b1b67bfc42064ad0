/*
 * Maps a URL to a fixed file inside a named folder under the cache directory and creates the
 * folder when it is missing. The same URL always gives the same file name, so a later lookup finds
 * what an earlier download wrote.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Where downloaded files are cached: one directory per use under the app's cache directory, one
 * file per URL (named by the MD5 of the URL, keeping its extension).
 */
public class FileCacheHelper {

    public static File getCachedFile(Context context, String dir, String url) {
        File folder = new File(context.getCacheDir(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName(url));
    }

    private static String fileName(String url) {
        String u = url == null ? "" : url;
        String ext = "";
        String path = u.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // An extension is kept only if its dot comes after the last slash and it has at most four
        // characters after the dot. For example, ".../img.jpeg?v=2" trims to ".../img.jpeg" and
        // keeps ".jpeg".
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            ext = path.substring(dot);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(u.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb + ext;
        } catch (Exception e) {
            // If MD5 cannot be used, the name falls back to the hex String hashCode; a null URL is
            // hashed as an empty string in both cases.
            return Integer.toHexString(u.hashCode()) + ext;
        }
    }
}
