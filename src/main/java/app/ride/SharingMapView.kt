/*
 * Draws the ride-sharing map and routes taps on it. A camera collector derives three pieces of
 * Compose state (overlay visibility, ride permission and an emission counter), and recomposition
 * passes them to the zone, parking, station and vehicle layers. Each layer keeps its map keys in
 * viewModel.rideStore. Later, VehicleTapHandler matches a tapped key against those same maps, so
 * the layers must have written their keys before a tap can resolve to anything. focusVehicle is
 * the shared camera move used by the tap handler.
 */
package app.ride

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import tormevan.app.data.app.RiderSettings
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Parking
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import app.home.ReservationStatus

@SuppressLint("PotentialBehaviorOverride")
@Composable
fun SharingMapView(
    mapController: MapController,
    viewModel: SharingHomeViewModel,
    zones: List<ZoneItem>,
    parkings: List<Parking>,
    showParking: Boolean,
    stations: List<Station>,
    showStations: Boolean,
    vehicles: List<Vehicle>,
    riderSettings: RiderSettings?,
    selectedVehicle: Vehicle?,
    vehicleIds: List<Int>,
    vehicleCardViewModel: VehicleCardViewModel,
    onZoneCountChanged: (Int) -> Unit,
    onZoneTapped: (Pair<ZoneEntity, ZonePolygon?>) -> Unit,
    reservationStatus: ReservationStatus
) {
    // Map callbacks are not suspend functions, so the listeners below launch their work in this
    // scope, which is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The listeners are registered once per mapController. Reading these holders at call time
    // gives them the latest status and callbacks without registering them again.
    val currentReservationStatus = rememberUpdatedState(reservationStatus)
    val currentOnZoneTapped = rememberUpdatedState(onZoneTapped)
    val currentOnZoneCountChanged = rememberUpdatedState(onZoneCountChanged)

    // Both flags stay null until the collector's first pass, and the layers receive that null on
    // the first composition.
    val isZoneOverlayVisible = remember { mutableStateOf<Boolean?>(null) }
    val isRideAllowed = remember { mutableStateOf<Boolean?>(null) }
    // This counter changes on every emission, so zonesOnMap gets a new argument even when neither
    // flag has changed.
    val mapStateChangeCount = remember { mutableIntStateOf(0) }
    // Recompute the map flags once at start and then on every camera state emission
    LaunchedEffect(mapController) {
        // Merging in a one-shot flow makes the flags computed at once, instead of waiting for the
        // first camera change.
        merge(
            flow { emit(Unit) },
            mapController.cameraState
        ).collect {
            val isZoneMode = viewModel.canSelectVehicle(false)

            // All three conditions must hold: selection mode, at least one zone item with a
            // non-null badge (a null zoneItems fails the == true check), and a b0_2.h result above
            // 10000.
            isZoneOverlayVisible.value = isZoneMode &&
                    viewModel.zoneItems.value?.any { it.zone.badge != null } == true &&
                    androidx.activity.b0_2.h(mapController) > 10000.0f

            // While the overlay is shown, rides are never allowed. Otherwise the zoom decides:
            // 13.0 gives true and 14.0 gives false.
            isRideAllowed.value =
                if (isZoneOverlayVisible.value == true) false
                else mapController.cameraPosition().zoom <= 13.6f

            mapStateChangeCount.intValue += 1
        }
    }
    // All four layers share the same overlay flag, but each layer gets its own zoom limit.
    zonesOnMap(
        mapController = mapController,
        zoneMapKeysHolderGetter = { viewModel.rideStore.zoneMapKeys },
        zoneViewsStore = viewModel.rideStore.zoneViews,
        visibleZones = zones,
        isZoneOverlayVisible = isZoneOverlayVisible.value,
        mapStateChangeCount = mapStateChangeCount.intValue,
    )
    ParkingOnMap(
        mapController = mapController,
        showParking = showParking,
        onSetParkingMapKeys = { list -> viewModel.rideStore.parkingMapKeys = list },
        parkings = parkings,
        isZoneOverlayVisible = isZoneOverlayVisible.value,
        zoneMapKeysListGetter = { viewModel.rideStore.parkingMapKeys },
        maxZoom = 12.0f
    )
    StationsOnMap(
        mapController = mapController,
        getMapKeys = { viewModel.rideStore.stationMapKeys },
        setMapKeys = { newMap ->
            viewModel.rideStore.stationMapKeys = newMap
        },
        showStations = showStations,
        stations = stations,
        isZoneOverlayVisible = isZoneOverlayVisible.value,
        maxZoom = 13.0f
    )
    // The store map is replaced, never edited in place. Adding uses map plus, and removing uses a
    // copy, so every change assigns a new map that the tap handler can read.
    VehicleMapOnMap(
        mapController = mapController,
        vehicleMapKeysGetter = { viewModel.rideStore.vehicleMapKeys },
        vehicleMapKeysHolderSetter = { viewModel.rideStore.vehicleMapKeys = it },
        onClearVehicleKeys = { key, vehicle ->
            viewModel.rideStore.vehicleMapKeys = viewModel.rideStore.vehicleMapKeys + (key to vehicle)
        },
        onClearMapMarker = { key ->
            viewModel.rideStore.vehicleMapKeys =
                viewModel.rideStore.vehicleMapKeys.toMutableMap().apply { remove(key) }.toMap()
        },
        locationGetter = { viewModel.locationObserver.location.value },
        onVehicleClick = { vehicle -> viewModel.selectedVehicle = vehicle },
        vehicles = vehicles,
        isZoneOverlayVisible = isZoneOverlayVisible.value,
        isRideAllowed = isRideAllowed.value,
        isInitialisationWithVehicles = riderSettings?.initialisationWithVehicles,
        selectedVehicle = riderSettings?.selectedVehicle,
        selectedZoneId = riderSettings?.zoneSelectionEnabled,
        maxZoom = 10.0f,
        selectedVehicleFromParkItem = selectedVehicle,
        minZoomToSelectVehicle = 11.0f,
        selectedVehicleOrNull = viewModel.selectedVehicle,
        vehicleIds = vehicleIds,
    )
    // Map listeners
    LaunchedEffect(mapController) {
        // On each call, a coroutine dismisses the selection unless the vehicle card reports itself
        // as shown.
        mapController.addListener {
            coroutineScope.launch {
                VehicleCardCheck(vehicleCardViewModel, viewModel).check()
            }
        }

        // The handler receives the overlay MutableState itself, not its value, so it reads the
        // flag when it runs, not when the tap arrives.
        mapController.setOnTapListener { mapKey ->
            coroutineScope.launch {
                VehicleTapHandler(
                    viewModel = viewModel,
                    tappedVehicle = mapKey,
                    mapController = mapController,
                    onZoneTapped = currentOnZoneTapped.value,
                    vehicleCardViewModel = vehicleCardViewModel,
                    reservationStatus = currentReservationStatus.value,
                    isZoneOverlayVisible = isZoneOverlayVisible,
                    onZoneCountChanged = currentOnZoneCountChanged.value
                ).handle()
            }
            // The listener returns true at once, before the launched handler has run.
            true
        }

        // A polygon reaching this callback is forwarded as a zone tap only when dismissSelection
        // returns false and the polygon's tag is a ZoneEntity.
        mapController.setOnMapLoaded { polygon ->
            if (!viewModel.dismissSelection()) {
                val zone = polygon.tag
                if (zone is ZoneEntity) {
                    currentOnZoneTapped.value(Pair(zone, polygon))
                }
            }
        }
    }
}

// Fits the camera to the bounds spanned by offsets of 4900 in the four main bearings around the key's position
fun focusVehicle(mapController: MapController, mapKey: MapKey) {
    // The four points lie 4900 apart from the key in each bearing, so the built bounds form a box
    // centred on the key.
    val keyLatLng = mapKey.position

    val boundsBuilder = LatLngBounds.Builder()
    val bearings = listOf(0.0, 90.0, 180.0, 270.0)
    bearings.forEach { bearing ->
        val point = LatLngMath.offset(keyLatLng, 4900.0, bearing)
        boundsBuilder.include(point)
    }

    // Padding 0 lets the box fill the map viewport.
    mapController.animateCamera(CameraUpdates.newLatLngBounds(boundsBuilder.build(), 0))
}
