/*
 * Resumption frame for AnchoredDraggableState.anchoredDrag. It keeps the state whose call
 * suspended. When resumed, it stores the incoming result, marks flags, and calls anchoredDrag
 * again on that same state, passing itself as the continuation and null for the other two
 * arguments.
 */
package app.ui.components2;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "tormevan.core.ui.components.AnchoredDraggableState",
        f = "AnchoredDraggable.kt",
        l = 526,
        m = "anchoredDrag"
)
public final class AnchoredDragContinuation extends ContinuationImpl {
    public final AnchoredDraggableState<Object> state;

    public AnchoredDraggableState owner;

    public Object result;

    public int flags;

    public AnchoredDragContinuation(AnchoredDraggableState<Object> obj, Continuation<? super AnchoredDragContinuation> continuation) {
        super((Continuation) continuation);
        this.state = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves any lower flag bits intact. The re-entered call can read
        // that bit to tell a resumption from a first call.
        this.flags |= Integer.MIN_VALUE;
        AnchoredDraggableState<Object> obj2 = this.state;

        return obj2.anchoredDrag(null, null, this);
    }
}
