package tormevan.app.ui.screens.registration

import androidx.activity.z_2
import kotlin.jvm.internal.FunctionReferenceImpl
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewDestination
import webview.WebViewSettingsLambda

/**
 * Bound to onPolicyLinkClick; it opens the policy link in a web view.
 */
class PolicyLinkClickFunction(registrationViewModel: RegistrationViewModel) :
    FunctionReferenceImpl(0, registrationViewModel, RegistrationViewModel::class.java, "onPolicyLinkClick", "onPolicyLinkClick()V", 0),
    () -> Any? {
    override fun invoke(): Any? {
        val registrationViewModel = this.receiver as RegistrationViewModel
        val registerViewState = registrationViewModel.stateFlow.value
        val stateHolder = registrationViewModel.stateHolder
        // The link is read from the current state, so it is whatever ObserveSettingsCoroutine last
        // built.
        val str = registerViewState.policyLink
        // The page title is the localized "policy.title" text.
        val translate = registrationViewModel.registrationRepository.localization().value.translate("policy.title")
        stateHolder.navigate(WebViewDestination.create(WebViewArgs(str, translate), z_2.H(WebViewSettingsLambda.INSTANCE)))
        return Unit
    }
}
