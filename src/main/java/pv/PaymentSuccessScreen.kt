/*
 * Shows the payment success dialog with localized text and registers it as a dialog destination
 * under the same route pattern the route builder fills in.
 */
package pv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessViewModel

@Composable
fun PaymentSuccessScreen(
    model: PaymentSuccessViewModel = hiltViewModel(),
) {
    // Reads the current localization store, and the dialog recomposes when the store changes.
    val store = model.repository.localizationFlow().collectAsState().value
    val title = resolveString(store, "payment.success")
    val okText = resolveString(store, "alert.ok")
    
    // A message carried in args replaces the localized title. Confirming sends a navigate-up
    // action through the tracker.
    MessageDialog(
        title = model.args.message ?: title,
        image = "😎",
        confirmText = okText,
        onConfirm = { model.tracker.sendEvent(NavigationAction.NavigateUpAction) }
    )
}

/**
 * The payment success dialog over the wallet.
 */
fun NavGraphBuilder.paymentSuccessScreen() {
    // This pattern must match the one in buildPaymentSuccessRoute exactly.
    dialog(route = "paymentSuccessRoute/{argumentPlaceholder}", content = PaymentSuccessScreenDefaults.PaymentSuccessScreenContent)
}
