/*
 * Shows a confirmation dialog for deleting a card, with texts looked up by key in the view model's
 * localization. Cancel and dismiss both call openDeleteCard, and confirm calls
 * onPositiveButtonClick. The view model's loading flag drives the confirm button's loading state.
 * deleteCardGraph registers the dialog as a navigation dialog destination.
 */
package deletecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.deletecard.DeleteCardViewModel

@Composable
internal fun DeleteCardDialog(model: DeleteCardViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so the texts follow localization changes while the
    // screen is at least started.
    val localization by model.repository.localizationFlow()
        .collectAsStateWithLifecycle()
    val title = localization.resolveString("alert.delete.card.title")
    val description = localization.resolveString("alert.delete.card.description")
    val submit = localization.resolveString("alert.delete.card.submit")
    val cancel = localization.resolveString("prompt_cancel")
    // While true, the confirm button shows loading instead of its text.
    val loading by model.loading.collectAsStateWithLifecycle()
    MessageDialog(
        title = title,
        message = description,
        cancelText = cancel,
        confirmText = submit,
        confirmLoading = loading,
        onCancel = model::openDeleteCard,
        onDismissRequest = model::openDeleteCard,
        image = "\uD83D\uDE2E",
        confirmColor = BrandColors.Palette28,
        onConfirm = model::onPositiveButtonClick
    )
}

/**
 * The delete card dialog over the profile.
 */
fun NavGraphBuilder.deleteCardGraph() {
    // Navigating to this route string opens the dialog.
    dialog(route = "deleteCardRoute", content = DeleteCardContent.contentLambda)
}
