/*
 * Resumption frame for AnchoredDraggableKt.runSuspended, built with no parent continuation. On
 * resume it stores the result, sets the sign bit of flags, and re-enters runSuspended with itself
 * as the continuation.
 */
package app.ui.components2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tormevan.core.ui.components.AnchoredDraggableKt", f = "AnchoredDraggable.kt", l = 729, m = "restartable")
public final class SuspendContinuation<I> extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int flags;

    protected SuspendContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return AnchoredDraggableKt.runSuspended(null, null, this);
    }
}
