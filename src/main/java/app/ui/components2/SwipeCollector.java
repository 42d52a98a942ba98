/*
 * Flow collector that reacts to each anchor map a SwipeableState emits. For every emission it
 * finds the current state's offset in that map. It then asks computeTarget for a target offset,
 * using the live offset, the anchor offsets, the thresholds, minOffset and the state's maxBound.
 * Finally it either collects the state's stateFlow with a SwipeableStateFlowCollector toward the
 * target state, or animates back.
 */
package app.ui.components2;

import kotlin.jvm.functions.Function2;

import java.util.Map;

/**
 * Collects the anchors and moves the state to the computed target anchor,
 * or back to the current anchor when the target is not confirmed.
 * @param <T>
 */
public final class SwipeCollector<T> implements pr.h_2 {
    public final SwipeableState<T> state;
    public final float minOffset;

    public SwipeCollector(SwipeableState<T> state, float minOffset) {
        this.state = state;
        this.minOffset = minOffset;
    }

    @Override
    public final Object emit(Object value, sq.d_2 continuation) {
        Map anchors = (Map)value;
        SwipeableState<T> swipeableState = this.state;

        float latestAnchor = SwipeableKt.getOffset(
                swipeableState.currentState(), anchors);
        k1.i_2<Float> animationSpec = swipeableState.animationSpec;

        float targetOffset = SwipeableKt.computeTarget(
                swipeableState.currentOffset.getValue().floatValue(),
                latestAnchor,
                anchors.keySet(),
                (Function2) swipeableState.thresholds.getValue(),
                this.minOffset,
                ((Number) swipeableState.maxBound.getValue()).floatValue());

        // targetOffset is boxed to a Float key, so only an exact key match finds a state. A miss
        // yields null and takes the fallback branch.
        Object targetState = anchors.get(targetOffset);

        Object result;
        // A known target state and approval from confirmStateChange are both required. Otherwise
        // the state animates to latestAnchor, the current state's own offset in the new map.
        if (targetState != null && swipeableState.confirmStateChange.invoke((T) targetState).booleanValue()) {
            SwipeableStateFlowCollector animateTo;

            animateTo = new SwipeableStateFlowCollector<>(targetState, swipeableState, animationSpec);

            result = swipeableState.stateFlow.collect(animateTo, continuation);
            // The suspension marker is passed through unchanged so the caller suspends as well,
            // while any completed result is replaced by Unit.
            if (result != tq.a_2.COROUTINE_SUSPENDED) {
                result = nq.z_2.a;
            }
        } else {
            result = swipeableState.animateTo(latestAnchor, animationSpec, continuation);
            if (result != tq.a_2.COROUTINE_SUSPENDED) {
                result = nq.z_2.a;
            }
        }
        return result;
    }
}
