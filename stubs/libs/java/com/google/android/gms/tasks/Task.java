/*
 * Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks; the real
 * library needs the Play services runtime), written from its callers: the result of an
 * asynchronous operation. It completes once, with a result or an error; the listeners added to it
 * are called on the main thread after it completes (an activity-bound listener is dropped if its
 * activity is finishing by then).
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {

    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    /** Like getResult(), but throws the task's error itself when it is of the given type. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(null, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        whenComplete(activity, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(null, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(null, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
        return this;
    }

    private void whenComplete(final Activity activity, final Runnable call) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                // This stub only checks isFinishing when the call runs, while the real Task
                // removes an activity-bound listener once its activity stops.
                if (activity == null || !activity.isFinishing()) {
                    call.run();
                }
            }
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(guarded);
                return;
            }
        }
        post(guarded);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    boolean trySetResult(TResult value) {
        List<Runnable> calls;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : calls) {
            post(r);
        }
        return true;
    }

    boolean trySetException(Exception e) {
        List<Runnable> calls;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            // A null error is stored as is, so the task then counts as successful, where the real
            // Task rejects a null exception.
            exception = e;
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : calls) {
            post(r);
        }
        return true;
    }
}
