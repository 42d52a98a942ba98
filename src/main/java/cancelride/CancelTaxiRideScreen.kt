/*
 * Shows a confirmation dialog for cancelling a taxi ride and registers it as a dialog destination
 * in the navigation graph. Its texts are looked up by key in the localization state from the view
 * model's ride repository. Cancel and dismiss both pop the back stack up to and including the
 * cancel route. Confirm calls the view model's positive button handler, and the confirm button
 * shows loading while isLoading is true.
 */
package cancelride

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel

/**
 * Composable function that represents the Cancel Taxi Ride screen.
 * It is responsible for displaying the UI elements and handling user interactions.
 *
 * @param model The ViewModel for this screen.
 */
@Composable
fun CancelTaxiRideScreen(
    model: CancelTaxiRideViewModel = hiltViewModel(),
) {
    val strings = model.rideRepository.localizationFlow()
    val locale = strings.collectAsStateWithLifecycle()

    val isLoading = model.isLoading.collectAsStateWithLifecycle()

    // Each text is resolved from the current locale value on every recomposition, so a new
    // localization emission updates the dialog.
    val dialogTitle = locale.value.resolveString("taxi.cancel.ride.title")
    val errorMessage = locale.value.resolveString("taxi.cancel.ride.description")
    val dialogConfirmButtonText = locale.value.resolveString("taxi.cancel.ride.confirm.button")
    val dialogDismissButtonText = locale.value.resolveString("close.button")
    MessageDialog(
        image = "\u26a0\ufe0f",
        title = dialogTitle,
        confirmText = dialogConfirmButtonText,
        cancelText = dialogDismissButtonText,
        message = errorMessage,
        onCancel = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction(route = CANCEL_TAXI_RIDE_ROUTE, inclusive = true)
            )
        },
        onDismissRequest = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction(route = CANCEL_TAXI_RIDE_ROUTE, inclusive = true)
            )
        },
        onConfirm = model::onPositiveButtonClick,
        confirmColor = BrandColors.Palette27,
        confirmLoading = isLoading.value
    )
}

/**
 * The cancel taxi ride dialog over the ride screen.
 */
fun NavGraphBuilder.cancelTaxiRideScreen() {
    // The destination content ignores the back stack entry, so route arguments are not read at
    // this level.
    dialog(route = CANCEL_TAXI_RIDE_ROUTE, content = cancelTaxiRideDestination)
}
