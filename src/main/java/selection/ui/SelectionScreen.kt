/*
 * Shows an options dialog built from the view model's arguments and registers it as a dialog
 * destination in the navigation graph. Picking an option sends a navigate-up event that carries a
 * SelectionResult with that option's id under the key SelectionNavigationResult. Dismissing the
 * dialog or pressing the localized close button navigates up with no result. All navigation goes
 * through events sent to the model's repository.
 */
package selection.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.ui.components2.ClickableDialogOption
import app.ui.components2.OptionsDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.selection.SelectionViewModel

@Composable
fun SelectionContent(model: SelectionViewModel = hiltViewModel()) {
    // Collected as state so the close button label is resolved again each time the localization
    // flow emits.
    val localization by model.tracker.localizationFlow().collectAsState()
    val closeTitle = localization.resolveString("close.button")
    val arguments = model.args

    OptionsDialog(
        onDismissRequest = { model.repository.sendEvent(NavigationAction.NavigateUpAction) },
        title = arguments.title,
        options = remember(arguments.items) {
            arguments.items.map {
                // The item id serves as the option key and is also the value sent back as the
                // result.
                ClickableDialogOption(key = it.id, text = it.text, onClick = {
                    model.repository.sendEvent(NavigationAction.NavigateUpWithResultAction("SelectionNavigationResult", SelectionResult(id = it.id)))
                })
            }
        },
        buttonText = closeTitle,
        onButtonClick = { model.repository.sendEvent(NavigationAction.NavigateUpAction) },
    )
}

/**
 * The selection dialog; the chosen item's id goes back to the previous screen.
 */
fun NavGraphBuilder.selectionScreen() {
    // The route takes one path argument, and the content lambda ignores the back-stack entry
    // passed to it.
    dialog(route = "selectionRoute/{argumentPlaceholder}", content = SelectionPreviews.SelectionPreview)
}
