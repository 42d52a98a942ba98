/*
 * Registers the general error dialog destination and defines the composable it shows. The dialog
 * resolves its strings from the view model's localization flow, and dismissing it or pressing OK
 * both call the view model's onDismissRequest.
 */
package valvavik

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.core.ui.screens.generalerror.GeneralErrorViewModel

/** The general error dialog, reachable from every graph. */
fun NavGraphBuilder.generalErrorScreen() {
    // This route string must match the one createRoute navigates to, or the dialog is never
    // opened.
    dialog(route = "generalErrorRoute") { showGeneralError() }
}

/**
 * By default the view model is obtained through Hilt and scoped to the current back stack entry.
 */
@Composable
public fun showGeneralError(
    viewModel: GeneralErrorViewModel = viewModel(),
): Unit {
    // Strings re-resolve whenever the localization channel emits.
    val localization = viewModel.resultChannel.localizationFlow().collectAsState().value
    // Confirm and dismiss share one handler, so the dialog has a single closing path.
    MessageDialog(
        onDismissRequest = viewModel::onDismissRequest,
        title = resolveString(localization, "general.error.message"),
        confirmText = resolveString(localization, "alert.ok"),
        onConfirm = viewModel::onDismissRequest,
    )
}
