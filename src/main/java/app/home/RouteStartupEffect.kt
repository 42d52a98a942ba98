/*
 * When run, closes the given drawer state, suspending until the close call returns.
 */
package app.home

import androidx.compose.material.DrawerState as SwipeToDismissState

class RouteStartupEffect(private val flowSource: SwipeToDismissState) {
    suspend fun run() {
        flowSource.close()
    }
}
