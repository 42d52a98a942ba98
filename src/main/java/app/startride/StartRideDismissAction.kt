/*
 * Dismiss callback that clears the view model's loading flag when it is invoked.
 */
package app.startride

import tormevan.app.ui.screens.startride.StartRideViewModel

class StartRideDismissAction(private val viewModel: StartRideViewModel) : () -> Unit {

    override fun invoke() {

        viewModel.loadingFlow.value = false
    }
}
