/*
 * Handles a successful SMS request. It reports the server's phone number if present and builds
 * login-flow phone-confirmation arguments from the response and the entered number. It then
 * navigates to that route and only afterwards clears the button's loading state.
 */
package tormevan.app.ui.screens.login

import tormevan.app.data.user.RequestSmsResponse
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationArgs
import app.ui.phoneconfirmation.PhoneConfirmationRoute

internal class SmsRequestedCoroutine(
    private val result: RequestSmsResponse,
    private val model: LoginViewModel,
    private val countryCallingCode: String,
    private val phoneNumber: String,
    private val onSuccess: (String) -> Unit,
) {
    internal suspend fun invoke() {
        // Only a server-supplied phone is reported to onSuccess.
        if (result.phone != null) {
            onSuccess(result.phone)
        }
        val navigator = model.navigator
        // The resend time adds the remaining seconds to the response timestamp: a timestamp of
        // 10_000 and leftSeconds of 30 give 40_000.
        val expiresAt = result.millisSinceBootTimestamp + result.leftSeconds * 1000L
        val token = result.phoneToken ?: ""
        val args = PhoneConfirmationArgs(
            isLoginFlow = true,
            nextSmsCodeResendMillisInFuture = expiresAt,
            tokenForPhoneVerification = token,
            countryCallingCode = countryCallingCode,
            phoneNumber = phoneNumber,
        )
        navigator.sendEvent(PhoneConfirmationRoute.buildRoute(args))
        model.reduce(300L) { copy(isContinueButtonLoading = false) }
    }
}
