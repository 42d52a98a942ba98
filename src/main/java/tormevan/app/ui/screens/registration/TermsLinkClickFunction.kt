/*
 * Opens the terms link in a web view, in the same way as the policy handler. It reads termsLink
 * from the current view state and translates "terms.title" through the repository's current
 * localization.
 */
package tormevan.app.ui.screens.registration

import androidx.navigation.navOptions
import kotlin.jvm.internal.FunctionReferenceImpl
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewRoutes

class TermsLinkClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onTermsLinkClick", "onTermsLinkClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        val registrationViewModel = this.receiver as RegistrationViewModel
        val registerViewState = registrationViewModel.observeState().value
        val stateHolder = registrationViewModel.navigator
        val str = registerViewState.termsLink
        val translate = registrationViewModel.registrationRepository.localizationFlow().value.translate("terms.title")
        // The route carries the link and translated title, and launchSingleTop keeps repeated taps
        // from pushing duplicate web view entries.
        stateHolder.sendEvent(WebViewRoutes.createWebViewRoute(WebViewArgs(str, translate), navOptions { launchSingleTop = true }))
        return Unit
    }
}
