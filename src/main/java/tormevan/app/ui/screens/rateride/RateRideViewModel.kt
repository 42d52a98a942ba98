/*
 * Holds the rate-ride screen's state: route arguments decoded from the saved state, a star rating
 * and a comment kept in the SavedStateHandle and exposed as StateFlows, and a container holding
 * the submit spinner flag. Submitting launches a request through the API client holder. It chooses
 * the taxi Fetcher when controlFlow is "TAXI" and dispatcherProvider otherwise, then hands success
 * and errors to separate coroutine objects. Navigation goes through sessionRepository, which must
 * be set before any click handler runs or the lateinit access throws.
 */
package tormevan.app.ui.screens.rateride

import analytics.Analytics
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import app.ui.state.BaseStateViewModel
import base.ApiCache as Clock
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.NavigationAction
import app.navigation.Navigator
import androidx.navigation.navOptions
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext
import app.taxi.RateRideCall
import app.taxi.RateRideFallback
import fetch.Fetcher
import kotlinx.coroutines.flow.first
import app.taxi.TaxiRepository
import app.vehicle.model.VehicleRepository
import core.ui.base.Container
import tormevan.app.ui.screens.rateride.RateRideViewModel.RateRideViewState

/**
 * Stateful class for the rate ride route.
 */
class RateRideViewModel(
    savedStateHandle: SavedStateHandle,
    val userRepository: RideContext,
    val rateRideRepository: LocalizationFlowProvider,
    val dispatcherProvider: VehicleRepository,
    private val analyticsTracker: TaxiRepository,
    val navigator: Clock,
    private val requests: ApiClientHolder,
    private val resourceProvider: Analytics
) : BaseStateViewModel<RateRideViewState>() {

    /**
     * The route arguments, decoded from the saved state.
     */
    val args: RateRideArgs = Moshi.Builder().build().adapter(RateRideArgs::class.java).fromJson(
        Uri.decode(savedStateHandle["argumentPlaceholder"] ?: throw Throwable("argumentPlaceholder not set"))
    )!!

    /**
     * saveable stores the comment in the SavedStateHandle so it survives process recreation;
     * snapshotFlow below turns each change to this Compose state into the comment flow.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    private var _comment: String by savedStateHandle.saveable { mutableStateOf("") }
    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a brief configuration change does not restart it.
     */
    val comment: StateFlow<String> = snapshotFlow { _comment }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ""
        )

    /**
     * A rating of -1 marks that no star has been chosen yet, and it is also the flow's initial
     * value.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    private var _rating: Int by savedStateHandle.saveable { mutableIntStateOf(-1) }
    val rating: StateFlow<Int> = snapshotFlow { _rating }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = -1
        )

    /**
     * Logs a feedback event once for each view model instance created.
     */
    init {
        Analytics.getInstance().log("feedback")
    }

    /**
     * The container starts with the spinner off; reduce calls such as the one in onStart change
     * it.
     */
    override val container: Container<RateRideViewState> =
        Container(viewModelScope, RateRideViewState(false))

    /** Set by the view model factory after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * Reads the backing state directly, so the value is current even when the rating flow has no
     * subscribers.
     */
    fun getRating() = _rating

    fun onRatingValueChange(value: Int) {
        _rating = value
    }

    fun onCommentValueChange(value: String) {
        _comment = value
    }

    fun onBackButtonClick() = navigateToRateRide()

    /**
     * Sends the stars and the comment; a taken rating closes the screen (offering the store review
     * after a high one), a refused one stops the spinner.
     */
    fun onSubmitButtonClick() {
        // onStart turns the spinner on before the request runs. Any controlFlow other than "TAXI"
        // calls dispatcherProvider.rateRide with the same ride id, rating and comment.
        requests.launchRequest(
            viewModelScope,
            onStart = { reduce(null, EnableSubmitStateUpdate::invoke) },
            // A taxi ride is rated through the taxi API, on a Fetcher that reads a refusal's error body
            // (as RateRideSubmitContinuation chooses).
            request = {
                if (args.controlFlow == "TAXI") Fetcher({ RateRideCall(analyticsTracker, _rating, args.rideId, _comment) }, analyticsTracker.dispatcher, fallbackSource = { RateRideFallback(analyticsTracker) }).flow.first()
                else dispatcherProvider.rateRide(args.rideId, _rating, _comment)
            },
            onSuccess = { SubmitRateRideCoroutine(it, this).run() },
            onError = SubmitErrorCoroutine(this)::invoke,
        )
    }

    /** Opens the screen for sharing the rider's promo code with friends. */
    fun onInviteFriendsClick() {
        // launchSingleTop stops a repeated tap from stacking a second share screen on top of the
        // first.
        sessionRepository.sendEvent(NavigationAction.NavigateToAction("sharePromoCodeRoute", navOptions { launchSingleTop = true }, null))
    }

    /**
     * Used by the back button; it sends a pop-back-stack action aimed at the rate-ride route
     * pattern, not a navigation to it.
     */
    fun navigateToRateRide() {
        sessionRepository.sendEvent(NavigationAction.PopBackStackUpToAction("rateRideRoute/{argumentPlaceholder}", true))
    }

    /**
     * Only the submit spinner flag lives here; the rating and the comment are kept in the
     * SavedStateHandle instead.
     */
    data class RateRideViewState(val isSubmitButtonLoading: Boolean = false) : Container.State {
        override fun toString(): String =
            "WalletViewState(isSubmitButtonLoading=$isSubmitButtonLoading, dialog=null)"
    }
}
