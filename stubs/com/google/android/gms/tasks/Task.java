// Stands in for Play services' com.google.android.gms.tasks.Task: a result that arrives later.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-ins that hand out a task finish it once with setResult, setException or setCanceled.
 * Listeners are posted to the main thread when the task finishes, or at once if it already has.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (canceled) throw new IllegalStateException("Task was cancelled");
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenDone(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenDone(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return whenDone(() -> {
            if (canceled) listener.onCanceled();
        });
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    public void setResult(TResult value) {
        finish(value, null, false);
    }

    public void setException(Exception error) {
        finish(null, error, false);
    }

    public void setCanceled() {
        finish(null, null, true);
    }

    private synchronized Task<TResult> whenDone(Runnable call) {
        if (complete) {
            mainHandler.post(call);
        } else {
            pending.add(call);
        }
        return this;
    }

    private synchronized void finish(TResult value, Exception error, boolean cancel) {
        // Only the first outcome counts; a late one (say a fix after cancelling) is dropped.
        if (complete) return;
        complete = true;
        result = value;
        exception = error;
        canceled = cancel;
        for (Runnable call : pending) mainHandler.post(call);
        pending.clear();
    }
}
