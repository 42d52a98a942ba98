/*
 * Returns a copy of the view state with the submit button's loading flag set to true.
 */
package tormevan.app.ui.screens.rateride

object EnableSubmitStateUpdate {
    operator fun invoke(state: RateRideViewModel.RateRideViewState): RateRideViewModel.RateRideViewState =
        state.copy(isSubmitButtonLoading = true)
}
