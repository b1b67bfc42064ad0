/*
 * Stand-in for Tiny (com.zxy.android:tiny, served only by the closed JCenter), written from its
 * callers: the images of one source() call, to be compressed as files.
 */
package com.zxy.tiny.core;

public class BatchCompressEngine {

    private final String[] sources;

    public BatchCompressEngine(String[] sources) {
        this.sources = sources == null ? new String[0] : sources.clone();
    }

    public FileBatchCompressEngine batchAsFile() {
        return new FileBatchCompressEngine(sources);
    }
}
