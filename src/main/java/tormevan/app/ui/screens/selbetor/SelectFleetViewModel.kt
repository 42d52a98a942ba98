/*
 * Holds the fleet screen's state and turns taps into navigation events or a fleet change. When the
 * container starts, two coroutines run side by side, one copying the user's fleets from the user
 * repository and one copying the stored fleet id from app preferences. Each copies its value into
 * the shared SelectFleetViewState through reduce. Navigation goes through sessionRepository, which
 * must be assigned before any click handler runs, or the lateinit access throws.
 */
package tormevan.app.ui.screens.selbetor

import analytics.Analytics
import androidx.navigation.navOptions
import app.navigation.Navigator
import app.ui.fleetjoin.SetFlagAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import core.data.localization.LocalizationFlowProvider
import selbetor.OnFleetClickedCoroutine
import app.navigation.NavigationAction
import preferences.AppPreferencesRepository
import tormevan.app.data.user.Fleet
import core.ui.base.Container
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel

class SelectFleetViewModel(
    val preferences: AppPreferencesRepository,
    val userRepository: UserRepositoryImpl,
    val localization: LocalizationFlowProvider
) : BaseStateViewModel<SelectFleetViewModel.SelectFleetViewState>() {

    /**
     * fleets stays empty until a non-null user is emitted, and userFleetId stays -1 until
     * preferences emit.
     */
    data class SelectFleetViewState(
        val title: String = "",
        val isLoading: Boolean = true,
        val fleets: List<Fleet> = emptyList(),
        val userFleetId: Int = -1,
        val dialog: Any? = null,
    ) : Container.State

    init {
        // Logged once per view model instance, when it is created.
        Analytics.getInstance().log("fleet")
    }

    /** Set by the view model factory after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * The start lambda receives a coroutine context and launches both observers in a scope built
     * from it, so they live as long as that context's job.
     */
    override val container = Container(viewModelScope, SelectFleetViewState(), { context ->
        CoroutineScope(context).launch {
            observeUser()
            observeAppPreferences()
        }
    })

    private fun CoroutineScope.observeAppPreferences() = launch {
        // Only changes in fleetId reach reduce, so fleet ids 3, 3, 5 in successive preference
        // emissions produce updates for 3 and 5 only.
        preferences.appPreferences().map { it.fleetId }.distinctUntilChanged()
            .collect {
                reduce {
                    copy(userFleetId = it)
                }
            }
    }

    private fun CoroutineScope.observeUser() = launch {
        // Null users are skipped, so the last fleet list stays on screen instead of being cleared.
        userRepository.userFlow
            .filterNotNull()
            .collect {
                reduce {
                    copy(
                        fleets = it.fleets
                    )
                }
            }
    }

    fun onBackButtonClick() {
        sessionRepository.sendEvent(NavigationAction.PopBackStackUpToAction("selectFleetRoute", true))
    }

    fun onJoinWithCodeClick() {
        sessionRepository.sendEvent(
            NavigationAction.NavigateToAction(
                "joinFleetRoute",
                navOptions(SetFlagAction),
                null
            )
        )
    }

    /** Stores the chosen fleet; reselecting the stored one changes nothing. */
    fun onFleetClicked(fleetId: Int) {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared; the
        // coroutine object is built with the id and this view model, then invoked.
        viewModelScope.launch { OnFleetClickedCoroutine(fleetId, this@SelectFleetViewModel)() }
    }
}
