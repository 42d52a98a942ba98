/*
 * Reacts to swipe-dismiss state changes for one payment method: a swipe to start reports its id,
 * empty when null, and every change is accepted.
 */
package app.paymentmethod

import androidx.compose.material.DismissValue
import tormevan.app.data.payment.PaymentMethod

class PaymentMethodSwipeHandler(
    val onDismiss: (id: String) -> Unit,
    val paymentMethod: PaymentMethod
) : (DismissValue) -> Boolean {
    override fun invoke(dismissValue: DismissValue): Boolean {
        if (dismissValue === DismissValue.DismissedToStart) {
            onDismiss(paymentMethod.id.orEmpty())
        }
        return true
    }
}
