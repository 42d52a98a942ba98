/*
 * Lets a coroutine wait for a Google Play services Task. A task that is already complete is
 * handled at once. A pending task gets a cancellable continuation, which TaskResumeListener
 * resumes on WorkExecutor when the task finishes.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.Continuation;

import com.google.android.gms.tasks.Task;

public final class TaskAwaitKt {
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // Returns the result of a finished task directly; otherwise suspends until the task completes.
    public static final <T> Object await(Task<T> task, Continuation<? super T> continuation) {
        if (task.isComplete()) {
            // A failure takes priority over cancellation: if the task holds an exception, that
            // exception is rethrown even if the task was also cancelled.
            Exception exception = task.getException();
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            if (!task.isCanceled()) {
                return task.getResult();
            }
            throw new CancellationException("Task " + task + " was cancelled normally.");
        }
        // The continuation is intercepted so that resuming goes through the caller's dispatcher.
        CancellableContinuationImpl<T> cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // Must run before the continuation is handed to the listener, so that cancelling the
        // caller is tracked.
        cancellable.initCancellability();
        task.addOnCompleteListener(WorkExecutor.INSTANCE, new TaskResumeListener(cancellable));
        // Gives the suspension marker if the listener has not resumed yet, otherwise the already
        // delivered value.
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
