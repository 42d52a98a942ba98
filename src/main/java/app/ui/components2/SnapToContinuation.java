/*
 * Coroutine body for snapping. Given a drag update listener, a DragState of anchors and a target
 * value, it looks up the target's offset and reports it once with zero velocity. invoke builds a
 * new instance from its three arguments and the continuation, then runs it at once, so every call
 * works on its own copies of the fields.
 */
package app.ui.components2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * Moves the offset to the anchor position of the target.
 */
@DebugMetadata(c = "tormevan.core.ui.components.AnchoredDraggableKt$snapTo$2", f = "AnchoredDraggable.kt", l = {}, m = "invokeSuspend")
public final class SnapToContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {

    public DragUpdateListener updater;

    public DragState anchors;

    public Object target;

    public SnapToContinuation(Continuation<? super SnapToContinuation> continuation) {
        super(4, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object updater, Object anchors, Object target, Object continuation) {
        DragUpdateListener object = (DragUpdateListener) updater;

        DragState object3 = (DragState) anchors;
        Continuation continuation2 = (Continuation) continuation;
        SnapToContinuation snapToContinuation = new SnapToContinuation(continuation2);
        snapToContinuation.updater = object;
        snapToContinuation.anchors = object3;
        snapToContinuation.target = target;
        return snapToContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj2) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed on resume is rethrown before any work is done.
        ResultKt.throwOnFailure(obj2);
        DragUpdateListener updater = this.updater;
        float targetOffset = this.anchors.offsetOf(this.target);
        // A NaN offset from offsetOf means the target has no usable position, so the listener is
        // not called and nothing is reported.
        if (!Float.isNaN(targetOffset)) {
            // Velocity is reported as 0 because the offset is set directly rather than reached by
            // a drag in motion.
            updater.update(targetOffset, 0.0f);
        }
        return Unit.INSTANCE;
    }
}
