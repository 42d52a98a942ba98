/*
 * Backs the support screen. It reads its arguments from saved state and loads support content for
 * their controlFlow as a StateFlow. It also exposes the user flow, logs a visit on creation and
 * navigates up on back.
 */
package tormevan.app.ui.screens.support

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import core.data.localization.LocalizationFlowProvider
import app.navigation.Navigator
import app.navigation.NavigationAction
import arguments.parseArgument
import app.support.SupportScreenRepository as SupportRepository
import user.repository.UserRepositoryImpl

class SupportViewModel(
    savedStateHandle: SavedStateHandle,
    supportRepository: SupportRepository,
    userRepository: UserRepositoryImpl,
    val navigator: Navigator,
    val store: LocalizationFlowProvider,
) : ViewModel() {
    private val args = savedStateHandle.parseArgument<SupportArgs>()

    /** The screen's arguments: the flow whose support content shows and the vehicle it is about. */
    val supportConfig: SupportArgs get() = args
    val supportFlow = userRepository.userFlow

    /**
     * Null until the first content arrives; the upstream stays subscribed for 5 seconds after the
     * last collector leaves, so brief gaps do not restart it.
     */
    val supportState = supportRepository.getSupportContent(args.controlFlow).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null,
    )

    /**
     * Logged once for each ViewModel instance.
     */
    init {
        Analytics.getInstance().log("support")
    }

    fun onBackButtonPressed() = navigator.sendEvent(NavigationAction.NavigateUpAction)
}
