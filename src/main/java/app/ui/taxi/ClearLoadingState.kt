/*
 * Clears the controller's isLoading flag when invoked with no arguments.
 */
package app.ui.taxi

import kotlin.jvm.internal.Lambda
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController

// Resets the controller's loading flag.
class ClearLoadingState(val viewModel: ChoosePlaceOnMapController) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        viewModel.isLoading.value = false
    }
}
