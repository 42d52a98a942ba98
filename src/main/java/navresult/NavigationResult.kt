package navresult

import core.ui.base.BaseViewModel

/** Results the taxi screens and the add-card dialog hand back to home, each kept under its own name. */
enum class NavigationResult : BaseViewModel.StateKey {
    ReservationCanceledResult,
    AddPaymentCardNavigationResult,
    TaxiRideCanceledResult,
    TaxiCalendarResult,
    TaxiElriRelResult,
    TaxiCancelScheduledRideResult;

    override val key: String get() = name
}
