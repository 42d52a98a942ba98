/*
 * The screen state is either Loading or Success, which holds the fetched price groups, the joined
 * info text, the subscription flags and optional price strings.
 */
package tormevan.app.ui.screens.calvario

import tormevan.app.data.vehicle.PriceGroup

sealed interface CalvaRioUiState {
    data object Loading : CalvaRioUiState
    data class Success(
        val priceGroups: List<PriceGroup>,
        val additionalInfo: String,
        val subscriptionApplied: Boolean,
        val subscriptionAvailable: Boolean,
        val subscriptionSubAccountId: Int?,
        val increasedPrice: String?,
        val decreasedPrice: String?
    ) : CalvaRioUiState
}
