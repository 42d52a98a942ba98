package navresult

import core.ui.base.BaseViewModel

/** Results the taxi screens hand back to home, each kept under its own name. */
enum class NavigationResult : BaseViewModel.StateKey {
    TaxiRideCanceledResult,
    TaxiCalendarResult,
    TaxiElriRelResult,
    TaxiCancelScheduledRideResult;

    override val key: String get() = name
}
