package tormevan.app.ui.screens.home.taxi

import api.ApiClientHolder
import app.taxi.TaxiRepository
import app.navigation.Navigator
import app.navigation.NavigationAction
import tormevan.app.location.RiderLocationObserver
import tormevan.app.data.taxi.Place
import tormevan.app.ui.screens.home.taxi.TaxiHomeUiState.ChoosePlace
import tormevan.app.ui.screens.home.taxi.TaxiHomeUiState.WaypointPosition
import androidx.navigation.navOptions
import taxiroute.RouteWaypoints
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import java.io.Serializable
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import app.taxi.TaxiClassesResult
import tormevan.app.data.taxi.ReverseGeocodeResponse
import app.ui.taxi.ChoosePlaceConfirmCoroutine
import app.ui.taxi.ClearLoadingState
import app.ui.taxi.ConfirmHideLoadingCoroutine
import app.ui.taxi.ConfirmShowLoadingCoroutine
import app.ui.taxi.ConfirmTaxiClassesCoroutine
import app.ui.taxi.ReverseGeocodeLoadingCoroutine
import app.ui.taxi.ReverseGeocodeResultCoroutine

/**
 * Holds the state for choosing a waypoint's place on the map.
 */
class ChoosePlaceOnMapController(
    val navigator: Navigator,
    val placeSearch: ApiClientHolder,
    val routeService: TaxiRepository,
    val locationObserver: RiderLocationObserver,
    val taxiSettings: RequestTaxiRide,
) {

    /**
     * Serializable so it can be passed back as a navigation result.
     */
    data class TaxiChoosePlaceOnMapResult(
        val waypointIndex: Int,
        val place: Place,
    ) : Serializable

    // Waypoints of the route and the index of the waypoint being chosen; null when nothing is being chosen.
    val selectedPlace = MutableStateFlow<RouteWaypoints?>(null)

    val isLoading = MutableStateFlow(false)

    val isDragging = MutableStateFlow(false)

    // Place picked on the map; when null, the chosen waypoint's own place is shown.
    val pendingPlace = MutableStateFlow<Place?>(null)

    // Position of the chosen waypoint and the place to show. Without a picked place, a waypoint with a
    // blank name falls back to the first named waypoint while the rider's location is unknown.
    val uiState: Flow<ChoosePlace?> = combine(
        selectedPlace,
        isLoading,
        isDragging,
        pendingPlace,
    ) { waypoints, loading, draggingVal, pendingVal ->
        if (waypoints == null) return@combine null

        // Assumed to lie within the waypoint list; an index out of range throws inside the
        // combine.
        val index = waypoints.waypointIndex

        // A picked place always wins over the waypoint's own place, even while loading or
        // dragging.
        val place = pendingVal ?: waypoints.waypoints[index].let {
            if (it.name.isBlank() && locationObserver.locationFlow.value == null) {
                // Can be null when no waypoint has a name; the state then carries a null place.
                waypoints.waypoints.firstOrNull { !it.name.isBlank() }
            } else {
                it
            }
        }

        ChoosePlace(
            position = when (index) {
                0 -> WaypointPosition.Start
                waypoints.waypoints.size - 1 -> WaypointPosition.End
                else -> WaypointPosition.Mid
            },
            place = place?.takeIf { !it.name.isBlank() },
            isLoading = loading,
            isDragging = draggingVal,
        )
    }

    var pendingJob: Job? = null
    var pendingRouteJob: Job? = null

    /**
     * The map's camera came to rest on [location]: the place found there by reverse geocoding
     * becomes the picked place (the first commit's ChoosePlaceOnMap reverseGeocode steps); a newer
     * rest replaces a lookup still running.
     */
    fun reverseGeocode(location: LatLng, scope: CoroutineScope) {
        pendingJob?.cancel()
        pendingJob = placeSearch.launchRequest(
            scope,
            onStart = ReverseGeocodeLoadingCoroutine(this, null) as suspend () -> Unit,
            request = { app.ui.taxi.reverseGeocode(this, location) },
            onSuccess = ReverseGeocodeResultCoroutine(this, location, null) as suspend (ReverseGeocodeResponse) -> Unit,
            onFinish = { ClearLoadingState(this).invoke() },
        )
    }

    /**
     * The sheet's confirm: the picked place (else the stop's own) becomes the chosen stop's place
     * and the route's classes are asked for, for now (the first commit's ChoosePlaceOnMap confirm
     * steps); their answer prices the route on home and ends the choice, an error answer reopens
     * where to go.
     */
    fun confirm(scope: CoroutineScope) {
        val waypoints = selectedPlace.value ?: return
        val index = waypoints.waypointIndex
        val place = pendingPlace.value ?: waypoints.waypoints[index]
        val places = waypoints.waypoints.toMutableList().also { it[index] = place }
        pendingRouteJob?.cancel()
        pendingRouteJob = placeSearch.launchRequest(
            scope,
            onStart = ConfirmShowLoadingCoroutine(this, null) as suspend () -> Unit,
            request = { ChoosePlaceConfirmCoroutine(this, places.map { it.token }).invokeSuspend() },
            onSuccess = ConfirmTaxiClassesCoroutine(this, places, null) as suspend (TaxiClassesResult) -> Unit,
            onError = ConfirmHideLoadingCoroutine(this, null) as suspend (Throwable) -> Boolean,
        )
    }

    fun clearSelection() {
        // Cancelling both jobs stops a late result from refilling the state after it is cleared.
        pendingJob?.cancel()
        selectedPlace.value = null
        pendingPlace.value = null
        isLoading.value = false
        isDragging.value = false
        pendingRouteJob?.cancel()
    }

    /**
     * Marks the home route to slide horizontally, opens the where-to-go screen and clears the selection.
     */
    fun openWhereToGo() {
        navigator.getSavedStateHandle("homeRoute")["slideHorizontallyKey"] = true
        // The where-to-go entry was popped with its state saved; restoring it brings back its
        // stops and arguments.
        navigator.sendEvent(
            NavigationAction.NavigateToAction(
                "taxiWhereToGoRoute/{argumentPlaceholder}",
                navOptions { restoreState = true },
                null,
            )
        )
        // Cleared after navigating, so the chooser state does not remain when returning.
        clearSelection()
    }
}
