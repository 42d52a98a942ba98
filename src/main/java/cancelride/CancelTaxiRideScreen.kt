package cancelride

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.theme2.BrandColors
import app.ui.components2.ComposeComponents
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
    val strings = model.appState.localization()
    // Collected with the lifecycle so the texts below are resolved again whenever the localization
    // changes while the screen is visible.
    val locale = strings.collectAsStateWithLifecycle()

    // Passed to the list item as its font argument, so the loading flag reaches the dialog on
    // every emission.
    val isLoading = model.isLoading.collectAsStateWithLifecycle()

    val dialogTitle = locale.value.resolveString("taxi.cancel.ride.title")
    val errorMessage = locale.value.resolveString("taxi.cancel.ride.description")
    val dialogConfirmButtonText = locale.value.resolveString("taxi.cancel.ride.confirm.button")
    val dialogDismissButtonText = locale.value.resolveString("close.button")
    // Closing the dialog by the close button and by a dismiss request both pop the back stack up
    // to and including this route, leaving no copy of the screen behind.
    ComposeComponents.ListItem(
        dialogName = "\u26a0\ufe0f",
        dialogTitle = dialogTitle,
        confirmButtonText = dialogConfirmButtonText,
        dismissButtonText = dialogDismissButtonText,
        dialogText = errorMessage,
        dismissAction = {
            model.events.trySend(
                NavigationAction.PopBackStackUpToAction(route = CANCEL_TAXI_RIDE_ROUTE, inclusive = true)
            )
        },
        onDismissRequest = {
            model.events.trySend(
                NavigationAction.PopBackStackUpToAction(route = CANCEL_TAXI_RIDE_ROUTE, inclusive = true)
            )
        },
        confirmAction = {
            ApiClientHolder.launchRequest(
                model.eventFlow,
                model.viewModelScope,
                { cancelRideRequest(model) },
                { ConfirmCancelRideCoroutine(model) },
                { cancelRideError(model) },
                null,
                HideDialogAction(model),
            )
        },
        button = BrandColors.Palette27,
        font = isLoading.value
    )
}
