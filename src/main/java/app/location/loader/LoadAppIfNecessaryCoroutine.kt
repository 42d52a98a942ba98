/*
 * Asks the network once whether the app is loaded at the rider's coordinates, using a fetcher with
 * a tracking call as fallback, and records the answer on the observer.
 */
package app.location.loader

import android.location.Location
import app.network.LoadAppCall
import app.network.LoadAppTrackingCall
import fetch.Fetcher
import kotlinx.coroutines.flow.first
import logging.ErrorLogger
import tormevan.app.location.RiderLocationObserver

suspend fun RiderLocationObserver.loadAppIfNecessary(location: Location) {
    try {
        Fetcher(
            LoadAppCall(appRepository, location.longitude, location.latitude),
            appRepository.pagingConfig,
            fallbackSource = LoadAppTrackingCall(appRepository),
        ).flow.first().let {
            // Any status other than the string "0" counts as loaded; if anything throws, the error
            // is logged and isAppLoaded keeps its previous value.
            isAppLoaded = it.status != "0"
        }
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
