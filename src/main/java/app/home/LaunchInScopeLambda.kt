/*
 * A click-style callback that starts a new coroutine in the captured scope. That coroutine runs
 * RouteStartupEffect with the navigator.
 */
package app.home

import androidx.compose.material.DrawerState as SwipeToDismissState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchInScopeLambda(
    private val scope: CoroutineScope,
    private val navigator: SwipeToDismissState
) : () -> Unit {
    override operator fun invoke() {
        // Returns at once without waiting; each call starts a separate coroutine.
        scope.launch { RouteStartupEffect(navigator) }
    }
}
