package evleren

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.ui.components2.ComposeComponents
import app.barcode.ComposeHelpers
import localization.resolveString
import requests.ApiClientHolder
import tormevan.app.ui.screens.evleren.CancelBookingViewModel
import app.theme2.BrandColors
import unnamed.ViewModelHelpers

@Composable
fun CancelBookingDialog(
    model: CancelBookingViewModel = ViewModelHelpers.obtainViewModel(
        checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
        CancelBookingViewModel::class.java
    )
) {
    // Collecting the localization recomposes the dialog whenever the strings change.
    val localization by model.bookingRepository.observeLocalization().collectAsState()
    val dialogTitle = resolveString(localization, "alert.booking.cancel.title")
    val bodyText = resolveString(localization, "alert.booking.cancel.message")
    val yesLabel = resolveString(localization, "alert.booking.cancel.button")
    val noLabel = resolveString(localization, "close.button")
    // While processing is true it is passed as the divider argument, tying that state to the
    // dialog's loading display.
    val isLoading = model.isProcessing.collectAsState().value

    ComposeComponents.ListItem(
        onDismissRequest = { model.onDismissRequest() },
        title = dialogTitle,
        icon = bodyText,
        confirmButton = noLabel,
        onConfirmation = { model.onDismissRequest() },
        cancelButton = yesLabel,
        onCancellation = {
            ApiClientHolder.execute(
                bg = model.requestHandler,
                scope = ComposeHelpers.scopeOf(model),
                onClickDelay = PositiveClickDelayCoroutine(model)::invoke,
                onClickFlow = PositiveClickFlowCoroutine(model)::invoke,
                onException = PositiveErrorCoroutine(model)::invoke,
                onSuccess = PositiveCompletionCoroutine(model)::invoke
            )
        },
        modifier = BrandColors.Palette27,
        divider = isLoading
    )
}
