/*
 * Renders the insufficient funds dialog and registers it as a navigation dialog destination. Four
 * strings are resolved from the repository's localization flow, which is collected with lifecycle
 * awareness. Each button forwards to a view model handler: add balance goes to
 * onPositiveButtonClick, end ride to onSecondaryButtonClick, and both close and dismiss go to
 * onDialogDismissRequest.
 */
package insufficientfunds

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.theme2.AppTheme
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel

@Composable
fun InsufficientFundsScreen(
    model: InsufficientFundsViewModel = hiltViewModel()
) {
    val state = model.repository.localizationFlow().collectAsStateWithLifecycle()
    val translation = state.value

    val title = translation.resolveString("ride.blocked.insufficient.funds")
    val balanceButtonText = translation.resolveString("wallet.add.balance")
    val endRideButtonText = translation.resolveString("end.ride")
    val closeButtonText = translation.resolveString("close.button")

    // There is a title but no message here, and the extra end-ride button uses the theme's
    // secondary color.
    MessageDialog(
        onDismissRequest = model::onDialogDismissRequest,
        image = "❗",
        title = title,
        confirmText = balanceButtonText,
        onConfirm = model::onPositiveButtonClick,
        extraText = endRideButtonText,
        onExtra = model::onSecondaryButtonClick,
        cancelText = closeButtonText,
        onCancel = model::onDialogDismissRequest,
        extraColor = AppTheme.colors.secondary
    )
}

/**
 * The insufficient funds dialog over the ride that could not go on.
 */
fun NavGraphBuilder.insufficientFundsScreen() {
    dialog(route = "insufficientFundsRoute/{argumentPlaceholder}", content = InsufficientFundsContentHolder.content)
}
