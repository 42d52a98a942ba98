package deletecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme2.BrandColors
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.deletecard.DeleteCardViewModel

@Composable
internal fun DeleteCardDialog(model: DeleteCardViewModel = viewModel()) {
    // Strings are re-resolved whenever the localization flow emits, and collection pauses while
    // the lifecycle is below started.
    val localization by model.repository.observeLocalization()
        .collectAsStateWithLifecycle()
    val title = localization.resolveString("alert.delete.card.title")
    val description = localization.resolveString("alert.delete.card.description")
    val submit = localization.resolveString("alert.delete.card.submit")
    val cancel = localization.resolveString("prompt_cancel")
    // Loading comes from the view model so the submit button can show progress while deletion
    // runs.
    val loading by model.loading.collectAsStateWithLifecycle()
    // Both cancel and outside dismissal go to the same handler, so they behave identically.
    ListItem(
        title = title,
        description = description,
        cancel = cancel,
        submit = submit,
        loading = loading,
        onCancel = model::onDismissRequest,
        onDismissRequest = model::onDismissRequest,
        content = "\uD83D\uDE2E",
        tint = BrandColors.Palette28,
        onSubmit = model::onPositiveButtonClick
    )
}
