package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components2.LoadingIndicator
import tormevan.core.ui.permissions.LocationPermissionState

/**
 * The rental flow's home: the search sheet (pick-up and return places and dates, then the free car
 * classes) until a car class is picked, then the car's card, whose button books the car, starts the
 * booked rental (or cancels the booking) or ends the started one (whose car, where it may be, is
 * locked and opened again); its pricing, payment method and addons open their screens. The zone and location
 * arguments are the home screen's; the rental home keeps its own zones and camera in its view model.
 */
@Composable
fun RentalScreen(
    refreshZone: () -> Unit = {},
    bottomBarHeight: Int = 0,
    zone: Any? = null,
    onMyLocationClick: () -> Unit = {},
    locationPermissionState: LocationPermissionState? = null,
    viewModel: RentalHomeViewModel = hiltViewModel(),
) {
    val state by viewModel.homeUiState.collectAsStateWithLifecycle()
    val localization by viewModel.localization.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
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
    }
}
