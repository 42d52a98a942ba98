/*
 * Shows the delete-account confirmation dialog with texts resolved from the localization state,
 * and registers it as a navigation dialog. Cancel and dismiss both go to onDismissRequest, confirm
 * goes to onPositiveButtonClick, and the confirm button shows the view model's loading state while
 * it is true.
 */
package app.ui.deleteacc

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel
import androidx.compose.runtime.collectAsState

@Composable
fun DeleteAccountScreen(
    model: DeleteAccountViewModel = hiltViewModel(),
) {
    // collectAsState with no initial value reads the flow's current value, so every resolved text
    // is recomputed on recomposition whenever the localization changes.
    val localization = model.repository.localizationFlow().collectAsState().value
    val titleText = resolveString(localization, "alert.delete.customer.title")
    val descriptionText = resolveString(localization, "alert.delete.customer.description")
    val confirmText = resolveString(localization, "confirmation.button")
    val cancelText = resolveString(localization, "prompt_cancel")
    val loading = model.loading.collectAsState().value
    MessageDialog(
        onDismissRequest = model::onDismissRequest,
        image = "⚠\uFE0F",
        title = titleText,
        message = descriptionText,
        confirmText = confirmText,
        cancelText = cancelText,
        onCancel = model::onDismissRequest,
        onConfirm = model::onPositiveButtonClick,
        confirmColor = BrandColors.Palette28,
        confirmLoading = loading,
    )
}

/** The delete account confirmation over the profile. */
fun NavGraphBuilder.deleteAccountGraph() {
    // Callers must navigate to this exact route string to open the dialog.
    dialog(route = "deleteAccountRoute", content = DeleteAccountComposables.deleteAccountContent)
}
