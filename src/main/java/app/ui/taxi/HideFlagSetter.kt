/*
 * Callback that sets the taxi view model's isLoading flag back to false.
 */
package app.ui.taxi

import tormevan.app.ui.screens.home.taxi.RequestTaxiRide

class HideFlagSetter(private val viewModel: RequestTaxiRide) : () -> Unit {
    override fun invoke() {
        viewModel.isLoading.value = false
    }
}
