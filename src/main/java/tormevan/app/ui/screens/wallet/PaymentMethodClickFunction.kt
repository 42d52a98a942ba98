package tormevan.app.ui.screens.wallet

import app.paymentmethod.PaymentMethodNavigationKt
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs

/** Click handler for the Payment Method button in the wallet. */
class PaymentMethodClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  /**
   * Forwards the wallet's control flow and pop-up so the payment method screen returns along the
   * same path.
   */
  override fun invoke() {
    val args = viewModel.args
    viewModel.navigator.sendEvent(
      PaymentMethodNavigationKt.destination(
        PaymentMethodArgs(
          args.controlFlow,
          afterSuccessPopUp = args.afterSuccessPopUp,
        )
      )
    )
  }
}
