package app.usecases

import android.app.Activity
import android.os.SystemClock
import androidx.activity.z_2
import app.home.ReservationStatus
import app.ui.idverification.EnableRetryFlagLambda
import mr.f0_2
import app.navigation.NavigationAction
import app.navigation.Navigator
import reservationcancel.CancelReservationRoute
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
    val useCase: LaunchSumSubUseCase,
) {

    /**
     * A null status, or any status not listed, does nothing.
     */
    fun handleState(
        status: ReservationStatus?,
        coroutineScope: f0_2,
        foregroundActivity: Activity,
    ) {
        when (status) {
            is ReservationStatus.VerificationInProgress ->
                navigator.sendEvent(
                    NavigationAction.Navigate(
                        "idVerificationInProgressRoute",
                        z_2.H(EnableRetryFlagLambda),
                        null,
                    ),
                )

            // Matched by equality, so VerificationRequired is a single object rather than a type
            // check.
            ReservationStatus.VerificationRequired -> launchSumSub(coroutineScope, foregroundActivity)

            is ReservationStatus.Reservation -> {
                // A reservation with 300 ms or less left is ignored, so no cancel screen opens for
                // a hold about to lapse.
                val remaining = status.remainingMillis()
                if (remaining > 300L) {
                    // The remaining time becomes an absolute elapsedRealtime deadline, e.g. 60000
                    // ms left at clock 1000000 gives 1060000.
                    navigator.sendEvent(
                        CancelReservationRoute.createRoute(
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

    /**
     * Passes null as the token, so SumSubLaunchStep fetches a fresh one; completion is ignored.
     */
    private fun launchSumSub(
        coroutineScope: f0_2,
        foregroundActivity: Activity,
    ) {
        useCase.apiClient.runSumSub(
            coroutineScope,
            SumSubRequestStep(),
            SumSubLaunchStep(useCase, null),
            SumSubLauncher(foregroundActivity, NoOpAction),
        ) { }
    }
}
