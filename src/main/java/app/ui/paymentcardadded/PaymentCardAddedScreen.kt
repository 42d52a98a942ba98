/*
 * Shows the save-card alert as a navigation dialog: the view model's localization flow is
 * collected, three keys become title, message and button text, and MessageDialog is shown;
 * dismissing and confirming both call navigateOnCardAdded.
 */
package app.ui.paymentcardadded

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedViewModel

@Composable
fun showSaveCardAlert(model: PaymentCardAddedViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so the resolved texts recompose when the localization
    // flow emits while the screen is started.
    val localizationState = model.repository.localizationFlow().collectAsStateWithLifecycle()
    val title = resolveString(localizationState.value, "alert.save.card.title")
    val description = resolveString(
        localizationState.value,
        "alert.save.card.description"
    )
    val okButtonTitle = resolveString(localizationState.value, "alert.ok")
    MessageDialog(
        onDismissRequest = model::navigateOnCardAdded,
        image = "🏅",
        title = title,
        message = description,
        confirmText = okButtonTitle,
        onConfirm = model::navigateOnCardAdded,
    )
}

/**
 * The card added dialog shown after a card is saved.
 */
fun NavGraphBuilder.paymentCardAddedScreen() {
    // Content comes from PaymentCardAddedPreviews, so the view model is obtained through the
    // hiltViewModel default inside showSaveCardAlert.
    dialog(route = "paymentCardAddedRoute/{argumentPlaceholder}", content = PaymentCardAddedPreviews.previewContent)
}
