/*
 * Calls drawerState.b() as a suspending step and does not use the passed CoroutineScope.
 */
package tormevan.app.ui.screens.home.rental

import kotlinx.coroutines.CoroutineScope
import app.ui.components2.q0_2

class RentalSheetCoroutine(
    private val drawerState: q0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.b()
    }
}
