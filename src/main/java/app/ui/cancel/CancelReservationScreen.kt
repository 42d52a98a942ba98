package app.ui.cancel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel

/**
 * Dialog confirming a reservation cancel. Dismissing and the close button both call
 * openCancelRoute; only the primary action calls onPositiveButtonClick.
 */
@Composable
fun CancelReservationDialog(
    model: CancelReservationViewModel = hiltViewModel()
) {
    // Collecting as state recomposes the dialog with new strings when the localization changes.
    val state = model.dispatcher.localizationFlow().collectAsState()
    val title = state.value.resolveString("alert.reserve.cancel.title")
    val description = state.value.resolveString("alert.reserve.cancel.description")
    val submit = state.value.resolveString("alert.reserve.cancel.submit")
    val close = state.value.resolveString("close.button")

    MessageDialog(
        onDismissRequest = model::openCancelRoute,
        image = "⏱️",
        title = title,
        message = description,
        cancelText = close,
        onCancel = model::openCancelRoute,
        confirmText = submit,
        onConfirm = model::onPositiveButtonClick
    )
}

/**
 * The cancel-reservation dialog; it closes by itself when the reservation runs out.
 */
fun NavGraphBuilder.cancelReservationScreen() {
    dialog(route = "cancelReservationRoute/{argumentPlaceholder}", content = CancelDialogHolder.dialogContent)
}
