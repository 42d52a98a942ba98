package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.rental.containsPoint
import app.rental.toZoneEntity
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledSurface
import com.google.maps.android.compose.rememberCameraPositionState
import tormevan.app.HostParts
import tormevan.app.ui.screens.home.sharing.GoogleCamera
import tormevan.app.ui.screens.home.sharing.GoogleSharingMap
import tormevan.app.ui.screens.home.sharing.SharingCamera
import tormevan.app.ui.screens.home.sharing.SharingMap
import tormevan.app.ui.screens.home.sharing.SharingMapRenderer
import tormevan.app.ui.screens.home.sharing.zonePolygon
import tormevan.app.ui.screens.home.taxi.MapOverlayStateCoroutine
import tormevan.core.ui.permissions.LocationPermissionState

/**
 * The rental flow's home: the search sheet (pick-up and return places and dates, then the free car
 * classes) until a car class is picked, then the car's card, whose button books the car, starts the
 * booked rental (or cancels the booking) or ends the started one (whose car, where it may be, is
 * locked and opened again); its pricing, payment method and addons open their screens. The sheet
 * lies over the map of the rental zones, drawn as the sharing home's map is (Google's map, or
 * HostParts.map's stand-in here); a tap inside a zone opens its info. Its camera goes where the view
 * model's map events send it (the current rental's car, the rider, all rental zones), and the
 * location button sends it to the rider. The zone and location arguments are the home screen's;
 * the rental home keeps its own zones and camera in its view model.
 */
@Composable
fun RentalScreen(
    refreshZone: () -> Unit = {},
    bottomBarHeight: Int = 0,
    zone: Any? = null,
    onMyLocationClick: () -> Unit = {},
    locationPermissionState: LocationPermissionState? = null,
    viewModel: RentalHomeViewModel = hiltViewModel(),
    map: SharingMapRenderer = HostParts.map?.renderer ?: { GoogleSharingMap(it) },
    camera: SharingCamera? = HostParts.map,
) {
    val state by viewModel.homeUiState.collectAsStateWithLifecycle()
    val localization by viewModel.localization.collectAsStateWithLifecycle()
    val zones by viewModel.zones.collectAsStateWithLifecycle()
    val entities = remember(zones) { zones.map { it.toZoneEntity() } }
    val positionState = rememberCameraPositionState()
    val context = LocalContext.current
    val mover = camera ?: remember(positionState) { GoogleCamera(positionState) }
    LaunchedEffect(viewModel) { MapOverlayStateCoroutine(viewModel.mapEventFlow, mover, context).execute() }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // As RentalMapClickListener does: the zones are sorted so the highest-priority zone
        // containing the tapped point wins when zones overlap, and it opens its info.
        map(SharingMap(emptyList(), entities.map { zonePolygon(it) }, positionState) { point ->
            entities.sortedByDescending { it.priority }.firstOrNull { it.area.containsPoint(point) }?.let(viewModel::openZoneInfo)
        })
        when (val sheet = state) {
            is RentalSheetState.Main -> RentalVehicleSheet(
                localization, sheet, viewModel::onDateClick, viewModel::onShowAvailableCarsClick,
                viewModel::onLocationClick, bottomBarHeight, {},
            )
            is RentalSheetState.VehicleCard -> RentalVehicleSheet(
                localization, bottomBarHeight, {}, sheet.status, sheet.vehicleImageUrl ?: "", sheet.vehicleName,
                sheet.vehicleDescription,
                sheet.startZone, sheet.endZone, sheet.startDate, sheet.endDate, // pick-up and return
                sheet.price ?: "", viewModel::onBookClick,
                sheet.pricing, viewModel::onPriceInfoClick, // the pricing row
                sheet.addons, viewModel::onAddonClick,
                sheet.vehicleCardButtonLoading, sheet.vehicleNr,
                viewModel::onNavigateToVehicleClick, // the navigation icon: a map app at the booked car
                viewModel::onCancelBookingClick, { viewModel.onStartRentalClick() },
                sheet.allowLock, sheet.locked, viewModel::onEndRentalClick,
                if (sheet.locked) viewModel::unlockVehicle else viewModel::lockVehicle,
                // The payment method row (while booking): its title, subtitle and label.
                sheet.paymentMethod ?: "", sheet.paymentInfo ?: "", sheet.paymentMethod ?: "", viewModel::onPaymentMethodClick,
            )
            RentalSheetState.Loading -> LoadingIndicator()
        }
        // As the sharing home's: home asks for the location; with the permission the camera goes to
        // the rental's car or the rider, without it the rationale asks for the permission. It sits at
        // the top end, clear of home's burger and of the sheet.
        StyledSurface(
            onClick = {
                onMyLocationClick()
                val granted = locationPermissionState?.isGranted == true
                viewModel.onLocationButtonClick(granted, !granted)
            },
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp),
            text = "\u25CE",
        )
    }
}
