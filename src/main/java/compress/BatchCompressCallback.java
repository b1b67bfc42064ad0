/*
 * Adapts Tiny's batch-compress callback: callback is final and forwards every argument unchanged
 * to onCompressed, which subclasses implement instead.
 */
package compress;

import com.zxy.tiny.callback.FileBatchCallback;

/**
 * Told the result of compressing a batch of pictures with Tiny: the compressed copies' paths, or
 * the error.
 */
public abstract class BatchCompressCallback implements FileBatchCallback {

    public abstract void onCompressed(boolean isSuccess, String[] outfile, Throwable t);

    @Override
    public final void callback(boolean isSuccess, String[] outfile, Throwable t) {
        onCompressed(isSuccess, outfile, t);
    }
}
