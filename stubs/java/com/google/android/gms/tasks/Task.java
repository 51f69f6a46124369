// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): a result or a failure that
// arrives once; completion listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Task<TResult> {
    public final Handler main = new Handler(Looper.getMainLooper());
    public final ArrayList<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    public boolean complete;
    public TResult result;
    public Exception exception;

    /** Completes the task with a result, or with a failure when the exception is not null. */
    public final void finish(TResult result, Exception exception) {
        ArrayList<OnCompleteListener<TResult>> waiting;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.result = result;
            this.exception = exception;
            complete = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> l : waiting) main.post(() -> l.onComplete(this));
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        main.post(() -> listener.onComplete(this));
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }
}
