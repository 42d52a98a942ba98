/*
 * When run, closes the given drawer state, suspending until the close call returns.
 */
package app.home

import androidx.compose.material.DrawerState as SwipeToDismissState

class SuspendCallRunner(private val loader: SwipeToDismissState) {
    suspend fun run() {
        loader.close()
    }
}
