/*
 * Handles the backend's response to a taxi ride request. A successful response either confirms a
 * scheduled ride or starts the driver search. An error response goes to the wallet, the payment
 * method screen or an error dialog, chosen by its action. The view model supplies the navigator,
 * places, taxi classes, preferences and state store. onResult is called only on success, and scope
 * is used only to refetch taxi classes.
 */
package app.ui.taxi

import app.taxi.TaxiRequestRideResponse
import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import core.ui.apierror.ApiErrorDialogRoute
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import tormevan.app.data.taxi.TaxiClassesResponseSuccess
import tormevan.app.data.taxi.TaxiRequestRideResponseError
import tormevan.app.data.taxi.TaxiRequestRideResponseSuccess
import tormevan.app.ui.screens.home.taxi.RequestTaxiRide
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

class RequestTaxiRideClickContinuation(
    private val viewModel: RequestTaxiRide,
    private val onResult: (Int?) -> Unit,
    private val scope: CoroutineScope,
) {

    suspend operator fun invoke(response: TaxiRequestRideResponse) {
        val navigator = viewModel.navigator

        when (response) {
            is TaxiRequestRideResponseSuccess -> {
                // searchSeconds is the id passed to both startSearch and onResult.
                val classId = response.searchSeconds

                if (response.isScheduled) {
                    // Scheduled ride: show the localized success dialog, clear the result and reset.
                    val featureFlags = viewModel.featureFlags.localizationFlow().first().translate("taxi.scheduled.ride.message.success")
                    // The localized text is shown as the message of the API error dialog, with a
                    // party emoji.
                    navigator.sendEvent(ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(message = featureFlags, emoji = "🥳")))
                    // onResult gets null because no search is started for a scheduled ride.
                    onResult(null)
                    viewModel.reset()
                } else {
                    // Places must be set on this path, otherwise the !! throws a
                    // NullPointerException.
                    val places = viewModel.places.value!!
                    val destinations = places.map { it.coordinates }
                    // This local shadows the outer response. The cast requires a successful taxi
                    // classes response and throws a ClassCastException otherwise.
                    val response = viewModel.taxiClassesResponse.value as TaxiClassesResponseSuccess
                    // Each route point is read as latitude at index 0 and longitude at index 1, so
                    // [41.0, 29.0] becomes LatLng(41.0, 29.0).
                    val options = response.routePoints.map { LatLng(it[0], it[1]) }
                    // The search is stored first, then the caller gets the id.
                    viewModel.preferences.startSearch(classId, 0, destinations, options)
                    onResult(classId)
                }
            }
            is TaxiRequestRideResponseError -> {
                // Hand the selected payment method back to the home route before handling the error.
                response.selectedPaymentMethod?.let { pm ->
                    navigator.setResult(pm, SELECTED_PAYMENT_METHOD_KEY, "homeRoute")
                }

                val error = response
                val title = error.messageTitle
                val message = error.message

                // An action that is null or not matched here falls to else, which only shows the
                // error.
                when (error.action) {
                    "SESSION_EXPIRED" -> {
                        viewModel.stateStore.showApiError(title, message)
                        // The error is already shown at this point. If there are no places, the
                        // handler returns without refetching.
                        val places = viewModel.places.value ?: return
                        viewModel.requestTaxiClasses(scope, places, {}, {})
                    }
                    // Open the wallet, then show the backend error.
                    "OPEN_WALLET" -> {
                        // WalletArgs("TAXI") is serialized to JSON so it can be placed in the
                        // route.
                        val json = Moshi.Builder().build().adapter(WalletArgs::class.java).toJson(WalletArgs("TAXI"))
                        // % and + are escaped by hand before Uri.encode, which escapes % again, so
                        // % ends up as %2525 and + as %252B.
                        navigator.sendEvent(NavigationAction.NavigateToAction("walletRoute/{argumentPlaceholder}".replace(
                            "{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B")))))
                        viewModel.stateStore.showApiError(title, message)
                        // Suspends for 500 ms before the handler returns.
                        delay(500)
                    }
                    // Open the payment method screen with the backend's message and amount.
                    "OPEN_PAYMENT_METHOD" -> {
                        // The backend title and amount are passed to the payment method screen,
                        // and no error dialog is shown on this path.
                        viewModel.resultNavigator.navigateToPaymentMethod("TAXI", message, error.amount, title)
                        delay(500)
                    }
                    else -> viewModel.stateStore.showApiError(title, message)
                }
            }
        }
    }
}

/** Result key under which the selected payment method is passed back to the home route. */
private const val SELECTED_PAYMENT_METHOD_KEY = "SelectedPaymentMethodResult"
