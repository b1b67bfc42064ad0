/*
 * Callback receiving progress counts for a file task, then its success flag and resulting file.
 */
package app.callback;

import java.io.File;

/**
 * 文件的完成与进度监视
 */
public interface FileResultListener {

    void onProgress(int total, int progress);

    void result(boolean isSuccess, File file);
}
