package app.home

import app.ui.components2.SwipeToDismissState

class RouteStartupEffect(private val flowSource: SwipeToDismissState) {
    suspend fun run() {
        // Settles the swipe state when the route starts.
        flowSource.settle()
    }
}
