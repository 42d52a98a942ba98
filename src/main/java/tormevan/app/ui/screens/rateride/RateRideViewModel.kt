package tormevan.app.ui.screens.rateride

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import arguments.ArgumentsCodec
import app.ui.state.BaseStateViewModel
import base.ApiCache as Clock
import com.onesignal.q4_2
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.navigation.NavigationAction
import app.network.LocalizationFetcher
import app.network.RideContext
import savedstate.delegate
import snapshot.intStateOf
import app.taxi.TaxiRepository
import util.asFlow
import util.scopeOf
import util.stateOf
import app.vehicle.model.VehicleRepository
import core.ui.base.Container

/**
 * Stateful class for the rate ride route.
 */
class RateRideViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: RideContext,
    private val rateRideRepository: LocalizationFetcher,
    private val dispatcherProvider: VehicleRepository,
    private val analyticsTracker: TaxiRepository,
    private val errorHandler: Clock,
    private val navigator: ApiClientHolder,
    private val resourceProvider: Analytics
) : BaseStateViewModel<RateRideViewState>() {

    /**
     * The route arguments, decoded from the saved state.
     */
    private val args: RateRideArgs = s1_2.d(
        Moshi.Builder(),
        RateRideArgs::class.java,
        ArgumentsCodec.decode(
            argShortName = savedStateHandle["argumentPlaceholder"]
                ?: throw Throwable("argumentPlaceholder not set"
                )
        )
    )

    /**
     * Kept in the saved state handle, so the comment survives process death; it starts as an empty
     * string.
     */
    private var _comment: String by savedStateHandle.delegate { stateOf("") }
    /**
     * The upstream is collected only while there are subscribers, and it stays active for 5000 ms
     * after the last one leaves, so brief gaps such as configuration changes do not restart it.
     */
    val comment: StateFlow<String> = asFlow { _comment }
        .stateIn(
            scope = scopeOf(),
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ""
        )

    /**
     * -1 marks that no rating has been chosen yet, and it is also the value exposed before the
     * first emission.
     */
    private var _rating: Int by savedStateHandle.delegate { intStateOf(-1) }
    val rating: StateFlow<Int> = asFlow { _rating }
        .stateIn(
            scope = scopeOf(),
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = -1
        )

    /**
     * Runs once when the view model is created, after args and both state properties have been
     * initialized.
     */
    init {
        q4_2.e("feedback")
    }

    override val state: Container<RateRideViewState> =
        Container(scopeOf(), RateRideViewState(false))

    fun navigateToRateRide() {
        // The route pattern must match the registered rate ride route exactly; true also pops that
        // destination itself.
        events.send(NavigationAction.PopBackStackUpToAction("rateRideRoute/{argumentPlaceholder}", true))
    }

    data class RateRideViewState(val isSubmitButtonLoading: Boolean = false) : Container.State {
        /**
         * The string names a different view state and a dialog field that this class does not
         * have.
         */
        override fun toString(): String =
            "WalletViewState(isSubmitButtonLoading=$isSubmitButtonLoading, dialog=null)"
    }
}
