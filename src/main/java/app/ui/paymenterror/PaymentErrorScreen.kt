/*
 * Shows a purchase-error message dialog and registers it as a dialog destination. Both dismissing
 * and confirming send a navigate-up event through the view model's navigator, so either action
 * goes back.
 */
package app.ui.paymenterror

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel

/**
 * Экран с ошибкой покупки.
 */
@Composable
fun PaymentErrorContent(
  model: PaymentErrorViewModel = hiltViewModel()
) {
  // The title and button text are looked up by key in the collected localization, and they update
  // whenever the flow emits.
  val localization by model.repository.localizationFlow().collectAsState()
  MessageDialog(
    onDismissRequest = { model.navigator.sendEvent(NavigationAction.NavigateUpAction) },
    image = "\u26a0\ufe0f",
    title = resolveString(localization,"payment.error"),
    confirmText = resolveString(localization,"alert.ok"),
    onConfirm = { model.navigator.sendEvent(NavigationAction.NavigateUpAction) }
  )
}

/**
 * The payment error dialog over the wallet.
 */
fun NavGraphBuilder.paymentErrorScreen() {
  // Registered under the fixed route paymentErrorRoute, with its content taken from this package's
  // top-level lambda.
  dialog(route = "paymentErrorRoute", content = content)
}
