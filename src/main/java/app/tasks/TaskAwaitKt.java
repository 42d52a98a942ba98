package app.tasks;

import app.ui.u6_2;

import java.util.concurrent.CancellationException;

import mr.k_2;

import sq.d_2;

import com.google.android.gms.tasks.Task;

public final class TaskAwaitKt {
    /**
     * Rethrows any Throwable, checked or not, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // Returns the result of a finished task directly; otherwise suspends until the task completes.
    public static final <T> Object await(Task<T> task, d_2<? super T> continuation) {
        // A finished task is settled at once without suspending; its exception is rethrown as is.
        if (task.n()) {
            Exception exception = task.j();
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            if (!task.m()) {
                return task.k();
            }
            // A cancelled task with no exception ends as a CancellationException.
            throw new CancellationException("Task " + task + " was cancelled normally.");
        }
        k_2 cancellable = new k_2(1, u6_2.c(continuation));
        cancellable.r();
        // The listener resumes the continuation once the task completes.
        task.b(WorkExecutor.INSTANCE, new TaskResumeListener(cancellable));
        Object result = cancellable.q();
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        return result;
    }
}
