/*
 * Shows the items as an options dialog. Title and button text are resolved from the view model's
 * localization flow. That flow is collected as state, so the dialog recomposes when the text
 * changes. Each item's text fills both arguments of its DialogOption.
 */
package subscriptions.validin.compose

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import app.ui.components2.DialogOption
import app.ui.components2.OptionsDialog
import app.ui.components2.ListItemImpl
import core.ui.base.resolveString
import tormevan.app.ui.screens.subscriptions.validin.ValidInViewModel

@Composable
fun ValidInScreen(
    viewModel: ValidInViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    items: List<ListItemImpl>
) {
    val localizationState = viewModel.store.localizationFlow().collectAsState()
    // The close button dismisses the screen as well
    OptionsDialog(
        onDismiss,
        resolveString(localizationState.value, "subscription.valid.in"),
        items.map { DialogOption(it.text, it.text) },
        buttonText = resolveString(localizationState.value, "close.button"),
        onButtonClick = onDismiss
    )
}
