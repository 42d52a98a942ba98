package app.ui.deleteacc

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.theme2.BrandColors
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel
import unnamed.ViewModelHelpers
import androidx.compose.runtime.collectAsState

/**
 * Shows the delete-account confirmation using localized strings and the view model's loading
 * state.
 */
@Composable
fun DeleteAccountScreen(
    model: DeleteAccountViewModel = ViewModelHelpers.obtainViewModel(
        LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        DeleteAccountViewModel::class.java,
    ),
) {
    // Reading the collected value makes the texts recompose when localizations change.
    val localization = model.repository.localizations.collectAsState().value
    val titleText = resolveString(localization, "alert.delete.customer.title")
    val descriptionText = resolveString(localization, "alert.delete.customer.description")
    val confirmText = resolveString(localization, "confirmation.button")
    val cancelText = resolveString(localization, "prompt_cancel")
    val loading = model.loading.collectAsState().value
    ListItem(
        onDismissRequest = model::onDismissRequest,
        emoji = "⚠\uFE0F",
        title = titleText,
        description = descriptionText,
        positiveButtonText = confirmText,
        negativeButtonText = cancelText,
        onDismiss = model::onDismissRequest,
        onDeleteClicked = model::onPositiveButtonClick,
        backgroundColor = BrandColors.Palette28,
        showLoading = loading,
    )
}
