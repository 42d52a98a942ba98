/*
 * Swipe-to-dismiss state wrapping a SwipeableState of SwipeState. That state is built with the
 * shared default animation spec and the caller's confirmStateChange. awaitSettle drives the
 * wrapped state toward SwipeState.Closed, and currentValue works out which SwipeState the current
 * offset stands for without moving anything.
 */
package app.ui.components2;

import kotlin.jvm.functions.Function2;

/// ============================================================
/// State holder
/// ============================================================

public final class SwipeToDismissState {
    public final SwipeableState<SwipeState> state;

    public SwipeToDismissState(SwipeState initialValue, br.l_2<? super SwipeState, Boolean> confirmStateChange) {
        this.state = new SwipeableState<>(initialValue, SwipeToDismissDefaults.animationSpec, confirmStateChange);
    }

    /**
     * The method suspends while stateFlow is collected by a collector aimed at SwipeState.Closed
     * with the default spec. It returns the suspension marker while suspended and Unit once done.
     */
    public final Object awaitSettle(sq.d_2<? super nq.z_2> continuation) {
        SwipeState target = SwipeState.Closed;
        k1.o1_2 animationSpec = SwipeToDismissDefaults.animationSpec;
        SwipeableState<SwipeState> swipeableState = this.state;
        SwipeableStateFlowCollector collector = new SwipeableStateFlowCollector<>(target, swipeableState, animationSpec);

        Object result = swipeableState.stateFlow.collect(collector, continuation);
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        if (result != coroutineSingletons) {
            result = nq.z_2.a;
        }
        if (result == coroutineSingletons) {
            return result;
        }
        return nq.z_2.a;
    }

    public final SwipeState currentValue() {
        SwipeableState swipeableState = this.state;
        Float f = (Float) swipeableState.pendingOffset.getValue();
        float offset;
        // A pending offset takes priority, and using it skips the threshold calculation entirely.
        if (f != null) {
            offset = f;
        } else {
            f2.t2_2 currentOffset = swipeableState.currentOffset;
            float current = currentOffset.getValue().floatValue();
            Float lastOffset = SwipeableKt.getOffset(swipeableState.currentState(), swipeableState.anchors());
            // The bounds are 0 and positive infinity. When the current state has no anchor offset,
            // the live offset stands in as the last offset.
            offset = SwipeableKt.computeTarget(current,
                    lastOffset != null ? lastOffset.floatValue() : currentOffset.getValue().floatValue(),
                    swipeableState.anchors().keySet(),
                    (Function2) swipeableState.thresholds.getValue(), 0.0f, Float.POSITIVE_INFINITY);
        }

        Object o = swipeableState.anchors().get(offset);

        // An offset that matches no anchor key falls back to currentState().
        return (SwipeState) (o != null ? o : swipeableState.currentState());
    }
}
