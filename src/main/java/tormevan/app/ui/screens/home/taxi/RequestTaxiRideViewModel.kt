package tormevan.app.ui.screens.home.taxi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.navigation.Navigator
import tormevan.app.data.vehicle.SelectedPaymentMethod

class RequestTaxiRideViewModel(
    val navigator: Navigator,
) : ViewModel() {

    /**
     * Payment method chosen for the ride request; null until one is set.
     */
    @JvmField val destination = MutableStateFlow<SelectedPaymentMethod?>(null)

}
