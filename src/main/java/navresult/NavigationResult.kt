package navresult

import core.ui.base.BaseViewModel

/**
 * Results the taxi screens, the add-card dialog, the code scan/input screens, the card's dialogs and
 * the payment pages hand back to the screen below them, each kept under its own name.
 */
enum class NavigationResult : BaseViewModel.StateKey {
    ReservationCanceledResult,
    AddPaymentCardNavigationResult,
    TaxiRideCanceledResult,
    TaxiCalendarResult,
    TaxiElriRelResult,
    TaxiCancelScheduledRideResult,
    TaxiChooseOnMapResult,
    ScanCodeNavigationResult,
    VehiclePauseStateUpdatedResult,
    InsufficientFundsEndRideNavigationResult,
    ReservationNavigationResult,
    CancelReservationNavigationResult,
    EndRideEvent,
    WebPaymentSuccessNavigationResult,
    WebPaymentCardAddedNavigationResult,
    PaymentMethodUpdatedResult,
    PaymentCardAddedNavigationResult;

    override val key: String get() = name
}
