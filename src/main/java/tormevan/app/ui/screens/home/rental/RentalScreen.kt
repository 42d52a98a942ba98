package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.BrandColors
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledSurface
import core.data.localization.Localization
import core.ui.base.resolveString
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
            is RentalSheetState.VehicleCard -> RentalCarCard(localization, sheet, viewModel)
            RentalSheetState.Loading -> LoadingIndicator()
        }
    }
}

/** The picked or booked car: its class, places and dates, and the button of the booking's step. */
@Composable
private fun RentalCarCard(localization: Localization, card: RentalSheetState.VehicleCard, viewModel: RentalHomeViewModel) {
    Column(
        Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(24.dp),
    ) {
        Text(card.vehicleName, color = BrandColors.Palette06, fontSize = 20.sp, fontWeight = FontWeight.Medium)
        Text(card.vehicleDescription, color = BrandColors.Palette08, fontSize = 14.sp)
        card.vehicleNr?.let { Text(it, color = BrandColors.Palette05, fontSize = 14.sp) }
        Text("${card.startZone} \u2192 ${card.endZone}", color = BrandColors.Palette05, fontSize = 16.sp, modifier = Modifier.padding(top = 12.dp))
        Text("${card.startDate} \u2192 ${card.endDate}", color = BrandColors.Palette05, fontSize = 16.sp)
        // The picked class's pricing opens its prices.
        if (card.status == "BOOK") {
            Text(
                card.pricing, color = BrandColors.Palette05, fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth().clickable(onClick = viewModel::onPriceInfoClick).padding(top = 8.dp),
            )
        }
        // The picked class is paid with the chosen method, which opens the payment methods.
        card.paymentMethod?.let { method ->
            Text(
                method, color = BrandColors.Palette05, fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth().clickable(onClick = viewModel::onPaymentMethodClick).padding(top = 8.dp),
            )
        }
        // Each addon opens its info, where the picked class's addons are switched on or off.
        card.addons.forEach { addon ->
            Text(
                "${if (addon.selected) "\u2713 " else ""}${addon.title}  ${addon.price}",
                color = BrandColors.Palette05, fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth().clickable { viewModel.onAddonClick(addon.id) }.padding(top = 8.dp),
            )
        }
        // BOOK books the picked class, BOOKED starts the booked car; a started rental ends.
        val (key, action) = when (card.status) {
            "BOOK" -> "rent.card.book" to viewModel::onBookClick
            "BOOKED" -> "rent.card.start" to { viewModel.onStartRentalClick() }
            else -> "rent.card.end" to viewModel::onEndRentalClick
        }
        // A booking not yet started may be cancelled.
        if (card.status == "BOOKED") {
            IconButton(onClick = viewModel::onCancelBookingClick, modifier = Modifier.padding(top = 8.dp)) {
                Icon(Icons.Filled.Close, contentDescription = localization.resolveString("alert.booking.cancel.title"))
            }
        }
        // A started rental whose car may be locked has the lock button: it locks the car, or opens it again.
        if (card.allowLock && card.status != "BOOK" && card.status != "BOOKED") {
            StyledSurface(
                onClick = if (card.locked) viewModel::unlockVehicle else viewModel::lockVehicle,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                text = localization.resolveString(if (card.locked) "rent.card.unlock" else "rent.card.lock"),
                loading = card.vehicleCardButtonLoading == 2,
            )
        }
        StyledSurface(
            onClick = action,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            text = listOfNotNull(localization.resolveString(key), card.price.takeIf { card.status == "BOOK" }).joinToString("  "),
            loading = card.vehicleCardButtonLoading == 1,
        )
    }
}
