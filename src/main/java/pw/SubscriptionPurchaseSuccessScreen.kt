package pw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.ComposeComponents
import core.ui.base.resolveString
import tormevan.app.ui.screens.subscriptions.purchasesuccess.SubscriptionPurchaseSuccessViewModel

@Composable
fun SubscriptionPurchaseSuccessScreen(
    model: SubscriptionPurchaseSuccessViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // Both texts recompose whenever the translation store emits.
    val store = model.store.translations().collectAsState().value
    val title = resolveString(store, "subscription.purchase.success")
    val okText = resolveString(store, "alert.ok")

    // The OK button and the footer action both dismiss through the same callback.
    ComposeComponents.ListItem(
        title = title,
        header = "🎉",
        headerFontSize = 48.sp,
        bodyTextSize = 18.sp,
        button1Text = okText,
        button1Action = onDismiss,
        footerButtonAction = onDismiss
    )
}
