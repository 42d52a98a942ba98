package tormevan.app.ui.screens.webpayment

import androidx.lifecycle.SavedStateHandle
import app.ui.state.BaseStateViewModel
import com.onesignal.s1_2
import core.ui.base.Container
import app.json.UrlEncoder
import app.barcode.kb_2
import app.navigation.NavigationAction
import navigationresult.NavigationResultKey
import app.network.LocalizationFetcher
import results.EmptyResult
import com.squareup.moshi.Moshi

class WebPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    private val dispatcher: LocalizationFetcher
) : BaseStateViewModel<WebPaymentViewModel.WebPaymentViewState>() {

    override fun container(): Container<WebPaymentViewState> = stateFlow

    data class WebPaymentViewState(
        val isPaymentSuccessDialogVisible: Boolean = false,
        val isPaymentErrorDialogVisible: Boolean = false,
        val isPaymentExpiredDialogVisible: Boolean = false,
        val dialog: Any? = null
    ) : Container.State

    private val stateFlow =
        Container(kb_2.o(this), WebPaymentViewState())

    /**
     * Runs at construction, so a missing or unparsable argument fails when the view model is
     * created.
     */
    private val arguments: WebPaymentArgs =
        with(savedStateHandle) {
            val base64: String = get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set")
            // The saved string is URL-decoded into JSON before Moshi parses it.
            val encodedJson = UrlEncoder.decode(base64)
            s1_2.d(Moshi.Builder(), WebPaymentArgs::class.java, encodedJson) as WebPaymentArgs
        }

    fun navigateBackOnSuccess() {
        val navigator = navigator
        // Without an explicit target, pops back to this screen's own route.
        val route = arguments.afterSuccessPopUpTo
            ?: "webPaymentRoute/{argumentPlaceholder}"
        val resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult
        // Inclusive removes the target route too. The EmptyResult goes out under
        // "WebPaymentSuccessNavigationResult".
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
