/*
 * Continuation whose invokeSuspend rethrows a failed Result and otherwise returns the value
 * unchanged; it is created with a null completion.
 */
package coroutines;

import kotlin.ResultKt;

import app.coroutines.RestrictedContinuation;

public final class ResumeWithResultContinuation extends RestrictedContinuation {
    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    protected ResumeWithResultContinuation() {
        super(null);
    }
}
