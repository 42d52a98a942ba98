package tormevan.app.ui.screens.codescan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the route event collection of [ScanCodeViewModel].
 */
public class ScanCodeRouteCollector(
    private val model: ScanCodeViewModel,
) {
    /**
     * Launches the collection in [scope] and notifies the model when it completes.
     *
     * @param scope Coroutine scope used to launch collection work.
     */
    public suspend fun collect(scope: CoroutineScope) {
        // The launched job is returned so completion can be observed; onRouteCollectionCompleted
        // runs whether collection finishes normally or is cancelled when the scope ends.
        model.run { scope.launch { collectRouteEvents() } }.invokeOnCompletion { model.onRouteCollectionCompleted() }
    }
}
