/*
 * Holds the web payment screen's dialog state and its arguments, which are decoded as JSON from
 * the saved state handle when the view model is built. After a successful payment,
 * navigateBackOnSuccess pops the back stack to the route named in the arguments and passes along
 * an empty result. All navigation goes through sessionRepository, so it must be assigned before
 * any navigation call.
 */
package tormevan.app.ui.screens.webpayment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.state.BaseStateViewModel
import core.ui.base.Container
import arguments.decodeArgument
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import results.EmptyResult
import com.squareup.moshi.Moshi

class WebPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    val dispatcher: LocalizationFlowProvider
) : BaseStateViewModel<WebPaymentViewModel.WebPaymentViewState>() {

    /** Set by the view model factory (injectWebPayment) right after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * Reading this before sessionRepository is assigned throws
     * UninitializedPropertyAccessException.
     */
    val navigator: Navigator get() = sessionRepository

    fun navigate(action: NavigationAction) = navigator.sendEvent(action)

    data class WebPaymentViewState(
        val isPaymentSuccessDialogVisible: Boolean = false,
        val isPaymentErrorDialogVisible: Boolean = false,
        val isPaymentExpiredDialogVisible: Boolean = false,
        val dialog: Any? = null
    ) : Container.State

    override val container = Container(viewModelScope, WebPaymentViewState())

    /**
     * This is evaluated during construction, so a missing argumentPlaceholder key makes the
     * constructor itself throw.
     */
    val arguments: WebPaymentArgs =
        with(savedStateHandle) {
            val base64: String = get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set")
            val encodedJson = decodeArgument(base64)
            // fromJson can return null for a JSON null, and the cast then throws.
            Moshi.Builder().build().adapter(WebPaymentArgs::class.java).fromJson(encodedJson) as WebPaymentArgs
        }

    fun navigateBackOnSuccess() {
        val navigator = navigator
        // Without an explicit target, the route pattern of this web payment screen is used.
        val route = arguments.afterSuccessPopUpTo
            ?: "webPaymentRoute/{argumentPlaceholder}"
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                route = route,
                inclusive = true,
                result = NavigationAction.NavigationResultItem(
                    EmptyResult,
                    "WebPaymentSuccessNavigationResult",
                    null
                )
            )
        )
    }
}
