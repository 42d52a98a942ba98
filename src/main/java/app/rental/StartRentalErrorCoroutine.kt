/*
 * Error handler for starting a rental that claims only API errors with response code
 * "rental_ended": it shows any non-empty message in an error dialog, then resets the rental.
 */
package app.rental

import core.network.errors.ApiException
import core.ui.apierror.ApiErrorDialogRoute
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

internal class StartRentalErrorCoroutine(
    private val viewModel: RentalHomeViewModel,
) : suspend (Throwable) -> Boolean {
    override suspend fun invoke(error: Throwable): Boolean {
        if (error is ApiException && error.response?.code == "rental_ended") {
            if (!error.message.isNullOrEmpty()) {
                viewModel.navigator.sendEvent(
                    ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(error.message)),
                )
            }
            viewModel.resetRental()
            // True marks the error as handled here; every other throwable yields false.
            return true
        }
        return false
    }
}
