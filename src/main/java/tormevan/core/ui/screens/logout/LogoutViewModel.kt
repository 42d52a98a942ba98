/*
 * Backs the logout prompt. Dismissal pops logoutRoute inclusively, and confirmation waits for the
 * repository's logout before it sends the logout navigation action.
 */
package tormevan.core.ui.screens.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.launch
import user.domain.UserRepository

/**
 * The logout prompt: cancelling closes it; confirming ends the session and shows the logged-out
 * flow.
 */
class LogoutViewModel(
    val localizationRepository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val userRepository: UserRepository,
) : ViewModel() {

    fun onDismissRequest() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("logoutRoute", true))
    }

    fun onLogoutButtonClick() {
        // The action is sent only after logout() returns; if logout throws, no navigation happens.
        viewModelScope.launch {
            userRepository.logout()
            navigator.sendEvent(NavigationAction.LogoutAction)
        }
    }
}
