package tormevan.app.ui.screens.rateridegoogleplay

import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.NavigationAction
import app.navigation.Navigator
import base.ApiCache as Clock

class RateRideGooglePlayViewModel(
    val rideRepository: LocalizationFetcher,
    val navigator: Navigator,
    val ratingsStore: Clock
) : ViewModel() {

    /**
     * Starts false; the mutable flow stays writable here while loading exposes a read-only view of
     * it.
     */
    val loadingFlow = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingFlow.asStateFlow()


    /**
     * Pops the back stack up to and including the "rateRideGooglePlayRoute" entry, since the flag
     * is true, so this screen closes as well.
     */
    fun openRateRideGooglePlay() {
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                "rateRideGooglePlayRoute",
                true
            )
        )
    }

}
