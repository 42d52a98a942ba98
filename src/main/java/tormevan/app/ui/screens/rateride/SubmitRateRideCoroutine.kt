/*
 * Handles the server reply to a ride rating. On status 1 it navigates through the view model, and
 * also sends an event for the Google Play review route when the profile shows the app is not yet
 * rated and the rating is at least 4. Any other status only turns off the submit button's loading
 * state.
 */
package tormevan.app.ui.screens.rateride

import ratedialog.EnableFlagAction
import androidx.navigation.navOptions
import kotlinx.coroutines.flow.first
import app.navigation.NavigationAction
import tormevan.app.data.vehicle.RateRideResponse

class SubmitRateRideCoroutine(
    private val response: RateRideResponse,
    private val viewModel: RateRideViewModel
) {
    suspend fun run() {
        if (response.status == 1) {
            // Takes only the first profile the flow emits, suspending until one is available.
            val userProfile = viewModel.navigator.profileFlow().first()
            // Offer the store review only for high ratings from users who have not rated the app yet
            if (!userProfile.isAppRated && viewModel.getRating() >= 4) {
                // Example: a rating of 5 from a profile with isAppRated false reaches this branch,
                // while a rating of 3 or an already rated profile takes the else branch.
                viewModel.navigateToRateRide()
                viewModel.sessionRepository.sendEvent(
                    NavigationAction.NavigateToAction(
                        "rateRideGooglePlayRoute",
                        navOptions(EnableFlagAction),
                        null
                    )
                )
            } else {
                viewModel.navigateToRateRide()
            }
        } else {
            viewModel.reduce(null) { copy(isSubmitButtonLoading = false) }
        }
    }
}
