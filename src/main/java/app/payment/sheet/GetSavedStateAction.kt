/*
 * Acts as a callback that reads y0 from the sheet view model and returns its a field, untyped.
 */
package app.payment.sheet

import com.stripe.android.paymentsheet.PaymentSheetViewModel

class GetSavedStateAction(private val sheetViewModel: PaymentSheetViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return sheetViewModel.y0.get().a
    }
}
