package tormevan.app.ui.screens.registration

import androidx.activity.z_2
import kotlin.jvm.internal.FunctionReferenceImpl
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewDestination
import webview.WebViewSettingsLambda

/**
 * Bound to onTermsLinkClick; it opens the terms link in a web view.
 */
class TermsLinkClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onTermsLinkClick", "onTermsLinkClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        val registrationViewModel = this.receiver as RegistrationViewModel
        val registerViewState = registrationViewModel.stateFlow.value
        val stateHolder = registrationViewModel.stateHolder
        // The link is read from the current state, so it is whatever ObserveSettingsCoroutine last
        // built.
        val str = registerViewState.termsLink
        // The page title is the localized "terms.title" text.
        val translate = registrationViewModel.registrationRepository.localization().value.translate("terms.title")
        stateHolder.navigate(WebViewDestination.create(WebViewArgs(str, translate), z_2.H(WebViewSettingsLambda.INSTANCE)))
        return Unit
    }
}
