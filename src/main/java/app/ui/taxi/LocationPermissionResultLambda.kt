/*
 * Suspending callback that reacts to the stored granted flag and never uses the coroutine scope it
 * receives. When granted is true it asks the view model to request location settings. Otherwise it
 * refits the map camera with a fixed set of three flags.
 */
package app.ui.taxi

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

class LocationPermissionResultLambda(
    private val granted: Boolean,
    private val model: TaxiHomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (granted) {
            model.requestLocationSettings()
        } else {
            model.fitCamera(
                true,
                false,
                true,
            )
        }
    }
}
