package selection.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components2.ComposeComponents
import app.ui.components2.OptionItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.selection.SelectionViewModel

@Composable
fun SelectionContent(model: SelectionViewModel = viewModel()) {
    // Collected as state so the close title recomposes when localization changes.
    val localization by model.tracker.state().collectAsState()
    val closeTitle = localization.resolveString(key = "close.button")
    val arguments = model.args

    ComposeComponents.OptionGroup(
        onDismissRequest = model::onDismissRequest,
        title = arguments.title,
        items = remember(arguments.items) {
            arguments.items.map {
                OptionItem(id = it.id, text = it.text, onSelected = {
                    model.popWith(value = SelectionResult(id = it.id))
                })
            }
        },
        primaryActionTitle = closeTitle,
        onPrimaryAction = model::onDismissRequest,
    )
}
