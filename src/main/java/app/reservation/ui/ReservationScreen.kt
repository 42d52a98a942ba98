/*
 * Shows the reservation confirmation as a dialog. ReservationScreen reads the current localization
 * from the view model and fills the description with the vehicle name and the reservation minutes.
 * Confirm goes to onPositiveButtonClick, while both cancel and dismiss go to onDismissRequest.
 */
package app.reservation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.reservation.ReservationViewModel

@Composable
fun ReservationScreen(model: ReservationViewModel = hiltViewModel()) {
    val localization by model.dispatcher.localizationFlow().collectAsState()
    val title = localization.resolveString("alert.reserve.title")
    // Only localization is the key, so the formatted text is rebuilt when localization changes.
    val description = remember(localization) {
        localization.translate("alert.reserve.description").format(
            model.args.vehicleName ?: "",
            model.args.reservationMinutes ?: ""
        )
    }
    val positiveButton = localization.resolveString("alert.reserve.submit")
    val negativeButton = localization.resolveString("close.button")

    MessageDialog(
        image = "⏱️",
        title = title,
        message = description,
        confirmText = positiveButton,
        onConfirm = model::onPositiveButtonClick,
        cancelText = negativeButton,
        onCancel = model::onDismissRequest,
        onDismissRequest = model::onDismissRequest
    )
}

/**
 * The reservation dialog over the vehicle card.
 */
fun NavGraphBuilder.reservationScreen() {
    dialog(route = "reservationRoute/{argumentPlaceholder}", content = ReservationComposableSingletons.lambda)
}
