/*
 * Renders the save-card-cost confirmation dialog and registers it as a navigation dialog
 * destination. Strings come from the view model repository's localization flow, collected with
 * lifecycle awareness, so the dialog recomposes when the translations change. The formatted amount
 * from the route args is put into the description. Confirm sends a pop back-stack event carrying a
 * FenbeTroResult, while dismiss and close both call navigateWithPopUp.
 */
package fenbetro

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.navigation.NavigationAction.NavigationResultItem
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.fenbetro.FenbeTroViewModel

@Composable
fun FenbeTroScreen(
    model: FenbeTroViewModel = hiltViewModel()
) {
    val state = model.repository.localizationFlow().collectAsStateWithLifecycle()
    val translation = state.value

    val title = translation.resolveString("alert.save.card.cost.title")
    val description = translation.resolveString("alert.save.card.cost.description")
    val submit = translation.resolveString("alert.save.card.cost.submit")
    val close = translation.resolveString("close.button")

    // The description translation needs a format specifier for amountFormatted; String.format
    // ignores extra arguments, so a text without one shows no amount.
    val descriptionText = String.format(description, model.args.amountFormatted)

    // Confirm passes the route pattern, not a built route, and attaches the result under the key
    // FenbeTroNavigationResult, which the reader must use as well.
    MessageDialog(
        onDismissRequest = model::navigateWithPopUp,
        image = "💳",
        title = title,
        message = descriptionText,
        confirmText = submit,
        onConfirm = {
            model.navigator.sendEvent(NavigationAction.PopBackStackUpToAction("fenbeTroRoute/{argumentPlaceholder}", true,
                NavigationResultItem(FenbeTroResult(model.args.amount, model.args.paymentMethodId, model.args.paymentProvider), "FenbeTroNavigationResult")))
        },
        onCancel = model::navigateWithPopUp,
        cancelText = close
    )
}

/**
 * The save card cost dialog shown before a card is saved.
 */
fun NavGraphBuilder.fenbeTroScreen() {
    dialog(route = "fenbeTroRoute/{argumentPlaceholder}", content = FenbeTroContentHolder.content)
}
