/*
 * Shows the add payment card prompt as a dialog with localized texts, and registers it as a
 * navigation destination. Dismissing or cancelling opens the payment card route through the view
 * model. Confirming pops the dialog's route inclusively and returns an AddPaymentCardResult with
 * the caller's control flow under a fixed key.
 */
package app.ui.addpaymentcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel

@Composable
fun AddPaymentCardScreen(
    model: AddPaymentCardViewModel = hiltViewModel(),
) {
    // Collected as state, so the texts recompose when the localization changes.
    val localization by model.repository.localizationFlow().collectAsState()

    val addCardTitle = resolveString(localization, "alert.add.card.title")
    val pleaseAddPaymentCard = resolveString(localization, "alert.add.card.description")
    val addPaymentCardButton = resolveString(localization, "alert.add.card.submit")
    val closeButton = resolveString(localization, "close.button")

    // A custom message replaces the default title and also drops the description; with no message,
    // both the title and the description show.
    val message = model.args.message?.let { it } ?: addCardTitle
    val submessage = if (model.args.message != null) null else pleaseAddPaymentCard

    // Only the confirm action builds a result.
    MessageDialog(
        onDismissRequest = {
            model.openPaymentCardRoute()
        },
        image = "💳",
        title = message,
        message = submessage,
        cancelText = closeButton,
        onCancel = {
            model.openPaymentCardRoute()
        },
        confirmText = addPaymentCardButton,
        onConfirm = {
            val x = AddPaymentCardResult(
                controlFlow = model.args.controlFlow,
            )

            val navigationResult = NavigationAction.NavigationResultItem(
                result = x,
                key = "AddPaymentCardNavigationResult",
            )

            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction(
                    route = "addPaymentCardRoute/{argumentPlaceholder}",
                    inclusive = true,
                    result = navigationResult,
                )
            )
        },
    )
}

/**
 * The add card prompt; its submit button hands the caller's control flow back.
 */
fun NavGraphBuilder.addPaymentCardScreen() {
    // This pattern must match the route buildRoute produces and the one popped on confirm.
    dialog(route = "addPaymentCardRoute/{argumentPlaceholder}", content = AddPaymentCardPreviews.previewContent)
}
