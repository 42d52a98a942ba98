package app.camera.listeners

import tormevan.app.ui.screens.login.LoginViewModel

internal class ContinueButtonClickCoroutine(
    private val viewModel: LoginViewModel,
    private val username: String,
    private val password: String,
) {
    /**
     * Returns whatever requestSms yields; the fixed true is always passed as its third argument.
     */
    suspend operator fun invoke(): Any? {
        return viewModel.phoneRepository.requestSms(
            username,
            password,
            true,
        )
    }
}
