package navresult

import core.ui.base.BaseViewModel

/**
 * Results the taxi screens, the add-card dialog and the code scan/input screens hand back to home,
 * each kept under its own name.
 */
enum class NavigationResult : BaseViewModel.StateKey {
    ReservationCanceledResult,
    AddPaymentCardNavigationResult,
    TaxiRideCanceledResult,
    TaxiCalendarResult,
    TaxiElriRelResult,
    TaxiCancelScheduledRideResult,
    ScanCodeNavigationResult,
    VehiclePauseStateUpdatedResult,
    InsufficientFundsEndRideNavigationResult;

    override val key: String get() = name
}
