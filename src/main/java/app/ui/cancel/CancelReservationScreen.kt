package app.ui.cancel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel

/**
 * Dialog confirming a reservation cancel. Dismissing and the close button both call
 * onDismissRequest; only the primary action calls onPositiveButtonClick.
 */
@Composable
fun CancelReservationDialog(
    model: CancelReservationViewModel = hiltViewModel()
) {
    // Collecting as state recomposes the dialog with new strings when the localization changes.
    val state = model.dispatcher.localization().collectAsState()
    val title = state.value.resolveString("alert.reserve.cancel.title")
    val description = state.value.resolveString("alert.reserve.cancel.description")
    val submit = state.value.resolveString("alert.reserve.cancel.submit")
    val close = state.value.resolveString("close.button")

    ListItem(
        onDismissRequest = model::onDismissRequest,
        emoji = "⏱️",
        title = title,
        description = description,
        closeText = close,
        onClose = model::onDismissRequest,
        primaryActionText = submit,
        onSubmit = model::onPositiveButtonClick
    )
}
