/*
 * Starts the home screen's observers. Three observer objects built around the view model are each
 * passed to f_2.b with the given scope. Then each of eight navigation result kinds, read from the
 * home route's saved state handle, is paired with its own observer object through
 * NavigationResults.observe. Every observer receives the view model and a null final argument.
 */
package tormevan.app.ui.screens.home.sharing

import app.gesture.NavigationResults
import app.navigation.NavigationResult
import app.ride.FleetIdObserver
import app.ride.NavigationFlagCoroutine
import app.ride.NavigationRideCoroutine
import app.ride.NavigationResultCollector
import app.ride.NavigationResultObserver
import app.ride.NavigationVehicleCoroutine
import app.ride.AddonSelectionCoroutine
import app.ride.ObserveDeepLinkVehicleNr
import app.ride.ObserveNavigationCoroutine
import app.ride.ObserveVehiclesOnLocation
import app.ride.PaymentMethodCoroutine
import mr.f0_2
import mr.f_2

private class SharingHomeEffects(
    private val model: SharingHomeViewModel,
    private val scope: f0_2
) {
    fun start() {
        // The null and 0 arguments are the same in all three f_2.b calls; only the observer object
        // differs.
        f_2.b(scope, null, 0, ObserveVehiclesOnLocation(model, null))
        f_2.b(scope, null, 0, ObserveDeepLinkVehicleNr(model, null))
        f_2.b(scope, null, 0, FleetIdObserver(model, null))

        // The handle for "homeRoute" is fetched once and shared by all eight observe calls, so
        // every result kind is read from that same route.
        val home = model.navigator.savedStateHandle("homeRoute")

        // Only the scan-code observer also receives the scope, in addition to the scope passed to
        // observe itself.
        NavigationResults.observe(
            home,
            NavigationResult.ScanCodeNavigationResult,
            scope,
            ObserveNavigationCoroutine(model, scope, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.VehiclePauseStateUpdatedResult,
            scope,
            NavigationResultCollector(model, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.InsufficientFundsEndRideNavigationResult,
            scope,
            NavigationVehicleCoroutine(model, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.StartRideNavigationResultSuccess,
            scope,
            NavigationRideCoroutine(model, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.EndRideNavigationResult,
            scope,
            NavigationResultObserver(model, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.AddonInfoNavigationCheckChangeResult,
            scope,
            AddonSelectionCoroutine(model, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.SelectedPaymentMethodResult,
            scope,
            PaymentMethodCoroutine(model, null)
        )

        NavigationResults.observe(
            home,
            NavigationResult.ReservationCanceledResult,
            scope,
            NavigationFlagCoroutine(model, null)
        )
    }
}
