/*
 * Sets the view model's add-payment-method action to an empty string inside a mutable snapshot,
 * applied atomically when the block ends.
 */
package app.paymentmethod

import androidx.compose.runtime.snapshots.Snapshot
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel

class ResetPaymentMethodAction(
    private val viewModel: PaymentMethodViewModel
) : () -> Unit {
    override fun invoke() {
        Snapshot.withMutableSnapshot {
            viewModel.setAddPaymentMethodAction("")
        }
    }
}
