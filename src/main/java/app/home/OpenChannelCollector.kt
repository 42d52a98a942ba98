/*
 * Collects the dismiss state's swipeable flow with a collector aimed at SwipeState.Open.
 */
package app.home

import animation.TweenAnimation
import app.ui.components2.SwipeState
import app.ui.components2.SwipeToDismissState
import app.ui.components2.SwipeableStateFlowCollector

class OpenChannelCollector(private val dismissState: SwipeToDismissState) {
    suspend fun run() {
        // 256 ms long, starting after a 50 ms delay
        val animationSpec = TweenAnimation(256, 50)
        val swipeable = dismissState.state
        // The collector gets the target state, the swipeable, and the tween spec together.
        val collector = SwipeableStateFlowCollector(SwipeState.Open, swipeable, animationSpec)
        swipeable.flow.collect(collector)
    }
}
