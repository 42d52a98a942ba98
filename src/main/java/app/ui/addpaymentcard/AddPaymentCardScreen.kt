package app.ui.addpaymentcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavigationAction
import app.ui.components2.ComposeComponents
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel

/**
 * The dismiss gesture and the close text only call onDismissRequest. Only the submit button
 * returns a result.
 */
@Composable
fun AddPaymentCardScreen(
    model: AddPaymentCardViewModel = viewModel(),
) {
    // Collected as state, so all strings below resolve again whenever the localization changes.
    val localization by model.repository.observeLocalization().collectAsState()

    val addCardTitle = resolveString(localization, "alert.add.card.title")
    val pleaseAddPaymentCard = resolveString(localization, "alert.add.card.description")
    val addPaymentCardButton = resolveString(localization, "alert.add.card.submit")
    val closeButton = resolveString(localization, "close.button")

    // A caller-supplied message replaces the title and hides the description. Without one, the
    // localized title and description are shown.
    val message = model.args.message?.let { it } ?: addCardTitle
    val submessage = if (model.args.message != null) null else pleaseAddPaymentCard

    // The popUpTo pattern must match the template in buildRoute. Popping is inclusive, so this
    // screen is removed and the caller's controlFlow is delivered under
    // "AddPaymentCardNavigationResult".
    ComposeComponents.ListItem(
        onDismissRequest = {
            model.onDismissRequest()
        },
        icon = "💳",
        message = message,
        submessage = submessage,
        trailingText = closeButton,
        onTrailingTextPressed = {
            model.onDismissRequest()
        },
        buttonText = addPaymentCardButton,
        onButtonPressed = {
            val x = AddPaymentCardResult(
                controlFlow = model.args.controlFlow,
            )

            val navigationResult = NavigationAction.NavigationResultItem(
                result = x,
                key = "AddPaymentCardNavigationResult",
            )

            model.navigator.navigate(
                NavigationAction.PopBackStackUpToAction(
                    popUpTo = "addPaymentCardRoute/{argumentPlaceholder}",
                    inclusive = true,
                    navigationResult = navigationResult,
                )
            )
        },
    )
}
