package tormevan.app.ui.screens.home.sharing

import android.graphics.Color.parseColor
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import qickscooters.app.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ride.MapFilterSheet
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.theme2.BrandColors
import app.ui.components2.StyledSurface
import android.location.Location
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import core.data.localization.Localization
import geo.toLatLng
import core.ui.base.resolveString
import kotlinx.coroutines.launch
import tormevan.app.HostParts
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Vehicle
import tormevan.core.ui.permissions.LocationPermissionState

/** A marker of the sharing map (a vehicle, station or parking place); [onClick] is its tap. */
data class SharingMarker(val key: String, val position: LatLng, val title: String?, val onClick: () -> Unit = {})

/** A zone's outline on the sharing map, in the zone's colour; a zone whose parking is full is grey. */
data class SharingPolygon(val key: String, val points: List<LatLng>, val strokeColor: Color, val fillColor: Color)

/**
 * What the sharing map draws (and the lines of a route, as the taxi home's), with its camera and what
 * a tap on the bare map does; [padding] keeps what is shown clear of a sheet over the map.
 */
class SharingMap(
    val markers: List<SharingMarker>,
    val polygons: List<SharingPolygon>,
    val camera: CameraPositionState,
    val lines: List<List<LatLng>> = emptyList(),
    val padding: PaddingValues = PaddingValues(),
    val onMapClick: (LatLng) -> Unit,
)

/**
 * A zone's outline in the zone's six-digit colour; park zones without one are green, other zones
 * red, and a zone whose parking is closed is filled grey (as ZoneOverlayManager and ZonesOnMap draw).
 */
fun zonePolygon(zone: ZoneEntity, enabled: Boolean = true): SharingPolygon {
    val color = zone.color ?: if (zone.type == "ParkZone") "21C378" else "FB4747"
    val fill = if (enabled) "#1A$color" else "#66CFD0D2"
    return SharingPolygon(zone.id, zone.area.toLatLngs(), Color(parseColor("#$color")), Color(parseColor(fill)))
}

/** Where the centre events send the sharing map's camera: Google's map camera on a device (HostParts.map here). */
interface SharingCamera {
    /** Jumps to [location], keeping the zoom only where it is closer than 15. */
    fun moveTo(location: Location)

    /** Shows [bounds] with [padding] pixels around them. */
    fun fit(bounds: LatLngBounds, padding: Int)
}

internal class GoogleCamera(private val state: CameraPositionState) : SharingCamera {
    override fun moveTo(location: Location) {
        val zoom = state.position.zoom
        state.move(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), if (zoom > 15f) zoom else 15f))
    }

    override fun fit(bounds: LatLngBounds, padding: Int) = state.move(CameraUpdateFactory.newLatLngBounds(bounds, padding))
}

/** Draws the sharing map: Google's map (maps-compose) on a device, the map stand-in here (HostParts.map). */
typealias SharingMapRenderer = @Composable (SharingMap) -> Unit

/**
 * The sharing flow's home: the map with the fleet's vehicles, its open zones, stations and parking
 * places as the view model filters them, the camera sent where its centre events say
 * (SharingEventCollector); a tapped vehicle opens its card with its battery and price (and, on the
 * rider's own ride, the end-ride button). The filter button opens the map filter sheet
 * (MapFilterSheet), whose chosen vehicle types leave only those types on the map; the scan button
 * opens the code scanner. The zone argument is the home
 * screen's; the sharing home keeps its own zones in its view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharingScreen(
    refreshZone: () -> Unit = {},
    bottomBarHeight: Int = 0,
    zone: Any? = null,
    onMyLocationClick: () -> Unit = {},
    locationPermissionState: LocationPermissionState? = null,
    onLocationPermissionNeeded: (() -> Unit) -> Unit = {},
    viewModel: SharingHomeViewModel = hiltViewModel(),
    cardViewModel: VehicleCardViewModel = hiltViewModel(),
    map: SharingMapRenderer = HostParts.map?.renderer ?: { GoogleSharingMap(it) },
    camera: SharingCamera? = HostParts.map,
) {
    val vehicles by viewModel.filteredVehicles.collectAsStateWithLifecycle()
    val zones by viewModel.filteredZones.collectAsStateWithLifecycle()
    val stations by viewModel.filteredStations.collectAsStateWithLifecycle()
    val parkings by viewModel.parkingPlaces.collectAsStateWithLifecycle()
    val selectedId by viewModel.selectedVehicleRideId.collectAsStateWithLifecycle()
    val localization by viewModel.mapRepository.localizationFlow().collectAsStateWithLifecycle()
    val vehicleTypes by viewModel.vehicleTypes.collectAsStateWithLifecycle()
    val selectedTypes by viewModel.selectedVehicleTypes.collectAsStateWithLifecycle()
    val allStations by viewModel.stationsState.collectAsStateWithLifecycle()
    val stationsShown by viewModel.isMapVisible.collectAsStateWithLifecycle()
    var filterOpen by remember { mutableStateOf(false) }
    val selected = SelectedVehicleFinder(vehicles ?: emptyList(), selectedId).find()
    val positionState = rememberCameraPositionState()
    // Back from the location settings dialog: the map centres once a location has come
    // (LocationLauncherResultCoroutine); centerUser would open the still pending dialog again.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        viewModel.viewModelScope.launch { locationLauncherResultCoroutine(viewModel) }
    }
    val context = LocalContext.current
    val permission = locationPermissionState ?: remember { LocationPermissionState(context, "android.permission.ACCESS_FINE_LOCATION") }
    val mover = camera ?: remember(positionState) { GoogleCamera(positionState) }
    val selectedState = rememberUpdatedState(selected)
    val vehiclesState = rememberUpdatedState(vehicles)
    LaunchedEffect(viewModel) {
        viewModel.centerEventFlow.collect(
            SharingEventCollector(settingsLauncher, mover, permission, viewModel, context, selectedState, vehiclesState),
        )
    }
    // A vehicle code the scan or code input screen sends back to home is looked up while home shows.
    LaunchedEffect(viewModel) { viewModel.observeNavigationResult(this) }
    LaunchedEffect(viewModel) { viewModel.observeStartRideResult(this) }
    // The card's pause and continue hand the ride's paused state back to home.
    LaunchedEffect(viewModel) { viewModel.observePauseStateResult(this) }
    // The chosen payment method, ending the ride from insufficient funds and a cancelled reservation.
    LaunchedEffect(viewModel) { viewModel.observeHomeResults(this) }
    // Another fleet picked brings its vehicles, zones and parking places.
    LaunchedEffect(viewModel) { viewModel.observeFleetId() }
    // The vehicle the reservation dialog confirms is reserved, and the cancel dialog's answer cancels it.
    LaunchedEffect(cardViewModel) { cardViewModel.collectNavigationResults(this) }
    // A deep link's vehicle (kept by the link's callback) is selected once it is among the vehicles.
    LaunchedEffect(viewModel) { app.ride.ObserveDeepLinkVehicleNr(viewModel)() }
    val markers = (vehicles ?: emptyList()).map { vehicle ->
        // A vehicle opens its card unless the open card may not close (a ride's card).
        SharingMarker("vehicle-${vehicle.id}", vehicle.coordinates.toLatLng(), vehicle.name) {
            if (viewModel.canCloseBottomSheet(false)) viewModel.selectedVehicleRideId.value = vehicle.id
        }
    } + stations.map { SharingMarker("station-${it.id}", it.coordinates.toLatLng(), it.title) } +
        (parkings ?: emptyList()).map { SharingMarker("parking-${it.id}", it.coordinates.toLatLng(), null) }
    val polygons = (zones ?: emptyList()).map { item -> zonePolygon(item.zone, item.enabled) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        map(SharingMap(markers, polygons, positionState) { viewModel.onBackPressed() })
        Column(Modifier.padding(bottom = bottomBarHeight.dp), horizontalAlignment = Alignment.End) {
            StyledSurface(
                onClick = {
                    onMyLocationClick()
                    val center = { viewModel.viewModelScope.launch { viewModel.centerUser() }; Unit }
                    // Without permission the centring waits for the rider to grant it.
                    if (permission.isGranted) center() else { onLocationPermissionNeeded(center); permission.launchPermissionRequest() }
                },
                modifier = Modifier.padding(16.dp),
                text = "\u25CE",
            )
            // The filter opens the map filter sheet; its icon is tinted while a vehicle type is chosen.
            val filterTitle = localization.resolveString("map.filter.title")
            StyledSurface(
                onClick = { filterOpen = true },
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .semantics { contentDescription = filterTitle },
                iconOnly = true,
                icon = { FilterIconComposable(selectedTypes.isNotEmpty()) },
            )
            // With no vehicle's card open, the scan button opens the code scanner.
            if (selected == null) {
                StyledSurface(
                    onClick = viewModel::onScanClick,
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    text = localization.resolveString("qr.scan.text"),
                )
            }
            selected?.let { VehicleCard(localization, it, cardViewModel, viewModel) }
        }
    }
    // The fleet's vehicle types to choose from, and the charging stations' switch where the fleet
    // has stations (the parking places have no switch of their own).
    if (filterOpen) {
        MapFilterSheet(
            onDismiss = { filterOpen = false },
            sheetState = rememberModalBottomSheetState(),
            localization = localization,
            options = vehicleTypes,
            readOnly = false,
            selectedIds = selectedTypes,
            onOptionToggled = viewModel::toggleVehicleType,
            onClear = viewModel::clearVehicleTypes,
            parkingEnabled = null,
            onParkingChanged = {},
            stationEnabled = if (allStations.isEmpty()) null else stationsShown,
            onStationChanged = { viewModel.isMapVisible.value = it },
        )
    }
}

/** The sharing map on Google's map. */
@Composable
fun GoogleSharingMap(map: SharingMap) {
    // A route's line is 3 dp wide, in the first commit's dark grey.
    val lineWidth = with(LocalDensity.current) { 3.dp.toPx() }
    GoogleMap(Modifier.fillMaxSize(), cameraPositionState = map.camera, contentPadding = map.padding, onMapClick = map.onMapClick) {
        map.polygons.forEach { Polygon(it.points, fillColor = it.fillColor, strokeColor = it.strokeColor, tag = it.key) }
        map.lines.forEach { Polyline(it, color = Color(0xFF343635), width = lineWidth) }
        map.markers.forEach { marker ->
            Marker(MarkerState(marker.position), title = marker.title, tag = marker.key, onClick = { marker.onClick(); true })
        }
    }
}

/**
 * A tapped vehicle's card: its name, battery and price, help and its pricing; the rider's own ride
 * ends, pauses and goes on from here, any other vehicle is reserved from here (a clock, as the
 * first commit's card draws it) or, while it is the rider's reservation, its reservation is
 * cancelled (a cross), and its ride starts from here (`start.ride` beside it, as the first commit's
 * `RideActionsContent` draws it) with [home]'s payment method and the add-ons chosen for its model.
 */
@Composable
private fun VehicleCard(localization: Localization, vehicle: Vehicle, viewModel: VehicleCardViewModel, home: SharingHomeViewModel) {
    val loading by viewModel.loading.collectAsStateWithLifecycle(false)
    val reservation by viewModel.rideRepository.rideState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    Column(
        Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(24.dp),
    ) {
        Text(vehicle.name ?: vehicle.nr ?: "${vehicle.id}", color = BrandColors.Palette06, fontSize = 20.sp, fontWeight = FontWeight.Medium)
        vehicle.batteryLevel?.let { Text("$it%", color = BrandColors.Palette05, fontSize = 16.sp) }
        vehicle.priceInfo?.let { Text(it, color = BrandColors.Palette08, fontSize = 14.sp) }
        if (vehicle.isActiveRide) {
            StyledSurface(
                onClick = { viewModel.onEndRideButtonClick(scope, vehicle.id) },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                text = localization.resolveString("end.ride"),
                loading = loading,
            )
            // The rider's ride pauses, and a paused one goes on, where the vehicle allows it.
            if (vehicle.allowPause) {
                StyledSurface(
                    onClick = { if (vehicle.isPaused) viewModel.unlockVehicle(vehicle.id) else viewModel.lockVehicle(vehicle.id) },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    // Two calls: resolveString remembers its text per call site.
                    text = if (vehicle.isPaused) localization.resolveString("button.pause.unlock.title") else localization.resolveString("button.pause.ride.title"),
                    loading = loading,
                )
            }
        } else {
            val isReserved = reservation?.vehicleId == vehicle.id
            Row(Modifier.padding(top = 16.dp)) {
                StyledSurface(
                    onClick = { if (isReserved) viewModel.onCancelReservationClick() else viewModel.onReserveClick(vehicle) },
                    loading = loading,
                    iconOnly = true,
                    icon = {
                        Icon(
                            painterResource(if (isReserved) R.drawable.ic_cancel_reservation else R.drawable.ic_clock),
                            localization.resolveString(if (isReserved) "alert.reserve.cancel.title" else "alert.reserve.title"),
                        )
                    },
                )
                StyledSurface(
                    onClick = {
                        // The add-ons the rider switched on for this vehicle's model (as vehicleStatusCoroutine picks them).
                        val addonIds = home.selectedZoneIds.value
                            .filter { (addonId, modelId) -> vehicle.addonIds.contains(addonId) && modelId == vehicle.modelId }
                            .map { it.first }
                        viewModel.onStartRideClick(scope, vehicle.id, home.selectedPaymentMethod.value?.id, addonIds)
                    },
                    modifier = Modifier.padding(start = 10.dp).fillMaxWidth(),
                    text = localization.resolveString("start.ride"),
                    loading = loading,
                )
            }
        }
        // Help about this vehicle, and its add-ons info (the pricing).
        Row(Modifier.padding(top = 8.dp)) {
            StyledSurface(onClick = { viewModel.onHelpClick(vehicle) }, text = "?")
            StyledSurface(onClick = { viewModel.onAddonsInfoClick(vehicle) }, modifier = Modifier.padding(start = 8.dp),
                text = localization.resolveString("vehicle.pricing.info.title"))
        }
    }
}
