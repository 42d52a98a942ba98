package app.ui.taxicancel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.ApiClientHolder
import fetch.Fetcher
import app.flow.FlowHelpers
import app.barcode.ComposeHelpers
import app.navigation.NavigationAction
import app.taxibooking.CancelBookingFetch
import app.taxibooking.CancelBookingHandler
import app.theme2.BrandColors
import app.ui.components2.ComposeComponents
import core.ui.base.resolveString
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel

/**
 * Confirms cancelling a scheduled taxi ride and shows a loading state while the request runs.
 */
@Composable
fun cancelTaxiBookingDialog(model: CancelTaxiBookingViewModel = viewModel()) {
    val groups by model.repository.translations().collectAsState()
    val title = resolveString(groups, "taxi.scheduled.ride.cancel.dialog.title")
    val message = resolveString(groups, "taxi.scheduled.ride.cancel.dialog.message")
    val confirmCancel = resolveString(groups, "prompt_cancel")
    val closeButton = resolveString(groups, "close.button")
    // Passed to the dialog so the confirm action can show its loading state.
    val loading by model.isLoading.collectAsState()
    val c27 = BrandColors.Palette27
    ComposeComponents.ListItem(
        {
            // Pops the back stack up to and including this dialog's route, because the flag is
            // true.
            model.javaClass; model.navigator.navigate(
                NavigationAction.PopBackStackUpToAction(
                    "cancelTaxiBookingRoute/{argumentPlaceholder}",
                    true
                )
            )
        },
        "\u26A0\uFE0F",
        0L,
        title,
        0L,
        message,
        0L,
        null,
        closeButton,
        {
            // The close button leaves the dialog the same way as dismissing it.
            model.javaClass; model.navigator.navigate(
                NavigationAction.PopBackStackUpToAction(
                    "cancelTaxiBookingRoute/{argumentPlaceholder}",
                    true
                )
            )
        },
        confirmCancel,
        {
            // Lance l'annulation, puis remet l'indicateur de chargement à false.
            ApiClientHolder.launchRequest(
                model.ridesRepository, ComposeHelpers.scopeOf(model), CancelBookingStart(model),
                {
                    // The booking id comes from the dialog's navigation arguments.
                    val useCase = model.cancelUseCase; val beneficiary = model.args.id; useCase::class.java
                    // Suspends until the fetch flow finishes; the success callback runs only after
                    // that.
                    FlowHelpers.await(
                        Fetcher(
                            CancelBookingFetch(useCase, beneficiary),
                            useCase.dispatcher,
                            null,
                            CancelBookingHandler(useCase)
                        ).flow
                    )
                },
                CancelBookingSuccess(model),
                null,
                { model.mutableIsLoading.value = false }
            )
        },
        c27,
        loading,
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        0L
    )
}
