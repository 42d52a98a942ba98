/*
 * Picks one status for the info header from the user, an optional cooldown, a busy flag and an
 * error message. It checks the cases in a fixed priority order, takes the first that matches, and
 * returns null when none apply.
 */
package tormevan.app.ui.screens.home.sharing

import app.home.ReservationStatus
import tormevan.app.data.user.User

class InfoHeaderStateBuilder(
    private val user: User,
    private val cooldown: ReservationStatus.Reservation?,
    private val isBusy: Boolean,
    private val errorMessage: String?
) {
    fun build(): ReservationStatus? {
        val cd = cooldown
        return when {
            // An active cooldown outranks every user check, but one with 0 ms or less remaining
            // falls through to the next case.
            cd != null && cd.remainingMillis() > 0L -> cd
            user.isDocumentVerificationRequired -> ReservationStatus.VerificationRequired
            !user.isVerified -> ReservationStatus.VerificationInProgress(
                secondsLeftWhenCreated = user.leftVerificationSeconds ?: 0,
                createdElapsedRealtime = user.createdElapsedRealtime
            )
            isBusy -> ReservationStatus.NotOperating
            user.showAddBalanceBar -> ReservationStatus.AddBalance
            errorMessage != null -> ReservationStatus.NightMode(errorMessage)
            else -> null
        }
    }
}
