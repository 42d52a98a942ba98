/*
 * Checks through the Play services settings client whether the device's location settings allow a
 * very frequent location request. It records the result in the observer's availability state. On
 * success the flag becomes true and location updates resume in the given scope. On any exception
 * the flag becomes false. A resolvable failure's PendingIntent goes to onResult when one is given;
 * otherwise it is stored in the observer's pendingRequest.
 */
package core.location

import android.app.PendingIntent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import tormevan.app.HostParts
import tormevan.core.location.LocationObserverBase

class CheckLocationAvailabilityCoroutine(
    private val observer: LocationObserverBase,
    private val scope : CoroutineScope,
    private val onResult: ((PendingIntent)-> Unit)?
) {

    suspend operator fun invoke() {
        // A 1 ms interval and 1 ms minimum interval test the settings against the most demanding
        // update rate.
        val request1 = LocationRequest.Builder(1L).setMinUpdateIntervalMillis(1L).build()
        val requestList = arrayListOf(request1)
        try {
            val settingsClient = HostParts.locationSettings(observer.context)
            val settingsBuilder = LocationSettingsRequest.Builder()
                .addAllLocationRequests(requestList)
                .setAlwaysShow(true)
                .setNeedBle(false)
            val task = settingsClient
                .checkLocationSettings(settingsBuilder.build())
            // await throws when the check fails, which moves control to the catch block.
            task.await()
            // The flag is logged and written only when it is not already true.
            if (observer.locationAvailable.value != true) {
                LocationObserverBase.logger()
                    .debug("checkLocationSettings | isLocationAvailable = true")
                observer.mutableLocationAvailable.value = true
            }
            observer.resumeLocationUpdates(scope)
        } catch (e: Exception) {
            LocationObserverBase.logger()
                .debug("checkLocationSettings | isLocationAvailable = false")
            observer.mutableLocationAvailable.value = false

            if (e is ResolvableApiException) {
                // Настройки геолокации можно исправить через PendingIntent
                if (onResult != null) {
                    // Вызываем колбэк с PendingIntent
                    onResult(e.resolution)
                } else {
                    // Иначе сохраняем PendingIntent, если он ещё не сохранён
                    val pendingIntent = e.resolution
                    // Only the first stored intent is kept; later failures don't replace it.
                    if ( observer.pendingRequest.value == null) {
                        observer.pendingRequest.value = pendingIntent
                    }
                }
            }
        }

    }
}
