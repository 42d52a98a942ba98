/*
 * Completion listener that connects a Task to a waiting coroutine; TaskAwaitKt.await registers it
 * for tasks that are still pending.
 */
package app.tasks;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.ResultKt;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public final class TaskResumeListener<TResult> implements OnCompleteListener {
    /**
     * Continuation of the awaiting coroutine, resumed when the task completes.
     */
    public final CancellableContinuation<Object> continuation;

    public TaskResumeListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    // Resumes the continuation with the task's failure, cancellation or result.
    @Override
    public final void onComplete(Task task) {
        Exception exception = task.getException();
        CancellableContinuation<Object> continuation = this.continuation;
        if (exception == null) {
            // A cancelled task cancels the continuation instead of resuming it.
            if (task.isCanceled()) {
                continuation.cancel(null);
                return;
            } else {
                // The raw task result is passed as the success value.
                continuation.resumeWith(task.getResult());
                return;
            }
        }
        // Wraps the exception as a failure result, so the awaiting coroutine throws it.
        continuation.resumeWith(ResultKt.createFailure(exception));
    }
}
