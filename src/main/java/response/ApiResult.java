/*
 * Immutable pair of result and error, stored as given to the constructor. Nothing enforces that
 * only one of them is set, so callers check getError or null data themselves.
 */
package response;

/**
 * Result of a recommendation request run by {@link task.TaskRunner}: the data, or the error that
 * prevented it. getResult and getData return the same value.
 */
public class ApiResult<T> {

    private final T data;
    private final Throwable error;

    public ApiResult(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public T getResult() {
        return data;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
