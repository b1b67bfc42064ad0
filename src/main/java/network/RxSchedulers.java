/*
 * Supplies a reusable transformer that moves a Flowable's subscription work to the io scheduler
 * and delivers its items on the Android main thread.
 */
package network;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxSchedulers {
    // subscribes on a background scheduler and delivers results on the main thread
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn picks the thread on which the request starts, and observeOn moves
                // only delivery, so operators added after this run on the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
