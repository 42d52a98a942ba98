/*
 * Maps a reservation status to a single navigation event or to starting SumSub verification.
 * Verification in progress navigates by a fixed route string with launchSingleTop. Verification
 * required starts SumSub in the given scope with the foreground activity. A reservation may open
 * the cancel screen.
 */
package app.usecases

import android.app.Activity
import android.os.SystemClock
import androidx.navigation.navOptions
import app.home.ReservationStatus
import app.ui.cancel.buildRoute
import kotlinx.coroutines.CoroutineScope
import app.navigation.NavigationAction
import app.navigation.Navigator
import tormevan.app.ui.screens.reservationcancel.CancelReservationArgs

/**
 * Reacts to [ReservationStatus] and triggers the corresponding navigation / side effect:
 *  - [ReservationStatus.VerificationInProgress] -> navigate to the id verification in progress route.
 *  - [ReservationStatus.VerificationRequired]   -> open the SumSub id-verification flow.
 *  - [ReservationStatus.Reservation]            -> navigate to `CancelReservationRoute` if more than
 *    300 ms remain on the expiration clock.
 */
class ReservationStateHandler(
    val navigator: Navigator,
    val useCase: PaymentDependencies,
) {

    fun handleState(
        status: ReservationStatus?,
        coroutineScope: CoroutineScope,
        foregroundActivity: Activity,
    ) {
        // A null status, or any status not listed, falls into the else branch and does nothing.
        when (status) {
            is ReservationStatus.VerificationInProgress ->
                navigator.sendEvent(
                    NavigationAction.NavigateToAction(
                        "idVerificationInProgressRoute",
                        navOptions { launchSingleTop = true },
                        null,
                    ),
                )

            ReservationStatus.VerificationRequired -> launchSumSub(coroutineScope, foregroundActivity)

            is ReservationStatus.Reservation -> {
                val remaining = status.remainingMillis()
                // Example: with 5000 ms remaining, the cancel route gets a deadline of
                // elapsedRealtime() + 5000. At 300 ms or less, nothing is sent.
                if (remaining > 300L) {
                    // The relative remaining time is turned into an absolute deadline on the
                    // elapsedRealtime clock, which wall-clock changes do not shift.
                    navigator.sendEvent(
                        buildRoute(
                            CancelReservationArgs(
                                SystemClock.elapsedRealtime() + remaining,
                            ),
                        ),
                    )
                }
            }

            else -> Unit
        }
    }

    private fun launchSumSub(
        coroutineScope: CoroutineScope,
        foregroundActivity: Activity,
    ) {
        // The launcher receives the foreground activity and NoOpAction, and the final completion
        // lambda is empty.
        useCase.apiService.launchRequest(
            coroutineScope,
            LaunchSumSubBlock(null) as suspend () -> Unit,
            SumSubLaunchStep(useCase, null),
            SumSubLauncher(foregroundActivity, NoOpAction, null) as suspend (Any?) -> Unit,
        ) { }
    }
}
