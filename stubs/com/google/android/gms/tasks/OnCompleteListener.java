// Stand-in for Play services' task completion listener (not served): called with the task, whether
// it succeeded or failed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
