/*
 * Registers a dialog route whose message dialog takes its title, message and button text from the
 * localization collected from the view model's repository; dismissing the dialog and pressing its
 * button both call the view model's onDismissRequest.
 */
package tormevan.app.ui.screens.idverificationinprogress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString

/** The dialog telling a rider whose ID is still being checked to wait for the result. */
fun NavGraphBuilder.idVerificationInProgressScreen() {
    dialog(route = "idVerificationInProgressRoute") { IdVerificationInProgressDialog() }
}

@Composable
fun IdVerificationInProgressDialog(model: IdVerificationInProgressViewModel = hiltViewModel()) {
    // Collecting the flow as state recomposes the dialog whenever the localization changes, so the
    // texts follow it.
    val localization = model.repository.localizationFlow().collectAsState().value
    MessageDialog(
        onDismissRequest = model::onDismissRequest,
        image = "\u23F3",
        title = resolveString(localization, "id.verification.in.progress.title"),
        message = resolveString(localization, "id.verification.in.progress.description"),
        confirmText = resolveString(localization, "alert.ok"),
        onConfirm = model::onDismissRequest,
    )
}
