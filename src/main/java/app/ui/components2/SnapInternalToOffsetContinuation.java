/*
 * One-step coroutine body that moves a SwipeableState to an absolute target by giving its drag
 * scope a relative delta. create builds a fresh instance with the same target and state and
 * records its first argument as dragScope. invoke runs create and then invokeSuspend, so dragScope
 * is set before the body reads it.
 */
package app.ui.components2;

import kotlin.jvm.functions.Function2;

/**
 * Drags by the distance from the current offset to the target offset.
 */
@uq.e_2(
        c = "tormevan.core.ui.components.SwipeableState$snapInternalToOffset$2",
        f = "Swipeable.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SnapInternalToOffsetContinuation extends uq.i_2
        implements Function2 {

    public final float target;
    public final SwipeableState<Object> state;
    public Object dragScope;
    public SnapInternalToOffsetContinuation(float f, sq.d_2 continuation, SwipeableState

    state) {
        super(2, continuation);
        this.target = f;
        this.state = state;
    }

    @Override
    public final sq.d_2<nq.z_2> create(
            Object obj,
            sq.d_2<?> continuation) {
        SnapInternalToOffsetContinuation snapContinuation = new SnapInternalToOffsetContinuation(this.target, continuation, this.state);
        snapContinuation.dragScope = obj;
        return (sq.d_2<nq.z_2>) (sq.d_2) snapContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SnapInternalToOffsetContinuation snapContinuation = (SnapInternalToOffsetContinuation) (Object) create((m1.l_2) obj, (sq.d_2) continuation);
        return snapContinuation.invokeSuspend(nq.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        a2.p3_2.w(obj);
        final m1.l_2 dragScope = (m1.l_2) this.dragScope;

        // The value read from offsetHolder is the baseline that the delta is measured from.
        float currentDragOffset = this.state.offsetHolder.l();
        // Example: target 300 with 120 read passes 180 to dragScope.a. A target below the read
        // value gives a negative delta, and an equal one gives 0.
        dragScope.a(this.target - currentDragOffset);


        // The body has no suspension point and finishes in a single pass.
        return nq.z_2.a;
    }
}
