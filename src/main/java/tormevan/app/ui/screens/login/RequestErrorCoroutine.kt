/*
 * Handles a failed login request by stopping the button's loading state. It shows the error
 * message as userNotFound only for an ApiException whose response has addActionRegister true, and
 * returns that flag.
 */
package tormevan.app.ui.screens.login

import core.network.errors.ApiException

internal class RequestErrorCoroutine(private val model: LoginViewModel) {
    internal suspend fun invoke(throwable: Throwable): Boolean {
        val err = throwable as? ApiException
        val isLocalized = err?.response?.addActionRegister == true
        model.reduce {
            copy(
                isContinueButtonLoading = false,
                userNotFound = if (isLocalized) err?.message else null,
            )
        }
        return isLocalized
    }
}
