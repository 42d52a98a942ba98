package app.ui.components2

/**
 * Collects the state's updates with a collector targeting [value], unless [value] is already the current value.
 */
suspend fun <T> SwipeableState<T>.SwipeableStateCollectorLambda(
    value: T
) {
    // When the target already equals currentValue, it returns without collecting stateUpdates, so
    // no animation starts.
    if (value != currentValue) {
        stateUpdates.collect(AnimateToTargetCollector(value, this, animationSpec))
    }
}
