package network;

import io.reactivex.e_2;
import io.reactivex.i_2;

public class RxSchedulers {
    // subscribes on a background scheduler and delivers results on the main thread
    public static <T> i_2<T, T> applySchedulers() {
        // Each call builds a fresh transformer, and the element type T passes through unchanged.
        return new i_2<T, T>() {
            @Override
            public bf.b_2<T> a(e_2<T> upstream) {
                return upstream.n(be.a_2.b())
                        .f(ud.a_2.a());
            }
        };
    }
}
