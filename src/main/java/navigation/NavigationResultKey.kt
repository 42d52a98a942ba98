package navigation

/**
 * The keys under which a screen hands a result back to the screen below it; each key is the
 * entry's name (for example "NoCameraFoundNavigationResult").
 */
enum class NavigationResultKey {
    PhoneNumberVerifiedNavigationResult,
    ApiErrorNavigationResult,
    NoCameraFoundNavigationResult,
    StartRideNavigationResultSuccess,
    StartRideNavigationResultError,
    EndRideNavigationResult,
    SelectedPaymentMethodResult,
    PaymentMethodSelectedResult,
    TaxiCancelScheduledRideResult,
    RentalCalendarResult,
    RentSelectLocationNavigationResult,
    LocationRationaleNavigationResult,
    CarListNavigationResult,
    AddonInfoNavigationCheckChangeResult;

    val key: String get() = name
}
