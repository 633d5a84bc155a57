// Stand-in for Play services' Task (not served): the outcome of work that the Firebase stand-ins
// finish before they hand the task out; each listener runs on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception error;

    /** A finished task: failed when error is not null. */
    public Task(TResult result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /** Whether the work succeeded. */
    public boolean b() {
        return error == null;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (error == null) post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (error != null) post(() -> listener.onFailure(error));
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
