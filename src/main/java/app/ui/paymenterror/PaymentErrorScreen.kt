package app.ui.paymenterror

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.ui.components2.ComposeComponents
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel
import unnamed.ViewModelHelpers

/**
 * Экран с ошибкой покупки.
 */
@Composable
fun PaymentErrorContent(
  model: PaymentErrorViewModel = ViewModelHelpers.obtainViewModel(
    checkNotNull(LocalViewModelStoreOwner.current) {
      "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    PaymentErrorViewModel::class.java
  )
) {
  // Strings come from the repository's localization flow, so a language change recomposes the
  // title and button text.
  val localization by e6.b_2.c(model.repository.localizationFlow())
  // Tapping the item dismisses, while the button takes the positive action; the two handlers are
  // kept apart.
  ComposeComponents.ListItem(
    onClick = model::onDismissRequest,
    imageResource = "\u26a0\ufe0f",
    title = resolveString(localization,"payment.error"),
    buttonText = resolveString(localization,"alert.ok"),
    onButtonClick = model::onPositiveButtonClick
  )
}
