package tormevan.app.ui.screens.selbetor

import androidx.activity.z_2
import androidx.lifecycle.viewModelScope
import com.onesignal.q4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.network.LocalizationFetcher
import navargs.NavArguments
import app.navigation.NavigationAction
import preferences.AppPreferencesRepository
import tormevan.app.data.user.Fleet
import core.ui.base.Container
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel

class SelectFleetViewModel(
    val preferences: AppPreferencesRepository,
    val userRepository: UserRepositoryImpl,
    val localization: LocalizationFetcher
) : BaseStateViewModel<SelectFleetViewModel.SelectFleetViewState>() {

    data class SelectFleetViewState(
        val title: String = "",
        val isLoading: Boolean = true,
        val fleets: List<Fleet> = emptyList(),
        val userFleetId: Int = -1,
        val dialog: Any? = null,
    ) : Container.State

    init {
        q4_2.e("fleet")
    }

    /**
     * Both observers are launched in one coroutine on the context the container supplies, so
     * cancelling that context stops both collections together.
     */
    override val state = Container(viewModelScope, SelectFleetViewState(), { context ->
        CoroutineScope(context).launch {
            observeUser()
            observeAppPreferences()
        }
    })

    private fun CoroutineScope.observeAppPreferences() = launch {
        // Only the fleetId field is passed on; each emitted value replaces userFleetId in state.
        ec.b_2.r(preferences.appPreferences().map { it.fleetId })
            .collect {
                reduce {
                    copy(userFleetId = it)
                }
            }
    }

    private fun CoroutineScope.observeUser() = launch {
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
        // Pops back to selectFleetRoute; the true flag also removes that route itself, leaving
        // this screen.
        getStateHolder().navigate(NavigationAction.PopBackStack("selectFleetRoute", true))
    }

    fun onJoinWithCodeClick() {
        getStateHolder().navigate(
            NavigationAction.NavigateToAction(
                "joinFleetRoute",
                z_2.H(NavArguments.JOIN_FLEET),
                null
            )
        )
    }
}
