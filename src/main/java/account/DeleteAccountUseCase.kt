package account

import app.navigation.NavigationAction
import app.navigation.Navigator
import user.domain.UserRepository

/**
 * What an authenticated call falls back to when the API answers 401: the session is ended and
 * navigation is told to show the logged-out flow.
 */
class DeleteAccountUseCase(
    private val userRepository: UserRepository,
    private val navigator: Navigator,
) {

    suspend fun execute() {
        userRepository.logout()
        navigator.sendEvent(NavigationAction.LogoutAction)
    }
}
