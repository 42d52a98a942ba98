/*
 * Suspending function object that forwards every throwable it receives to the sharing view model's
 * error handler.
 */
package app.ride

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class ReservedVehicleErrorHandler(
    private val viewModel: SharingHomeViewModel
) : suspend (Throwable) -> Unit {

    override suspend fun invoke(error: Throwable) {
        viewModel.errorHandler.handle(error)
    }
}
