/*
 * Repeatedly asks for the location until it is reported available, pausing one second before each
 * check.
 */
package app.belmetra

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.core.ui.screens.belmetra.BelmeTraViewModel

suspend fun CoroutineScope.checkLocationAvailabilityPeriodically(model: BelmeTraViewModel) {
    delay(1000L)
    while (true) {
        // Both false and null count as unavailable, so a request is made.
        if (model.locationPermissionSource.locationAvailableFlow.value != true) {
            model.locationPermissionSource.requestLocation(this)
        }
        delay(1000L)
    }
}
