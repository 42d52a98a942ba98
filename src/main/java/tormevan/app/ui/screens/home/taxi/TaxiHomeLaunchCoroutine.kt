/*
 * Starts model.onCreated in a new coroutine on the given scope; execute returns without waiting
 * for it.
 */
package tormevan.app.ui.screens.home.taxi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TaxiHomeLaunchCoroutine(
    private val model: TaxiHomeViewModel,
    private val scope: CoroutineScope,
) {
    fun execute() {
        scope.launch { model.onCreated() }
    }
}
