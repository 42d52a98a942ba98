package app.subscriptioncancel

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dialogs.ConfirmationDialog
import localization.localizedString
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel
import theme.WarningColor

/**
 * Dialog asking the user to confirm cancelling the subscription.
 */
@Composable
public fun CancelSubscriptionScreen(
    viewModel: CancelSubscriptionViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so the strings recompose when the localization changes
    // and collection pauses while the screen is stopped.
    val resources = viewModel.localizationRepository.localization.collectAsStateWithLifecycle()
    val title = localizedString(resources.value, "alert.cancel.subscription.title")
    val prompt = localizedString(resources.value, "prompt_cancel")
    val closeText = localizedString(resources.value, "close.button")
    val loading = viewModel.isLoading.collectAsStateWithLifecycle()
    // Both the close button and an outside dismissal route to the same handler, so they behave
    // identically.
    ConfirmationDialog(
        onDismissRequest = viewModel::onDismissRequest,
        icon = "\u2757",
        title = title,
        negativeButtonText = closeText,
        onNegativeButtonClick = viewModel::onDismissRequest,
        positiveButtonText = prompt,
        onPositiveButtonClick = viewModel::onPositiveButtonClick,
        positiveButtonColor = WarningColor,
        isPositiveButtonLoading = loading.value,
    )
}
