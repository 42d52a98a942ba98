package tormevan.app.ui.screens.registration

import tormevan.app.data.user.RequestSmsResponse
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationArgs
import app.ui.phoneconfirmation.PhoneConfirmationRoute

class RequestSmsSuccessHandler(
    private val viewModel: RegistrationViewModel,
    private val phone: String,
    private val fallback: String,
) {
    suspend fun handle(response: RequestSmsResponse) {
        val confirmedPhone = response.phone
        if (confirmedPhone != null) viewModel.onPhoneNumberChanged(confirmedPhone)
        val navigator = viewModel.navigator
        // Resend time is on the boot clock, e.g. 30 seconds left at boot-millis 5000 gives 35000.
        val resendAt = response.leftSeconds * 1000L + response.millisSinceBootTimestamp
        val routeRequest = PhoneConfirmationRoute.buildRoute(
            PhoneConfirmationArgs(
                isLoginFlow = false,
                nextSmsCodeResendMillisInFuture = resendAt,
                tokenForPhoneVerification = response.phoneToken ?: "",
                countryCallingCode = response.phone ?: fallback,
                phoneNumber = phone,
            ),
        )
        navigator.sendEvent(routeRequest)
        // Loading is cleared only after the navigation event is sent, with a 300 ms delay.
        viewModel.reduce(delay = 300L) {
            copy(isContinueButtonLoading = false)
        }
        return Unit
    }
}
