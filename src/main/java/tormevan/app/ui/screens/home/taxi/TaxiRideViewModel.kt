/*
 * Holds only the navigator for the taxi ride screen; it has no state.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.lifecycle.ViewModel
import app.navigation.Navigator

class TaxiRideViewModel(
    val navigator: Navigator,
) : ViewModel() {



}
