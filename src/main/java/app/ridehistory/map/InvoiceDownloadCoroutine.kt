/*
 * Suspends while the view model's repository downloads the invoice at the given URL into a file
 * named Invoice.pdf, then returns that File.
 */
package app.ridehistory.map

import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel

internal class InvoiceDownloadCoroutine(
    private val viewModel: RideHistoryDetailsViewModel,
    private val invoiceUrl: String
) {
    suspend operator fun invoke(): java.io.File {
        return viewModel.repository.download(
            invoiceUrl,
            "Invoice.pdf"
        )
    }
}
