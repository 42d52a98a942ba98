/*
 * Shows a confirmation dialog whose title, message and button labels are looked up by key in the
 * booking repository's localization flow. Dismissing it or pressing the negative button calls
 * navigateToCancelBooking. Confirming hands the view model's scope and four callbacks (start,
 * request, error, success) to analytics.launchRequest. The confirm button shows a loading state
 * while isProcessing is true.
 */
package evleren

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.evleren.CancelBookingViewModel
import app.theme2.BrandColors

@Composable
fun CancelBookingDialog(
    model: CancelBookingViewModel = hiltViewModel()
) {
    val localization by model.bookingRepository.localizationFlow().collectAsState()
    val dialogTitle = resolveString(localization, "alert.booking.cancel.title")
    val bodyText = resolveString(localization, "alert.booking.cancel.message")
    val yesLabel = resolveString(localization, "alert.booking.cancel.button")
    val noLabel = resolveString(localization, "close.button")
    // isProcessing is set to true by PositiveClickDelayCoroutine, which runs as the onStart step
    // of the confirm request.
    val isLoading = model.isProcessing.collectAsState().value

    MessageDialog(
        onDismissRequest = { model.navigateToCancelBooking() },
        title = dialogTitle,
        message = bodyText,
        cancelText = noLabel,
        onCancel = { model.navigateToCancelBooking() },
        confirmText = yesLabel,
        onConfirm = {
            model.analytics.launchRequest(
                model.viewModelScope,
                onStart = PositiveClickDelayCoroutine(model)::invoke,
                request = PositiveClickFlowCoroutine(model)::invoke,
                onError = ResetCancelBookingLoading(model, null) as suspend (Throwable) -> Boolean,
                onSuccess = NavigateHomeAfterCancel(model, null) as suspend (Any?) -> Unit
            )
        },
        confirmColor = BrandColors.Palette27,
        confirmLoading = isLoading
    )
}

/**
 * The dialog asking to cancel a car booking.
 */
fun NavGraphBuilder.cancelBookingScreen() {
    // Registers cancelBookingContent as a dialog destination under this route, so the dialog
    // appears above the current screen.
    dialog(route = "cancelBookingRoute", content = cancelBookingContent)
}
