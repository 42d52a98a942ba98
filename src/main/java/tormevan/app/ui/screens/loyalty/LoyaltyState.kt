/*
 * Screen state for the loyalty view: Loading until the first combined value arrives, then Success
 * with the levels, the active level, info and the UI flags.
 */
package tormevan.app.ui.screens.loyalty

import tormevan.app.data.loyalty.ActiveLevel
import tormevan.app.data.loyalty.LoyaltyLevel

sealed interface LoyaltyState {
    data class Success(
        val levels: List<LoyaltyLevel>,
        val activeLevel: ActiveLevel?,
        val info: String?,
        val blockUi: Boolean,
        val joinLevelLoading: Int?,
    ) : LoyaltyState
    object Loading : LoyaltyState
}
