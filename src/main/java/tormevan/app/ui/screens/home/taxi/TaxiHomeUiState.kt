package tormevan.app.ui.screens.home.taxi

import com.google.android.gms.maps.model.LatLng
import tormevan.app.data.taxi.Driver
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.RideStatus
import tormevan.app.data.taxi.RidePlace
import tormevan.app.data.taxi.TaxiClass

/** What the taxi home shows: one of its steps, from choosing the route to searching for a driver. */
sealed interface TaxiHomeUiState {

    /** Which stop of the route a place is chosen for on the map. */
    enum class WaypointPosition { Start, Mid, End }

    /** A stop's place is being chosen on the map ([place] is null until one is found there). */
    data class ChoosePlace(
        val position: WaypointPosition,
        val place: Place?,
        val isLoading: Boolean,
        val isDragging: Boolean,
    ) : TaxiHomeUiState

    /** The route is set: its classes and prices, ready to request a ride. */
    data class Ready(
        val places: List<Place>,
        val classes: List<TaxiClass>,
        val selectedClassId: Int?,
        val isLoading: Boolean,
        val pathPoints: List<LatLng>,
        val isScheduled: Boolean,
        val formattedScheduledDateTime: String?,
        val pricingInfo: String?,
    ) : TaxiHomeUiState

    /** A ride was requested and a driver is being looked for. */
    data class LookingForTaxi(
        val secondsPassed: Int,
        val searchSeconds: Int,
        val routePoints: List<LatLng>?,
        val plannedPoints: List<LatLng>?,
    ) : TaxiHomeUiState

    /** Nothing is being chosen or requested: the where-to button ([isLoading] while its status is asked). */
    data class Idle(val isLoading: Boolean) : TaxiHomeUiState

    /** The rider's ride is not known yet. */
    data object Loading : TaxiHomeUiState

    /** A driver has the ride: on the way, arrived, or driving the rider through [places]. */
    data class Active(
        val rideId: Int,
        val status: RideStatus,
        val vehicle: String?,
        val driver: Driver,
        val places: List<RidePlace>,
        val routePoints: List<LatLng>,
        val nextStopIndex: Int,
    ) : TaxiHomeUiState
}
