/*
 * Lists the user's scheduled taxi rides. The repository's fetcher gets an onSuccess handler that
 * either leaves the screen or posts a message result. Its data is mapped to rides and filtered by
 * refreshSignal. loadElriRel asks the fetcher for fresh data, and onCancelRide opens the cancel
 * dialog with JSON arguments.
 */
package tormevan.app.ui.screens.taxibookings

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingArgs
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import core.data.localization.LocalizationFlowProvider
import app.navigation.NavigationAction
import app.navigation.Navigator
import tormevan.app.data.taxi.ScheduledRide
import tormevan.app.data.taxi.TaxiElriRelResponse
import app.elrirel.TaxiElriRelResult
import app.taxi.TaxiRepository

class TaxiElriRelViewModel(
    private val store: LocalizationFlowProvider,
    val navigator: Navigator,
    taxiRepository: TaxiRepository,
) : ViewModel() {

    private val elriRelFetcher = taxiRepository
        .getElriRel()
        .apply {
            // With no message, the screen pops itself inclusively and delivers
            // TaxiElriRelResult(null) to homeRoute. With a message, the result is set for
            // homeRoute and no navigation happens.
            onSuccess = { response ->
                val message = response.message
                if (message == null) {
                    navigator.sendEvent(NavigationAction.PopBackStackUpToAction(
                        "taxiElriRelRoute",
                        inclusive = true,
                        NavigationAction.NavigationResultItem(TaxiElriRelResult(null), "TaxiElriRelResult", "homeRoute")
                    ))
                } else {
                    navigator.setResult(TaxiElriRelResult(message), "TaxiElriRelResult", "homeRoute")
                }
            }
        }

    // Ids of rides that are left out of [rides].
    val refreshSignal = MutableStateFlow<List<Int>>(emptyList())

    /**
     * Example: rides 1, 2, 3 with refreshSignal [2] give rides 1 and 3. Null until the fetcher
     * first emits; the 5 second timeout keeps the upstream alive across brief gaps.
     */
    val rides: StateFlow<List<ScheduledRide>?> = elriRelFetcher.flow
        .map<TaxiElriRelResponse, List<ScheduledRide>> { response -> response.rides }
        .combine(refreshSignal) { fresh, filter ->
            fresh.filterNot { it.rideId in filter }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null,
        )

    val localizationManager: LocalizationFlowProvider get() = store
    /**
     * Same StateFlow as rides, under another name.
     */
    val elriRel: StateFlow<List<ScheduledRide>?> get() = rides

    /** Loads the scheduled rides again, as after a booking was cancelled. */
    fun loadElriRel() = elriRelFetcher.markStale()

    /** Opens the cancel booking dialog for the ride. */
    fun onCancelRide(rideId: Int) {
        // A new Moshi instance is built on every call.
        val json = Moshi.Builder().build().adapter(CancelTaxiBookingArgs::class.java).toJson(CancelTaxiBookingArgs(rideId))
        // The percent-encoded JSON replaces the route's placeholder.
        navigator.sendEvent(NavigationAction.NavigateToAction("cancelTaxiBookingRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B")))))
    }
}
