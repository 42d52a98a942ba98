/*
 * Builds the loyalty screen state by combining the repository's fetch results with three local
 * flows, and reacts to level changes as responses arrive. Each response's active level is compared
 * with the level stored in levelRepository. A new level sends a refresh signal, may show confetti,
 * and saves the new id. Level clicks mark one card as loading and hand the join request to
 * tracker.
 */
package tormevan.app.ui.screens.loyalty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import analytics.Analytics
import app.navigation.NavigationAction
import loyalty.onLevelClickCoroutine
import loyalty.showConfettiCoroutine
import loyalty.ClearErrorLambda
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import loyalty.LoyaltyRepository
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import base.ApiCache as LevelRepository
import tormevan.app.data.loyalty.ActiveLevel

class LoyaltyViewModel(
    val repository: LocalizationFlowProvider,
    val navigator: Navigator,
    val loyaltyApi: LoyaltyRepository,
    private val levelRepository: LevelRepository,
    private val tracker: ApiClientHolder,
) : ViewModel() {

    /**
     * CONFLATED keeps at most one pending signal, so trySend does not fail for lack of space, and
     * several changes before collection merge into one.
     */
    private val refreshEvents = Channel<Unit>(Channel.CONFLATED)

    /** Emits whenever the stored loyalty level differs from the active one. */
    val refreshFlow: Flow<Unit> = refreshEvents.receiveAsFlow()

    /**
     * Both flows feed straight into every Success state; joinLevelLoading holds the level id set
     * by onLevelClick, or null.
     */
    val blockUi = MutableStateFlow(false)
    val joinLevelLoading = MutableStateFlow<Int?>(null)

    /**
     * Set from each response inside onEach; as a combined source, a change here also re-emits the
     * state.
     */
    private val activeLevel = MutableStateFlow<ActiveLevel?>(null)

    val loyaltyUiState: StateFlow<LoyaltyState> = combine(
        loyaltyApi.fetchSource
            .onEach { response ->
                val newLevelId = response.activeLevel?.id
                val newLevelName = response.activeLevel?.name

                // With no id or name there is nothing to compare, so the level (possibly null) is
                // stored without a refresh, confetti or saving.
                if (newLevelId == null || newLevelName == null) {
                    activeLevel.value = response.activeLevel
                    return@onEach
                }

                // first() takes a single snapshot of the stored level, suspending this collection
                // until levelRepository.state emits.
                val currentUserId = levelRepository.state.first().level

                // Example: stored 2 and response 3 gives a refresh signal and saves 3. Saving is
                // launched, not awaited, so the next response may still be compared against 2.
                if (currentUserId != newLevelId) {
                    val info = response.activeLevel?.info
                    refreshEvents.trySend(Unit)
                    if (info != null) {
                        viewModelScope.launch { showConfettiCoroutine(info) }
                    }
                    viewModelScope.launch { levelRepository.setLevel(newLevelId) }
                }

                activeLevel.value = response.activeLevel
            },
        blockUi,
        joinLevelLoading,
        activeLevel
    ) { response, blockUi, joinLevelLoading, activeLevel ->
        LoyaltyState.Success(
            levels = response.levels,
            activeLevel = activeLevel,
            info = response.info,
            blockUi = blockUi,
            joinLevelLoading = joinLevelLoading
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LoyaltyState.Loading
        )

    init {
        // Logged once per ViewModel instance, on creation.
        Analytics.getInstance().log("loyalty")
    }

    /** Joins the level: its card shows loading until the server answers. */
    fun onLevelClick(level: Int) {
        // Set before the request starts, so the clicked card shows loading in the next state;
        // onFinish runs the ClearErrorLambda built with this ViewModel.
        joinLevelLoading.value = level
        tracker.launchRequest(viewModelScope, request = { onLevelClickCoroutine(level) }, onFinish = { ClearErrorLambda(this)() })
    }

    fun onBackButtonPressed() = navigator.sendEvent(NavigationAction.NavigateUpAction)
}
