/*
 * Opens the policy link in a web view. It reads policyLink from the current view state and
 * translates the "policy.title" key through the repository's current localization. It then sends
 * the navigator a web view route built from both.
 */
package tormevan.app.ui.screens.registration

import androidx.navigation.navOptions
import kotlin.jvm.internal.FunctionReferenceImpl
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewRoutes

class PolicyLinkClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onPolicyLinkClick", "onPolicyLinkClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        val registrationViewModel = this.receiver as RegistrationViewModel
        val registerViewState = registrationViewModel.observeState().value
        val stateHolder = registrationViewModel.navigator
        val str = registerViewState.policyLink
        val translate = registrationViewModel.registrationRepository.localizationFlow().value.translate("policy.title")
        // launchSingleTop keeps a repeated tap from stacking a second copy of the same web view
        // destination on top of itself.
        stateHolder.sendEvent(WebViewRoutes.createWebViewRoute(WebViewArgs(str, translate), navOptions { launchSingleTop = true }))
        return Unit
    }
}
