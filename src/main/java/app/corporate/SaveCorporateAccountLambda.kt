/*
 * Saves the corporate account once by wrapping a save block in a Fetcher and suspending for its
 * flow's first value.
 */
package app.corporate

import app.payment.SaveCorporateAccountBlock
import app.payment.SaveCorporateAccountRefresh
import fetch.Fetcher
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.CorporatePaymentMethod
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel

class SaveCorporateAccountLambda(
    private val viewModel: CorporateAccountViewModel,
    private val paymentMethod: CorporatePaymentMethod
) {
    /**
     * The block takes the view model's analytics, account id and field values plus the payment
     * method's title and url; first() stops collecting after one value and throws
     * NoSuchElementException if none arrives.
     */
    suspend operator fun invoke() = Fetcher(
        SaveCorporateAccountBlock(
            analytics = viewModel.analytics,
            corporateAccountId = viewModel.args.corporateAccountId,
            data = viewModel.fieldValues,
            title = paymentMethod.title,
            url = paymentMethod.url
        ),
        viewModel.analytics.fetcherConfig,
        refresh = SaveCorporateAccountRefresh(viewModel.analytics)
    ).flow.first()
}
