package deeplink

import androidx.datastore.preferences.core.edit
import tormevan.app.features.BranchObserver

/**
 * Writes the vehicle id into the listener's preferences store in a single edit transaction,
 * suspending until it is persisted.
 */
suspend fun BranchObserver.setVehicleIdFromDeepLink(vehicleId: String) {
    listener.dataStore.edit { preferences ->
        preferences.setVehicleId(vehicleId)
    }
}

/** The vehicle number the sharing home matches against its vehicles. */
fun androidx.datastore.preferences.core.MutablePreferences.setVehicleId(vehicleId: String) {
    this[base.ApiCache.DEEP_LINK_NR] = vehicleId
}
