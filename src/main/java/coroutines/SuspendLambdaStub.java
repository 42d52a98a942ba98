package coroutines;

import app.ui.ResultChecks;

import continuation.ContinuationImpl;

/**
 * Continuation stub that returns its result unchanged after rethrowing any failure.
 */
public final class SuspendLambdaStub extends ContinuationImpl {
    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        return result;
    }

    protected SuspendLambdaStub() {
        // Built with a null completion.
        super(null);
    }
}
