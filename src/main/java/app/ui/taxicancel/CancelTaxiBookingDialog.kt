/*
 * Shows a localized confirmation dialog for cancelling a scheduled taxi ride, and registers it as
 * a navigation dialog destination. The composable collects localization groups and a loading flag
 * from the view model's state flows, so the dialog recomposes when either one changes. Dismissing
 * the dialog or pressing close sends a back-stack pop event through the view model's navigator.
 * Confirming hands control to the view model instead.
 */
package app.ui.taxicancel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel

@Composable
fun cancelTaxiBookingDialog(model: CancelTaxiBookingViewModel = viewModel()) {
    // Each label is resolved by key from these collected groups on every recomposition, so new
    // localization data shows without reopening the dialog.
    val groups by model.repository.localizationFlow().collectAsState()
    val title = resolveString(groups, "taxi.scheduled.ride.cancel.dialog.title")
    val message = resolveString(groups, "taxi.scheduled.ride.cancel.dialog.message")
    val confirmCancel = resolveString(groups, "prompt_cancel")
    val closeButton = resolveString(groups, "close.button")
    // Passed as confirmLoading, so the confirm button follows the state of the cancellation while
    // it runs.
    val loading by model.isLoading.collectAsState()
    val c27 = BrandColors.Palette27
    MessageDialog(
        onDismissRequest = {
            // Pops the back stack up to and including this dialog's route.
            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction(
                    "cancelTaxiBookingRoute/{argumentPlaceholder}",
                    true
                )
            )
        },
        image = "\u26A0\uFE0F",
        title = title,
        message = message,
        cancelText = closeButton,
        onCancel = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction(
                    "cancelTaxiBookingRoute/{argumentPlaceholder}",
                    true
                )
            )
        },
        confirmText = confirmCancel,
        // Starts the cancellation; the loading flag goes back to false when it ends.
        onConfirm = model::onPositiveButtonClick,
        confirmColor = c27,
        confirmLoading = loading,
    )
}

/**
 * The cancel taxi booking dialog over the scheduled rides.
 */
fun NavGraphBuilder.cancelTaxiBookingScreen() {
    // This route pattern must match the one in the pop events in the dialog callbacks, which pass
    // true as the inclusive flag, so that closing removes this dialog itself.
    dialog(route = "cancelTaxiBookingRoute/{argumentPlaceholder}") { cancelTaxiBookingDialog() }
}
