package app.home

import app.ui.components2.SwipeToDismissState

class SuspendCallRunner(private val loader: SwipeToDismissState) {
    suspend fun run() {
        // Suspends until the swipe state has settled.
        loader.settle()
    }
}
