package app.tasks;

import mr.j_2;
import mr.k_2;

import nq.m_2;

import com.google.android.gms.tasks.Task;
import xc.d_2;

public final class TaskResumeListener<TResult> implements d_2 {
    public final j_2<Object> continuation;

    public TaskResumeListener(k_2 continuation) {
        this.continuation = continuation;
    }

    // Resumes the continuation with the task's failure, cancellation or result.
    @Override // xc.d_2
    public final void a(Task task) {
        Exception exception = task.j();
        j_2<Object> continuation = this.continuation;
        // The exception is checked first, so a failed task always resumes with it.
        if (exception == null) {
            // A cancelled task resumes through z with null instead of resumeWith.
            if (task.m()) {
                continuation.z(null);
                return;
            } else {
                continuation.resumeWith(task.k());
                return;
            }
        }
        continuation.resumeWith(new m_2.a_2(exception));
    }
}
