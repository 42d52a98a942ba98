/*
 * Lists what the rental sheet can show: a loading state, the main form with start and end zones,
 * dates, a timezone note and the available-cars button, or a vehicle card.
 */
package tormevan.app.ui.screens.home.rental

import common.ButtonState

sealed interface RentalSheetState {
    data class Main(
        val startZone: String,
        val endZone: String,
        val startDate: String,
        val endDate: String,
        val availableCarsButtonState: ButtonState,
        val timezoneInfo: String,
    ) : RentalSheetState

    /**
     * Addon is not a RentalSheetState. It only appears as a row in VehicleCard.addons, and
     * selected marks whether that add-on is picked.
     */
    data class Addon(
        val id: Int,
        val title: String,
        val price: String,
        val selected: Boolean,
    )

    /**
     * The nullable fields default to null, and allowLock and locked default to false, so callers
     * can leave them out.
     */
    data class VehicleCard(
        val status: String,
        val startZone: String,
        val endZone: String,
        val startDate: String,
        val endDate: String,
        val vehicleImageUrl: String? = null,
        val vehicleName: String,
        val vehicleDescription: String,
        val price: String? = null,
        val pricing: String,
        val paymentMethod: String? = null,
        val addons: List<Addon>,
        val vehicleCardButtonLoading: Int,
        val vehicleNr: String? = null,
        val allowLock: Boolean = false,
        val locked: Boolean = false,
        val corporateAccountName: String? = null,
        val paymentInfo: String? = null,
    ) : RentalSheetState

    data object Loading : RentalSheetState
}
