package app.tasks;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread: TaskAwaitKt's completion listener resumes its
 * continuation from whichever thread completes the task.
 */
public final class WorkExecutor implements Executor {
    public static final WorkExecutor INSTANCE = new WorkExecutor();

    private WorkExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
