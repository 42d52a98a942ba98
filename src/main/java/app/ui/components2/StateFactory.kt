/*
 * Creates a new drawer state on each call, always starting Closed and passing the given
 * confirmValueChange callback through.
 */
package app.ui.components2

import androidx.compose.material.DrawerState as SwipeToDismissState
import androidx.compose.material.DrawerValue as SwipeState

class StateFactory(private val confirmValueChange: (SwipeState) -> Boolean) : () -> SwipeToDismissState {
    /**
     * Because the initial value is fixed, every state this factory returns starts closed
     * regardless of caller.
     */
    private val initialState = SwipeState.Closed
    override fun invoke(): SwipeToDismissState = SwipeToDismissState(initialState, confirmValueChange)
}
