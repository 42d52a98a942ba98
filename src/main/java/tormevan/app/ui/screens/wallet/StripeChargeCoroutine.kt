/*
 * Charges the given Stripe token. It switches the mode to its processing form, waits for wallet
 * data, and picks the amount from the mode the charge started in. It then either resets the mode
 * or launches the charge request.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import wallet.StripeChargeErrorHandler
import wallet.StripeChargeStep
import wallet.StripeChargeSuccessStep
import hy.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User

/** Coroutine that executes a Stripe charge. */
class StripeChargeCoroutine(
  private val viewModel: WalletViewModel,
  private val scope: CoroutineScope,
  private val token: String,
) {
  suspend fun run() {
    // The mode is read before it is replaced, so the amount below comes from the original mode,
    // not the processing one.
    val mode = viewModel.mode
    Snapshot.withMutableSnapshot {
      viewModel.mode = mode.toProcessing()
    }

    // Suspends until the wallet response flow emits a non-null value.
    val response: WalletResponse = viewModel.walletResponse.filterNotNull().first()
    // The amount to charge depends on the wallet action that started the charge
    val amount: Long? = when (mode.ordinal) {
      1 -> {
        val user: User = viewModel.userRepository.user.filterNotNull().first()
        user.pendingAmount
      }
      3, 5 -> {
        if (viewModel.isCorporate) response.corporateAmount else response.personalAmount
      }
      9 -> response.topUpOptions[viewModel.selectedTopUpOption].amount
      10 -> viewModel.topUpCount.toLong()
      11 -> viewModel.args.requiredAmount
      else -> -1L
    }

    // A null or non-positive amount cancels the charge and resets the mode to None. This includes
    // the -1 from unmatched modes.
    if (amount == null || amount <= 0L) {
      Snapshot.withMutableSnapshot {
        viewModel.mode = WalletViewModel.Mode.None
      }
    } else {
      viewModel.api.launchRequest(
        scope,
        request = StripeChargeStep(viewModel, token, amount, null),
        onSuccess = StripeChargeSuccessStep(viewModel, null),
        onError = StripeChargeErrorHandler(viewModel, null),
      )
    }
  }
}
