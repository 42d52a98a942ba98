package tormevan.app.ui.screens.home.taxi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.navigation.Navigator

class RequestTaxiRideViewModel(
    val navigator: Navigator,
) : ViewModel() {

    /**
     * Destination chosen for the ride request; null until one is set.
     */
    val destination = MutableStateFlow<String?>(null)

}
