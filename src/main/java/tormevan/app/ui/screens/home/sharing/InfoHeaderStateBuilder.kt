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
        // Order is priority: the first matching branch wins.
        return when {
            // A cooldown applies only while time remains; at zero or below it falls through.
            cd != null && cd.remainingMillis() > 0L -> cd
            user.isVerificationRequired -> ReservationStatus.VerificationRequired
            !user.isActive -> ReservationStatus.VerificationInProgress(
                secondsLeft = user.secondsLeft ?: 0,
                time = user.createdAt
            )
            isBusy -> ReservationStatus.NotOperating
            user.needsBalance -> ReservationStatus.AddBalance
            // Reached only when no earlier condition holds.
            errorMessage != null -> ReservationStatus.NightMode(errorMessage)
            else -> null
        }
    }
}
