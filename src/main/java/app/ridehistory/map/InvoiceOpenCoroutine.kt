/*
 * Asks the view model's navigator to start an activity for a given File, building the intent with
 * ViewPdfIntentFactory and sending a missing-activity failure to PdfOpenErrorHandler.
 */
package app.ridehistory.map

import java.io.File
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel
import app.navigation.NavigationAction

internal class InvoiceOpenCoroutine(
    private val viewModel: RideHistoryDetailsViewModel
) {
    suspend operator fun invoke(file: File) {
        viewModel.navigator.sendEvent(
            NavigationAction.StartActivityAction(
                intentProvider = ViewPdfIntentFactory(file),
                onActivityNotFoundException = PdfOpenErrorHandler(viewModel)
            )
        )
    }
}
