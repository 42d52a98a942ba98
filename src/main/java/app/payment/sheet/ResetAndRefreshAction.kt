/*
 * Wraps the sheet view model as a callback that calls its M method and then its U method.
 */
package app.payment.sheet

import com.stripe.android.paymentsheet.PaymentSheetViewModel

class ResetAndRefreshAction(private val sheetViewModel: PaymentSheetViewModel) : () -> Unit {
    override fun invoke() {
        sheetViewModel.M()
        sheetViewModel.U()
    }
}
