/*
 * Shows a localized subscription purchase success dialog with an enlarged emoji and title.
 */
package pw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.subscriptions.purchasesuccess.SubscriptionPurchaseSuccessViewModel

@Composable
fun SubscriptionPurchaseSuccessScreen(
    model: SubscriptionPurchaseSuccessViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    val store = model.store.localizationFlow().collectAsState().value
    val title = resolveString(store, "subscription.purchase.success")
    val okText = resolveString(store, "alert.ok")

    // Both confirming and dismissing call onDismiss, so the caller decides how the dialog closes.
    // Unlike the payment dialog, nothing is sent through a navigation tracker.
    MessageDialog(
        title = title,
        image = "🎉",
        imageTextSize = 48.sp,
        titleFontSize = 18.sp,
        confirmText = okText,
        onConfirm = onDismiss,
        onDismissRequest = onDismiss
    )
}
