package tormevan.app.ui.screens.ridehistorylist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import codec.ArgumentDecoder
import com.onesignal.ArgsParser
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import history.HistoryFlowSource
import history.HistoryRepository
import app.network.LocalizationFetcher
import app.navigation.Navigator

class RideHistoryListViewModel(
    state: SavedStateHandle,
    historyRepository: HistoryRepository,
    localizationFetcher: LocalizationFetcher,
    navigator: Navigator,
) : ViewModel() {
    val repository = localizationFetcher
    val useCase = navigator

    // The navigation argument is stored as an encoded JSON string and decoded before parsing.
    val args: RideHistoryListArgs = ArgsParser.parse(
        Moshi.Builder(),
        RideHistoryListArgs::class.java,
        ArgumentDecoder.decode(
            state.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        )
    )

    /**
     * cachedIn keeps loaded pages across collectors while the view model scope lives.
     */
    val rideHistoryState = Pager(
        PagingConfig(),
        null,
        HistoryFlowSource(historyRepository, args.controlFlow)
    ).flow.cachedIn(viewModelScope)

    init {
        // Only TAXI, RENTAL and SHARING send an outcome; any other value sends nothing.
        when (args.controlFlow) {
            "TAXI" -> OneSignal.sendOutcome("ride_history")
            "RENTAL" -> OneSignal.sendOutcome("rent_history")
            "SHARING" -> OneSignal.sendOutcome("share_history")
        }
    }
}
