/*
 * Stand-in for Tiny (com.zxy.android:tiny, served only by the closed JCenter), written from its
 * callers: told the result of a batch compression: the compressed files, in the order of the
 * sources, or the error.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
