package pv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.ComposeComponents
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessViewModel

@Composable
fun PaymentSuccessScreen(
    model: PaymentSuccessViewModel = hiltViewModel(),
) {
    // Translations are collected as state, so the texts recompose when the store emits new values.
    val store = model.repository.translations().collectAsState().value
    val title = resolveString(store, "payment.success")
    val okText = resolveString(store, "alert.ok")
    
    // A message passed in the arguments replaces the translated title; the title is used only when
    // it is null.
    ComposeComponents.ListItem(
        header = model.args.message ?: title,
        icon = "😎",
        button1Text = okText,
        button1Action = model::onPositiveButtonClick
    )
}
