package app.ui.components2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The sheet's collapse as a coroutine step, which DrawerCollapseAction launches: it moves [state]'s
 * sheet down to its peek. [completion] is the continuation the step was created for; launched steps
 * get none.
 */
class DrawerCollapseTask(
    private val state: DrawerState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.collapse()
    }
}
