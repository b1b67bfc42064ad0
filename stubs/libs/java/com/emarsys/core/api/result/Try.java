/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: a result or the error that prevented it.
 */
package com.emarsys.core.api.result;

public final class Try<T> {

    private final T result;
    private final Throwable errorCause;

    private Try(T result, Throwable errorCause) {
        this.result = result;
        this.errorCause = errorCause;
    }

    public static <T> Try<T> success(T result) {
        return new Try<>(result, null);
    }

    public static <T> Try<T> failure(Throwable errorCause) {
        return new Try<>(null, errorCause);
    }

    public T getResult() {
        return result;
    }

    public Throwable getErrorCause() {
        return errorCause;
    }
}
