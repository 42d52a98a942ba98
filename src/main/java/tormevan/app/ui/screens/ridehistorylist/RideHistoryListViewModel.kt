package tormevan.app.ui.screens.ridehistorylist

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import api.ApiClientHolder
import arguments.parseArgument
import com.squareup.moshi.Moshi
import history.HistoryFlowSource
import history.HistoryRepository
import core.data.localization.LocalizationFlowProvider
import app.navigation.NavigationAction
import app.navigation.Navigator
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsArgs

class RideHistoryListViewModel(
    state: SavedStateHandle,
    historyRepository: HistoryRepository,
    localizationFetcher: LocalizationFlowProvider,
    navigator: Navigator,
) : ViewModel() {
    val localizationRepository = localizationFetcher
    val useCase = navigator

    // The navigation argument is stored as an encoded JSON string and decoded before parsing.
    val args: RideHistoryListArgs = state.parseArgument()

    /**
     * Loaded pages stay across collectors while the view model lives; null until the first page
     * arrives.
     */
    private val rideHistoryState = HistoryFlowSource(historyRepository, args.controlFlow)
    val rideHistoryItems = rideHistoryState.items

    init {
        // Only TAXI, RENTAL and SHARING send an outcome; any other value sends nothing.
        when (args.controlFlow) {
            "TAXI" -> Analytics.getInstance().log("ride_history")
            "RENTAL" -> Analytics.getInstance().log("rent_history")
            "SHARING" -> Analytics.getInstance().log("share_history")
        }
        loadNextPage()
    }

    /** Asks for the next page of rides; the list calls it when its end comes into view. */
    fun loadNextPage() {
        ApiClientHolder(useCase).launchRequest(viewModelScope, request = { rideHistoryState.loadNextPage() })
    }

    fun onRideHistoryItemClick(rideId: Int) {
        val json = Moshi.Builder().build().adapter(RideHistoryDetailsArgs::class.java)
            .toJson(RideHistoryDetailsArgs(rideId, args.controlFlow)).replace("%", "%25").replace("+", "%2B")
        useCase.sendEvent(NavigationAction.NavigateToAction("rideHistoryDetailsRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json))))
    }

    /** With no rides yet the button leads back to the map to find a vehicle. */
    fun onNoRidesYetButtonClick() = useCase.sendEvent(NavigationAction.PopBackStackUpToAction("rideHistoryGraph", true))

    fun onBackButtonPressed() = useCase.sendEvent(NavigationAction.NavigateUpAction)
}
