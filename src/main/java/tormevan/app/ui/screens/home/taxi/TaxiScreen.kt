package tormevan.app.ui.screens.home.taxi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.theme2.AppTheme
import app.ui.taxi.LookingForTaxiScreen
import app.ui.taxi.TaxiRideView
import app.ui.components2.StyledSurface
import tormevan.core.ui.permissions.LocationPermissionState
import androidx.activity.compose.BackHandler
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import androidx.compose.ui.platform.LocalContext
import geo.toLatLng
import tormevan.app.HostParts
import tormevan.app.data.taxi.RideStatus
import tormevan.app.ui.screens.home.sharing.GoogleCamera
import tormevan.app.ui.screens.home.sharing.GoogleSharingMap
import tormevan.app.ui.screens.home.sharing.SharingCamera
import tormevan.app.ui.screens.home.sharing.SharingMap
import tormevan.app.ui.screens.home.sharing.SharingMapRenderer
import tormevan.app.ui.screens.home.sharing.SharingMarker

/**
 * Draws the map a stop's place is chosen on, its camera starting at the given point (none: where
 * it is); each time the camera comes to rest its centre goes to the given callback. Google's map
 * (maps-compose) on a device, the map stand-in here (HostParts.map).
 */
typealias ChoosePlaceMapRenderer = @Composable (LatLng?, (LatLng) -> Unit) -> Unit

/** The choose-place map on Google's map: each rest of the camera (after a first position) reports its centre. */
@Composable
fun GoogleChoosePlaceMap(start: LatLng?, onCameraIdle: (LatLng) -> Unit) {
    val camera = rememberCameraPositionState { start?.let { position = CameraPosition.fromLatLngZoom(it, 15f) } }
    GoogleMap(Modifier.fillMaxSize(), cameraPositionState = camera)
    LaunchedEffect(camera.isMoving) {
        if (!camera.isMoving && (start != null || camera.cameraMoveStartedReason != CameraMoveStartedReason.NO_MOVEMENT_YET)) {
            onCameraIdle(camera.position.target)
        }
    }
}

/**
 * The ride on the taxi home's map, as the first commit's taxi home draws it (addOriginMarker,
 * addWaypointMarker, addDestinationMarker, addRoutePolyline): the route's stops and line while its
 * classes are offered and while a driver is searched for; on a driver's ride only the pick-up
 * until the rider is picked up, then the stops still ahead, and the line while the driver comes or
 * the ride runs.
 */
private fun rideOnMap(state: TaxiHomeUiState): Pair<List<SharingMarker>, List<List<LatLng>>> = when (state) {
    is TaxiHomeUiState.Ready -> stopMarkers(state.places.map { it.coordinates }) to listOf(state.pathPoints)
    // While searching, routePoints are the ride's stops and plannedPoints its route (startSearch).
    is TaxiHomeUiState.LookingForTaxi -> stopMarkers(state.routePoints.orEmpty()) to listOfNotNull(state.plannedPoints)
    is TaxiHomeUiState.Active -> {
        val stops = state.places.map { it.coordinates.toLatLng() }
        val markers = if (state.status == RideStatus.RideAccepted || state.status == RideStatus.DriverArrived) {
            listOf(SharingMarker("taxi-origin", stops.first(), null))
        } else {
            stops.drop(state.nextStopIndex - 1).dropLast(1).mapIndexed { i, point -> SharingMarker("taxi-waypoint-$i", point, null) } +
                SharingMarker("taxi-destination", stops.last(), null)
        }
        markers to if (state.status == RideStatus.RideAccepted || state.status == RideStatus.RideStarted) listOf(state.routePoints) else emptyList()
    }
    else -> emptyList<SharingMarker>() to emptyList()
}

/** A route's stops: its start, the stops between (none for one or two places) and its end. */
private fun stopMarkers(stops: List<LatLng>): List<SharingMarker> = if (stops.isEmpty()) emptyList() else
    listOf(SharingMarker("taxi-origin", stops.first(), null)) +
        stops.drop(1).dropLast(1).mapIndexed { i, point -> SharingMarker("taxi-waypoint-$i", point, null) } +
        SharingMarker("taxi-destination", stops.last(), null)

/**
 * The taxi part of home: the where-to button while nothing is chosen, the route's classes and
 * prices to request a ride in, the search for a driver (its sheet cancels the ride), and the ride
 * a driver has taken (its card: the driver opens their info, the cancel the ride's cancel); a location button over it, and the
 * chip of the rider's scheduled rides; a route that may be booked for later opens the calendar. Once
 * location access is granted the camera fits the rider. While a stop's place is chosen on the map
 * (where to go's choose on map), the map with the choose-place sheet: the place where the camera
 * rests, confirmed, prices the route; back returns to where to go. Otherwise the rest lies over
 * the taxi map (drawn as the sharing home's map: Google's map, or HostParts.map's stand-in here)
 * with the ride's stops and route (rideOnMap), its shown area clear of the sheet; its camera goes
 * where the view model's camera events send it (MapOverlayStateCoroutine), and with location access
 * each new step, its stops or route fit it to the ride (to the rider while nothing is chosen).
 */
@Composable
fun TaxiScreen(
    refreshZone: () -> Unit = {},
    bottomBarHeight: Int = 0,
    zone: Any? = null,
    onMyLocationClick: () -> Unit = {},
    isTaxiTabSelected: Boolean = true,
    onTaxiTabSelected: () -> Unit = {},
    locationPermissionState: LocationPermissionState? = null,
    setPendingLocationAction: (() -> Unit) -> Unit = {},
    viewModel: TaxiHomeViewModel = hiltViewModel(),
    choosePlaceMap: ChoosePlaceMapRenderer = HostParts.map?.choosePlace ?: { start, onCameraIdle -> GoogleChoosePlaceMap(start, onCameraIdle) },
    map: SharingMapRenderer = HostParts.map?.renderer ?: { GoogleSharingMap(it) },
    camera: SharingCamera? = HostParts.map,
) {
    LaunchedEffect(Unit) {
        setPendingLocationAction { viewModel.fitCamera(true, false, true) }
    }
    // Once the screen is created: home's slide flag goes back to off.
    LaunchedEffect(Unit) { viewModel.onCreated() }
    LaunchedEffect(isTaxiTabSelected) {
        if (!isTaxiTabSelected) onTaxiTabSelected()
    }
    val localization by viewModel.repository.localizationFlow().collectAsStateWithLifecycle()
    val state by viewModel.homeUiState.collectAsStateWithLifecycle()
    val selectedClassId by viewModel.rideStore.selectedClassId.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val elriRelText by viewModel.routeIdState.collectAsStateWithLifecycle()
    val positionState = rememberCameraPositionState()
    // The height of the sheet over the map, which the map's shown area keeps clear of.
    var sheetHeight by remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    val mover = camera ?: remember(positionState) { GoogleCamera(positionState) }
    // The view model's camera events (the route's bounds from fitCamera, or the rider) move the map's camera.
    LaunchedEffect(viewModel) { MapOverlayStateCoroutine(viewModel.cameraUpdates, mover, context).execute() }
    Box(Modifier.fillMaxSize().padding(bottom = with(androidx.compose.ui.platform.LocalDensity.current) { bottomBarHeight.toDp() })) {
        // The taxi map under the rest, while no stop's place is chosen on the choose-place map.
        if (state !is TaxiHomeUiState.ChoosePlace) {
            val (markers, lines) = rideOnMap(state)
            val padding = PaddingValues(bottom = with(androidx.compose.ui.platform.LocalDensity.current) { sheetHeight.toDp() })
            map(SharingMap(markers, emptyList(), positionState, lines, padding) {})
            // A new step, stops or route: the camera fits them once the padding has followed the sheet.
            LaunchedEffect(state::class, markers, lines) {
                delayBriefly()
                viewModel.fitCamera(locationPermissionState?.isGranted == true, false, true)
            }
        }
        // The chip of the rider's scheduled rides (their info, while there is any) opens their list.
        elriRelText?.let { text ->
            Text(text, Modifier.align(Alignment.TopCenter).padding(top = 16.dp).clickable { viewModel.onElriRelClick() })
        }
        // The ride a driver has taken: the first commit's ride card, its driver opening their info
        // and its cancel the ride's cancel screen.
        val active = state as? TaxiHomeUiState.Active
        val choosing = state as? TaxiHomeUiState.ChoosePlace
        if (choosing != null) {
            // The camera starts on the stop's place, else on the rider.
            val start = remember { choosing.place?.coordinates ?: viewModel.locationObserver.locationFlow.value?.toLatLng() }
            choosePlaceMap(start, viewModel::choosePlaceOnMapReverseGeocode)
            ChoosePlaceSheet(
                localization = localization,
                onHeightChanged = {},
                position = choosing.position,
                placeName = choosing.place?.name ?: "",
                isLoading = choosing.isLoading,
                onConfirm = viewModel::onConfirmChooseOnMap,
                showButton = choosing.isDragging,
            )
            BackHandler { viewModel.statusLauncher.openWhereToGo() }
        } else if (active != null) TaxiRideView(
            localization = localization,
            onPeekHeightChanged = { sheetHeight = it },
            rideId = active.rideId,
            ride = active.status,
            note = active.vehicle.orEmpty(),
            driver = active.driver,
            places = active.places,
            navController = androidx.lifecycle.viewmodel.compose.viewModel { TaxiRideViewModel(viewModel.navigator) },
        ) else Column(
            Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged { sheetHeight = it.height }
                .fillMaxWidth()
                .background(Color.White)
                .padding(24.dp)
        ) {
            when (val current = state) {
                is TaxiHomeUiState.Idle -> StyledSurface(
                    onClick = { viewModel.getStatus("WHERE_TO_BUTTON_CLICKED", viewModel.viewModelScope) },
                    modifier = Modifier.fillMaxWidth(),
                    text = localization.translate("taxi.map.choose.destination"),
                    loading = current.isLoading,
                )
                is TaxiHomeUiState.ChoosePlace -> {}
                is TaxiHomeUiState.Ready -> {
                    Text(current.places.joinToString(" \u2192 ") { it.name }, fontWeight = FontWeight.W600)
                    // A route that may be booked for later: its date and time ("now" until one is chosen) open the taxi calendar.
                    if (current.isScheduled) {
                        Text(current.formattedScheduledDateTime ?: localization.translate("taxi.scheduled.ride.now"), Modifier.clickable { viewModel.onCalendarClick() })
                    } else current.formattedScheduledDateTime?.let { Text(it) }
                    current.classes.forEach { taxiClass ->
                        Text(
                            "${taxiClass.name}  ${taxiClass.price ?: ""}",
                            Modifier
                                .fillMaxWidth()
                                .clickable { viewModel.rideStore.selectedClassId.value = taxiClass.id }
                                .padding(vertical = 8.dp),
                            color = if (taxiClass.id == selectedClassId) AppTheme.colors.primary else Color.Unspecified,
                        )
                    }
                    StyledSurface(
                        onClick = { viewModel.rideStore.requestRide(scope) {} },
                        modifier = Modifier.fillMaxWidth(),
                        text = localization.translate(if (current.formattedScheduledDateTime != null) "taxi.scheduled.ride.request" else "taxi.request.ride.request"),
                        loading = current.isLoading,
                    )
                }
                // The search's sheet: the time searched so far and the cancel of the requested ride.
                is TaxiHomeUiState.LookingForTaxi -> viewModel.lastRideRequestId?.let { rideId ->
                    LookingForTaxiScreen(localization, onSelected = {}, rideId = current.secondsPassed, cancelRideId = rideId, model = hiltViewModel())
                }
                is TaxiHomeUiState.Active -> {}
                TaxiHomeUiState.Loading -> {}
            }
        }
        // Without location access the button opens the screen that asks for it. It sits at the top
        // end, clear of home's burger at the top start, as a button like the sharing home's.
        StyledSurface(
            onClick = {
                onMyLocationClick()
                viewModel.fitCamera(locationPermissionState?.isGranted == true, true, true)
            },
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
            text = "\u2316",
        )
    }
}
