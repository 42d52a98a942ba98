/*
 * Continuation body that rethrows a failed Result and otherwise passes the value straight back; it
 * is built with a null completion.
 */
package coroutines;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaStub extends ContinuationImpl {
    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    protected SuspendLambdaStub() {
        super(null);
    }
}
