/*
 * Runs when no activity can open the PDF: it logs the exception, records it with analytics, then
 * sends a toast through the view model's event handler.
 */
package app.ridehistory.map

import android.content.Context
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel
import app.navigation.ToastData

internal class PdfOpenErrorHandler(
    private val viewModel: RideHistoryDetailsViewModel
) : (Exception, Context) -> Unit {
    override fun invoke(e: Exception, context: Context) {
        logging.ErrorLogger.error(e)
        analytics.Analytics.getInstance().recordException(e)
        viewModel.eventHandler.sendEvent(
            ToastData("Install a PDF viewer application.")
        )
    }
}
