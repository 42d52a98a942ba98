package app.location.loader

import android.location.Location
import kotlinx.coroutines.flow.first
import logging.ErrorLogger
import tormevan.app.location.RiderLocationObserver

/**
 * Only the first value emitted by the fetcher is used; any exception is logged and isAppLoaded
 * keeps its previous value.
 */
suspend fun RiderLocationObserver.loadAppIfNecessary(location: Location) {
    try {
        appRepository.loadApp(location.longitude, location.latitude).fetcher.first().let {
            isAppLoaded = it.status != "0"
        }
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
