/*
 * Exposes two calls on the wrapped view model, M and then S, as one no-argument callback.
 */
package app.payment.sheet

import com.stripe.android.paymentsheet.m_2

class ClearSelectionAction(private val viewModel: m_2) : () -> Unit {
    override fun invoke() {
        viewModel.M()
        viewModel.S()
    }
}
