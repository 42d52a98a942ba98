package tormevan.app.ui.screens.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Click handler for the Add Promo Code button. */
class AddPromoCodeClickFunction(
  private val viewModel: WalletViewModel,
) : () -> Unit {

  override fun invoke() {
    // Runs in the view model scope, so it is not cancelled when the screen recomposes.
    viewModel.viewModelScope.launch(block = AddPromoCodeClickCoroutine(viewModel))
  }
}
