/*
 * Reads the fused client's last known location and, if there is one, passes it to the observer as
 * an update with isBestSafe set.
 */
package core.location

import kotlinx.coroutines.tasks.await
import tormevan.core.location.LocationObserverBase

internal class RequestLocationUpdatesCoroutine(
    private val observer: LocationObserverBase
) {
    suspend operator fun invoke() {
        val location =
            observer.fusedClient.value.lastLocation.await()

        location?.let {
            observer.updateLocation(it, isBestSafe = true)
        }
    }

}
