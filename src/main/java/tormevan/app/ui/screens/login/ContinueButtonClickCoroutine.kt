/*
 * Puts the login continue button into its loading state when a request starts.
 */
package tormevan.app.ui.screens.login

internal class ContinueButtonClickCoroutine(private val model: LoginViewModel) {
    internal suspend fun invoke() {
        model.reduce { copy(isContinueButtonLoading = true) }
    }
}
