/*
 * Holds the cancel-booking screen's processing flag, which starts false, and closes the screen by
 * asking the navigator to pop the back stack.
 */
package tormevan.app.ui.screens.evleren

import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import rent.RentRepository

class CancelBookingViewModel(
    val bookingRepository: LocalizationFlowProvider,
    val navigator: Navigator,
    internal val sessionStore: RentRepository,
    val analytics: ApiClientHolder,
) : ViewModel() {

    val isProcessing = MutableStateFlow(false)

    fun navigateToCancelBooking() {
        // This route has no argument placeholder, unlike the rental screens' routes, so the plain
        // route name is what gets matched.
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction("cancelBookingRoute", true),
        )
    }
}
