package app.ridehistory.map

import android.content.Context
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel
import app.navigation.ToastData

private class PdfOpenErrorHandler(
    private val viewModel: RideHistoryDetailsViewModel
) : (Exception, Context) -> Unit {
    /**
     * Logs the exception to two reporters, then tells the user, assuming failure means no PDF
     * viewer is installed.
     */
    override fun invoke(e: Exception, context: Context) {
        jy.a_2.a.c(e)
        df.e_2.a().c(e)
        viewModel.eventHandler.handle(
            ToastData("Install a PDF viewer application.")
        )
    }
}
