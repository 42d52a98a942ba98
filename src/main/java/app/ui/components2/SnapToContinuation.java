package app.ui.components2;

/**
 * Moves the offset to the anchor position of the target.
 */
@uq.e_2(c = "tormevan.core.ui.components.AnchoredDraggableKt$snapTo$2", f = "AnchoredDraggable.kt", l = {}, m = "invokeSuspend")
public final class SnapToContinuation extends uq.i_2 implements br.p_2 {

    public DragUpdateListener updater;

    public DragState anchors;

    public Object target;

    public SnapToContinuation(sq.d_2<? super SnapToContinuation> continuation) {
        super(4, (sq.d_2) continuation);
    }

    // Each call builds a new continuation and stores all three arguments before running it.
    @Override
    public final Object Y(Object updater, Object anchors, Object target, Object continuation) {
        DragUpdateListener object = (DragUpdateListener) updater;

        DragState object3 = (DragState) anchors;
        sq.d_2 continuation2 = (sq.d_2) continuation;
        SnapToContinuation snapToContinuation = new SnapToContinuation(continuation2);
        snapToContinuation.updater = object;
        snapToContinuation.anchors = object3;
        snapToContinuation.target = target;
        return snapToContinuation.invokeSuspend(nq.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj2) {
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        a2.p3_2.w(obj2);
        DragUpdateListener updater = this.updater;
        float targetOffset = this.anchors.offsetOf(this.target);
        // When the target has no offset, the NaN result is skipped, so the listener never receives
        // NaN and the position stays where it is.
        if (!Float.isNaN(targetOffset)) {
            // Velocity is 0 because a snap jumps straight to the anchor.
            updater.update(targetOffset, 0.0f);
        }
        return nq.z_2.a;
    }
}
