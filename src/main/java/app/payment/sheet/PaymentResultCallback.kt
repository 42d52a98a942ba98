/*
 * Receives a payment result from an activity, which may be null. It passes the result to
 * handlePaymentResult inside a coroutine launched on the scope that scope() returns for the view
 * model.
 */
package app.payment.sheet

import androidx.activity.result.ActivityResultCallback
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import kotlinx.coroutines.launch
import lifecycle.scope

class PaymentResultCallback(private val viewModel: PaymentSheetViewModel) :
    ActivityResultCallback<PaymentResult> {
    override fun onActivityResult(result: PaymentResult?) {
        viewModel.scope().launch {
            handlePaymentResult(viewModel, result)
        }
    }
}
